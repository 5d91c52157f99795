// Stand-in for the InMobi SDK's InMobi (not available here): initialisation is only logged under
// the tag "InMobi".
package com.inmobi.commons;

import android.app.Activity;
import android.util.Log;

public class InMobi {

	public static void initialize(Activity activity, String appId) {
		Log.i("InMobi", "initialize(" + appId + ")");
	}
}
