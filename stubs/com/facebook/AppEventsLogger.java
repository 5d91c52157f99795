// Stand-in for the Facebook SDK 3.x AppEventsLogger (not available here): activations and events
// are only logged, with their parameters, under the tag "Facebook".
package com.facebook;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {

	private static final String TAG = "Facebook";
	private final String appId;

	private AppEventsLogger(String appId) {
		this.appId = appId;
	}

	public static void activateApp(Context context, String appId) {
		Log.i(TAG, "activateApp(" + appId + ")");
	}

	public static AppEventsLogger newLogger(Context context, String appId, Session session) {
		return new AppEventsLogger(appId);
	}

	public void logEvent(String eventName) {
		Log.i(TAG, "logEvent(" + appId + ", " + eventName + ")");
	}

	public void logEvent(String eventName, Bundle parameters) {
		Log.i(TAG, "logEvent(" + appId + ", " + eventName + ", " + parameters + ")");
	}

	public void logPurchase(BigDecimal amount, Currency currency, Bundle parameters) {
		Log.i(TAG, "logPurchase(" + appId + ", " + amount + ", " + currency.getCurrencyCode() + ", " + parameters + ")");
	}
}
