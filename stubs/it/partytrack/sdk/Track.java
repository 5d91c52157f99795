// Stand-in for the Party Track SDK's Track (not available here): tracking calls are only logged,
// with their arguments, under the tag "PartyTrack".
package it.partytrack.sdk;

import android.content.Context;
import android.util.Log;

public class Track {

	private static final String TAG = "PartyTrack";

	public static void start(Context context, int appId, String appKey) {
		Log.i(TAG, "start(" + appId + ", " + appKey + ")");
	}

	public static void setDebugMode(boolean debug) {
		Log.i(TAG, "setDebugMode(" + debug + ")");
	}

	public static void event(int eventId) {
		Log.i(TAG, "event(" + eventId + ")");
	}

	public static void payment(String itemName, float itemPrice, String currency, int itemNum) {
		Log.i(TAG, "payment(" + itemName + ", " + itemPrice + ", " + currency + ", " + itemNum + ")");
	}

	public static void setOptionalparam(String key, String value) {
		Log.i(TAG, "setOptionalparam(" + key + ", " + value + ")");
	}
}
