// Stand-in for the Tapjoy SDK's TJEvent (not available here): it logs its calls under the tag
// "Tapjoy"; send answers sendEventCompleted(true), and showContent answers contentDidShow, an action
// request (didRequestAction, whose completion is logged), then contentDidDisappear.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TJEvent {

	private static final String TAG = "Tapjoy";
	private final String name;
	private final TJEventCallback callback;

	public TJEvent(Context context, String name, TJEventCallback callback) {
		this.name = name;
		this.callback = callback;
		Log.i(TAG, "new TJEvent(" + name + ")");
	}

	public void enableAutoPresent(boolean autoPresent) {
		Log.i(TAG, "TJEvent(" + name + ").enableAutoPresent(" + autoPresent + ")");
	}

	public void send() {
		Log.i(TAG, "TJEvent(" + name + ").send()");
		callback.sendEventCompleted(this, true);
	}

	public void showContent() {
		Log.i(TAG, "TJEvent(" + name + ").showContent()");
		callback.contentDidShow(this);
		TJEventRequest request = new TJEventRequest();
		request.callback = new TJEventRequest.Callback() {
			public void completed() {
				Log.i(TAG, "TJEvent(" + name + ") action completed");
			}
		};
		callback.didRequestAction(this, request);
		callback.contentDidDisappear(this);
	}
}
