// Stand-in for the Simple Facebook library's OnNewPermissionsListener (not available here).
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.Permission;

public interface OnNewPermissionsListener {
	void onSuccess(String accessToken);
	void onNotAcceptingPermissions(Permission.Type type);
	void onThinking();
	void onException(Throwable throwable);
	void onFail(String reason);
}
