// Stand-in for the Tapjoy SDK's TapjoyFullScreenAdNotifier (not available here).
package com.tapjoy;

public interface TapjoyFullScreenAdNotifier {
	void getFullScreenAdResponse();
	void getFullScreenAdResponseFailed(int error);
}
