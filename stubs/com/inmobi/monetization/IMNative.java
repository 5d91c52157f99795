// Stand-in for the InMobi SDK's IMNative (not available here): it logs its calls under the tag
// "InMobi"; a load answers onNativeRequestSucceeded with itself, whose content is an empty JSON
// object.
package com.inmobi.monetization;

import android.util.Log;

public class IMNative {

	private static final String TAG = "InMobi";
	private final String appId;
	private final IMNativeListener listener;

	public IMNative(String appId, IMNativeListener listener) {
		this.appId = appId;
		this.listener = listener;
		Log.i(TAG, "new IMNative(" + appId + ")");
	}

	public void loadAd() {
		Log.i(TAG, "IMNative.loadAd(" + appId + ")");
		listener.onNativeRequestSucceeded(this);
	}

	public String getContent() {
		Log.i(TAG, "IMNative.getContent()");
		return "{}";
	}

	public void detachFromView() {
		Log.i(TAG, "IMNative.detachFromView()");
	}
}
