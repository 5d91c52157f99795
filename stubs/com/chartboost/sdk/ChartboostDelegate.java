// Stand-in for the Chartboost SDK's ChartboostDelegate (not available here): the callbacks the
// project's delegates implement.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/**
 * Callbacks a Chartboost delegate receives; the Chartboost stub only logs whether one was passed
 * and calls none.
 */
public interface ChartboostDelegate {
	void didCloseInterstitial(String location);
	void didClickInterstitial(String location);
	void didFailToRecordClick(String uri, CBError.CBClickError error);
	void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);
	boolean shouldPauseClickForConfirmation(Chartboost.CBAgeGateConfirmation confirmation);
	boolean shouldDisplayInterstitial(String location);
	void didCloseMoreApps();
	boolean shouldRequestMoreApps();
	boolean shouldDisplayMoreApps();
	boolean shouldDisplayLoadingViewForMoreApps();
	boolean shouldRequestInterstitialsInFirstSession();
	boolean shouldRequestInterstitial(String location);
	void didCacheMoreApps();
	void didCacheInterstitial(String location);
	void didShowMoreApps();
	void didShowInterstitial(String location);
	void didFailToLoadMoreApps(CBError.CBImpressionError error);
	void didClickMoreApps();
	void didDismissMoreApps();
	void didDismissInterstitial(String location);
}
