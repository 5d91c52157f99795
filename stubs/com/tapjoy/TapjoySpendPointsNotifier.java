// Stand-in for the Tapjoy SDK's TapjoySpendPointsNotifier (not available here).
package com.tapjoy;

public interface TapjoySpendPointsNotifier {
	void getSpendPointsResponse(String currencyName, int pointTotal);
	void getSpendPointsResponseFailed(String error);
}
