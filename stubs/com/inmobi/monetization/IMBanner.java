// Stand-in for the InMobi SDK's IMBanner (not available here): a banner of an ad unit that logs
// its calls under the tag "InMobi"; a load answers onBannerRequestSucceeded to the listener set.
package com.inmobi.monetization;

import android.app.Activity;
import android.util.Log;

public class IMBanner {

	private static final String TAG = "InMobi";
	private String appId;
	private final int adSize;
	private IMBannerListener listener;

	public IMBanner(Activity activity, String appId, int adSize) {
		this.appId = appId;
		this.adSize = adSize;
		Log.i(TAG, "new IMBanner(" + appId + ", " + adSize + ")");
	}

	public void setAppId(String appId) {
		this.appId = appId;
		Log.i(TAG, "IMBanner(" + adSize + ").setAppId(" + appId + ")");
	}

	public void setIMBannerListener(IMBannerListener listener) {
		this.listener = listener;
		Log.i(TAG, "IMBanner(" + adSize + ").setIMBannerListener()");
	}

	public void loadBanner() {
		Log.i(TAG, "IMBanner(" + adSize + ").loadBanner(" + appId + ")");
		if (listener != null)
			listener.onBannerRequestSucceeded(this);
	}
}
