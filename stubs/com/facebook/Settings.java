// Stand-in for the Facebook SDK 3.x Settings (not available here): the values set are only
// logged under the tag "Facebook".
package com.facebook;

import android.util.Log;

public class Settings {

	private static final String TAG = "Facebook";

	public static void setApplicationId(String applicationId) {
		Log.i(TAG, "setApplicationId(" + applicationId + ")");
	}

	public static void setClientToken(String clientToken) {
		Log.i(TAG, "setClientToken(" + clientToken + ")");
	}
}
