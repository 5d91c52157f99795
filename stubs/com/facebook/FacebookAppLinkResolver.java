// Stand-in for the Facebook SDK 3.x FacebookAppLinkResolver (not available here): it asks no
// server and resolves a URL to a bolts AppLink with no app targets whose web URL is that URL.
package com.facebook;

import android.net.Uri;
import android.util.Log;

import bolts.AppLink;
import bolts.AppLinkResolver;
import bolts.Task;

import java.util.Collections;

public class FacebookAppLinkResolver implements AppLinkResolver {

	@Override
	public Task<AppLink> getAppLinkFromUrlInBackground(Uri url) {
		Log.i("Facebook", "getAppLinkFromUrlInBackground(" + url + ")");
		return Task.forResult(new AppLink(url, Collections.<AppLink.Target>emptyList(), url));
	}
}
