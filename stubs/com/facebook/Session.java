// Stand-in for the Facebook SDK 3.x Session (not available here): it only holds the access token
// of a signed-in user.
package com.facebook;

public class Session {

	private final String accessToken;

	public Session(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
