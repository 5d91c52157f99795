// Stand-in for the Simple Facebook library's OnLogoutListener (not available here).
package com.sromku.simple.fb.listeners;

public interface OnLogoutListener {
	void onLogout();
	void onThinking();
	void onException(Throwable throwable);
	void onFail(String reason);
}
