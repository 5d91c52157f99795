// Stand-in for the Tapjoy SDK's TapjoyDisplayAdNotifier (not available here).
package com.tapjoy;

import android.view.View;

public interface TapjoyDisplayAdNotifier {
	void getDisplayAdResponse(View adView);
	void getDisplayAdResponseFailed(String error);
}
