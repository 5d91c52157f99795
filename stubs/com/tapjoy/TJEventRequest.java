// Stand-in for the Tapjoy SDK's TJEventRequest (not available here): an action an event's content
// asks for, with the callback that completes it.
package com.tapjoy;

public class TJEventRequest {

	public interface Callback {
		void completed();
	}

	public Callback callback;
}
