// Stand-in for the Tapjoy SDK's TapjoyConnect (not available here): it reaches no Tapjoy server.
// A connect makes the shared instance, with a point balance of 0 that awards and spends change;
// each call is logged under the tag "Tapjoy" and the notifier handed in is answered with success
// (a spend larger than the balance fails).
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.Hashtable;

/**
 * Keeps the point balance in the shared instance, and each connect replaces that instance, so a
 * second requestTapjoyConnect resets the balance to 0. getTapjoyConnectInstance returns null until
 * the first connect. Spending exactly the balance succeeds: with a balance of 5, spending 5 leaves
 * 0, while spending 6 fails and leaves 5.
 */
public class TapjoyConnect {

	private static final String TAG = "Tapjoy";
	private static final String CURRENCY = "points";
	private static TapjoyConnect instance;
	private int balance = 0;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		requestTapjoyConnect(context, appId, secretKey, null, null);
	}

	public static void requestTapjoyConnect(Context context, String appId, String secretKey,
			Hashtable<String, Object> flags, TapjoyConnectNotifier notifier) {
		Log.i(TAG, "requestTapjoyConnect(" + appId + ", " + secretKey + ", " + flags + ")");
		instance = new TapjoyConnect();
		if (notifier != null)
			notifier.connectSuccess();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void setUserID(String userId) {
		Log.i(TAG, "setUserID(" + userId + ")");
	}

	public void appPause() {
		Log.i(TAG, "appPause()");
	}

	public void appResume() {
		Log.i(TAG, "appResume()");
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		Log.i(TAG, "setEarnedPointsNotifier()");
	}

	public void setTapjoyViewNotifier(TapjoyViewNotifier notifier) {
		Log.i(TAG, "setTapjoyViewNotifier()");
	}

	public void setVideoNotifier(TapjoyVideoNotifier notifier) {
		Log.i(TAG, "setVideoNotifier()");
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		Log.i(TAG, "getTapPoints() = " + balance);
		notifier.getUpdatePoints(CURRENCY, balance);
	}

	public void awardTapPoints(int amount, TapjoyAwardPointsNotifier notifier) {
		Log.i(TAG, "awardTapPoints(" + amount + ")");
		balance += amount;
		notifier.getAwardPointsResponse(CURRENCY, balance);
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		Log.i(TAG, "spendTapPoints(" + amount + ")");
		if (amount > balance) {
			notifier.getSpendPointsResponseFailed("Balance too low: " + balance);
			return;
		}
		balance -= amount;
		notifier.getSpendPointsResponse(CURRENCY, balance);
	}

	public void enableDisplayAdAutoRefresh(boolean enable) {
		Log.i(TAG, "enableDisplayAdAutoRefresh(" + enable + ")");
	}

	public void showOffers(TapjoyOffersNotifier notifier) {
		Log.i(TAG, "showOffers()");
		notifier.getOffersResponse();
	}

	public void getFullScreenAd(TapjoyFullScreenAdNotifier notifier) {
		Log.i(TAG, "getFullScreenAd()");
		notifier.getFullScreenAdResponse();
	}

	public void showFullScreenAd() {
		Log.i(TAG, "showFullScreenAd()");
	}

	public void getDisplayAd(Activity activity, TapjoyDisplayAdNotifier notifier) {
		Log.i(TAG, "getDisplayAd()");
		WebView adView = new WebView(activity);
		adView.setLayoutParams(new ViewGroup.LayoutParams(320, 50));
		notifier.getDisplayAdResponse(adView);
	}
}
