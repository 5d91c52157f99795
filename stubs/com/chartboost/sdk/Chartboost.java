// Stand-in for the Chartboost SDK's Chartboost (not available here): one shared object whose
// lifecycle calls are only logged under the tag "Chartboost". The back key closes a shown interstitial.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {

	public interface CBAgeGateConfirmation {
	}

	private static final String TAG = "Chartboost";
	private static Chartboost shared;
	private boolean showing;

	public static Chartboost sharedChartboost() {
		if (shared == null)
			shared = new Chartboost();
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		Log.i(TAG, "onCreate(" + appId + ", " + appSignature + ", " + (delegate != null) + ")");
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "onStart(" + activity.getClass().getSimpleName() + ")");
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop(" + activity.getClass().getSimpleName() + ")");
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy(" + activity.getClass().getSimpleName() + ")");
	}

	public void startSession() {
		Log.i(TAG, "startSession()");
	}

	public void showInterstitial() {
		Log.i(TAG, "showInterstitial()");
		showing = true;
	}

	public boolean onBackPressed() {
		Log.i(TAG, "onBackPressed()");
		boolean closed = showing;
		showing = false;
		return closed;
	}
}
