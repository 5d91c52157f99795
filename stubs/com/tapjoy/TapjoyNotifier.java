// Stand-in for the Tapjoy SDK's TapjoyNotifier (not available here).
package com.tapjoy;

public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);
	void getUpdatePointsFailed(String error);
}
