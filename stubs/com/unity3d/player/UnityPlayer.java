// Stand-in for the Unity engine's UnityPlayer (not rebuilt here): it only logs each message the
// Java side sends to a Unity object, under the tag "UnityPlayer", so runs and tests can read them.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
	}
}
