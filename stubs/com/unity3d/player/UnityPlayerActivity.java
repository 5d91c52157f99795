// Stand-in for the Unity engine's player activity, which a Unity game's activity extends. The
// engine itself is not rebuilt: this is a plain Activity that hosts no player view.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
