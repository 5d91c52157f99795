// Stand-in for the InMobi SDK's InMobiAnalytics (not available here): sessions, sections, events
// and transactions are only logged, with their attributes, under the tag "InMobi".
package com.inmobi.analytics;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;

/**
 * Each call writes one info line with its name and arguments; a null attributes map prints as
 * null, and nothing is kept or sent.
 */
public class InMobiAnalytics {

	private static final String TAG = "InMobi";

	public static void startSessionManually() {
		Log.i(TAG, "startSessionManually()");
	}

	public static void startSessionManually(Map<String, String> attributes) {
		Log.i(TAG, "startSessionManually(" + attributes + ")");
	}

	public static void endSessionManually() {
		Log.i(TAG, "endSessionManually()");
	}

	public static void tagEvent(String eventName) {
		Log.i(TAG, "tagEvent(" + eventName + ")");
	}

	public static void tagEvent(String eventName, Map<String, String> attributes) {
		Log.i(TAG, "tagEvent(" + eventName + ", " + attributes + ")");
	}

	public static void beginSection(String sectionName) {
		Log.i(TAG, "beginSection(" + sectionName + ")");
	}

	public static void beginSection(String sectionName, Map<String, String> attributes) {
		Log.i(TAG, "beginSection(" + sectionName + ", " + attributes + ")");
	}

	public static void endSection(String sectionName) {
		Log.i(TAG, "endSection(" + sectionName + ")");
	}

	public static void endSection(String sectionName, Map<String, String> attributes) {
		Log.i(TAG, "endSection(" + sectionName + ", " + attributes + ")");
	}

	public static void tagTransactionManually(Intent billingIntent, Bundle extras) {
		Log.i(TAG, "tagTransactionManually(" + billingIntent + ", " + extras + ")");
	}
}
