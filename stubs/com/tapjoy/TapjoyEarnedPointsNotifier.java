// Stand-in for the Tapjoy SDK's TapjoyEarnedPointsNotifier (not available here).
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int amount);
}
