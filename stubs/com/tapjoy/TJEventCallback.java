// Stand-in for the Tapjoy SDK's TJEventCallback (not available here).
package com.tapjoy;

public interface TJEventCallback {
	void sendEventCompleted(TJEvent event, boolean eventSent);
	void sendEventFail(TJEvent event, TJError error);
	void contentDidShow(TJEvent event);
	void contentDidDisappear(TJEvent event);
	void contentIsReady(TJEvent event, int status);
	void didRequestAction(TJEvent event, TJEventRequest request);
}
