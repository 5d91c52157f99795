// Stand-in for the InMobi SDK's IMNativeListener (not available here).
package com.inmobi.monetization;

public interface IMNativeListener {
	void onNativeRequestSucceeded(IMNative nativeAd);
	void onNativeRequestFailed(IMErrorCode errorCode);
}
