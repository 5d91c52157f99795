// Stand-in for the Tapjoy SDK's TapjoyVideoNotifier (not available here).
package com.tapjoy;

public interface TapjoyVideoNotifier {
	void videoStart();
	void videoError(int statusCode);
	void videoComplete();
}
