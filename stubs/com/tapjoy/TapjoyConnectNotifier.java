// Stand-in for the Tapjoy SDK's TapjoyConnectNotifier (not available here).
package com.tapjoy;

public interface TapjoyConnectNotifier {
	void connectSuccess();
	void connectFail();
}
