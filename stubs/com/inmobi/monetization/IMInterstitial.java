// Stand-in for the InMobi SDK's IMInterstitial (not available here): it logs its calls under the
// tag "InMobi"; a load makes it READY and answers onInterstitialLoaded to the listener set.
package com.inmobi.monetization;

import android.app.Activity;
import android.util.Log;

public class IMInterstitial {

	public enum State {
		INIT, READY
	}

	private static final String TAG = "InMobi";
	private final String appId;
	private State state = State.INIT;
	private IMInterstitialListener listener;

	public IMInterstitial(Activity activity, String appId) {
		this.appId = appId;
		Log.i(TAG, "new IMInterstitial(" + appId + ")");
	}

	public void setIMInterstitialListener(IMInterstitialListener listener) {
		this.listener = listener;
		Log.i(TAG, "IMInterstitial.setIMInterstitialListener()");
	}

	public void loadInterstitial() {
		Log.i(TAG, "IMInterstitial.loadInterstitial(" + appId + ")");
		state = State.READY;
		if (listener != null)
			listener.onInterstitialLoaded(this);
	}

	public State getState() {
		return state;
	}

	public void show() {
		Log.i(TAG, "IMInterstitial.show(" + state + ")");
	}
}
