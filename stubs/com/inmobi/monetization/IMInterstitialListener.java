// Stand-in for the InMobi SDK's IMInterstitialListener (not available here).
package com.inmobi.monetization;

import java.util.Map;

/**
 * Interstitial callbacks; the IMInterstitial stub calls only onInterstitialLoaded.
 */
public interface IMInterstitialListener {
	void onShowInterstitialScreen(IMInterstitial interstitial);
	void onLeaveApplication(IMInterstitial interstitial);
	void onDismissInterstitialScreen(IMInterstitial interstitial);
	void onInterstitialLoaded(IMInterstitial interstitial);
	void onInterstitialInteraction(IMInterstitial interstitial, Map<String, String> params);
	void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode errorCode);
}
