// Stand-in for the Simple Facebook library's SimpleFacebook (not available here): it reaches no
// Facebook server. It logs each call under the tag "SimpleFacebook" and answers the success path
// for the user it holds as signed in (setSignedInUser, "fb-user-1" unless set); with none (null),
// login fails.
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.Session;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnInviteListener;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnNewPermissionsListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.sromku.simple.fb.listeners.OnPublishListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Each callback fires at once on the caller's thread. getInstance returns a new object per call,
 * so the granted-permissions flag is per object, while the signed-in user and the counter
 * numbering posts and invites are static and shared; the session token is token- plus the user id.
 */
public class SimpleFacebook {

	private static final String TAG = "SimpleFacebook";
	private static String signedInUser = "fb-user-1";
	private static int requests = 0;
	private boolean allGranted = false;

	public static void setSignedInUser(String userId) {
		signedInUser = userId;
	}

	public static void setConfiguration(SimpleFacebookConfiguration configuration) {
		Log.i(TAG, "setConfiguration(" + configuration + ")");
	}

	public static SimpleFacebook getInstance(Activity activity) {
		Log.i(TAG, "getInstance(" + activity.getClass().getSimpleName() + ")");
		return new SimpleFacebook();
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult(" + requestCode + ", " + resultCode + ")");
	}

	public void login(OnLoginListener listener) {
		Log.i(TAG, "login(" + signedInUser + ")");
		if (signedInUser == null)
			listener.onFail("No user signed in");
		else
			listener.onLogin();
	}

	public void logout(OnLogoutListener listener) {
		Log.i(TAG, "logout(" + signedInUser + ")");
		listener.onLogout();
	}

	public void getProfile(Profile.Properties properties, OnProfileListener listener) {
		Log.i(TAG, "getProfile(" + properties + ")");
		listener.onComplete(new Profile(signedInUser));
	}

	public Session getSession() {
		return new Session("token-" + signedInUser);
	}

	public boolean isAllPermissionsGranted() {
		Log.i(TAG, "isAllPermissionsGranted() = " + allGranted);
		return allGranted;
	}

	public void requestNewPermissions(Permission[] permissions, boolean showPublish, OnNewPermissionsListener listener) {
		Log.i(TAG, "requestNewPermissions(" + Arrays.toString(permissions) + ", " + showPublish + ")");
		allGranted = true;
		listener.onSuccess(getSession().getAccessToken());
	}

	public void publish(Feed feed, boolean withDialog, OnPublishListener listener) {
		Log.i(TAG, "publish(" + feed + ", " + withDialog + ")");
		listener.onComplete(signedInUser + "_post" + (++requests));
	}

	public void invite(String message, OnInviteListener listener, String data) {
		Log.i(TAG, "invite(" + message + ", " + data + ")");
		listener.onComplete(new ArrayList<String>(), "request" + (++requests));
	}
}
