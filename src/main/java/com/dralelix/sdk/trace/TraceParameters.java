/*
 * Builds one form POST per call from the caller's five values followed by the five campaign
 * values, which are read from SaveData at call time. The POST goes out through HttpAsyncRunner.
 * The reply and any IOException are only logged, so a failed trace never reaches the caller.
 */
package com.dralelix.sdk.trace;

import android.app.Activity;
import android.util.Log;

import com.dralelix.sdk.save.SaveData;
import com.dralelix.sdk.tools.HttpAsyncRunner;
import com.dralelix.sdk.tools.HttpParameters;
import com.dralelix.sdk.tools.HttpRequestListener;

import java.io.IOException;

/**
 * Posts a trace log of a member action (login, register) to the server, with the campaign
 * values saved in SaveData.
 */
public class TraceParameters {

	/**
	 * When "jaguar.server" is set, only this path is kept, because HttpAsyncRunner swaps in that
	 * scheme and host.
	 */
	private static String traceUrl = "https://login.example/openID/mobile/traceLog.ashx";

	Activity act;
	SaveData sf = new SaveData();

	public TraceParameters(Activity act) {
		this.act = act;
	}

	/**
	 * Returns at once, since the request runs on a background thread; a null value is sent as an
	 * empty string.
	 */
	public void postGoogleAnalytics(String sid, String gameName, String serverId, String action, String value) {
		HttpParameters params = new HttpParameters();
		params.add("sid", sid);
		params.add("game", gameName);
		params.add("server", serverId);
		params.add("action", action);
		params.add("value", value);
		params.add("source", sf.loadSource(act));
		params.add("medium", sf.loadMedium(act));
		params.add("campaign", sf.loadCampaignName(act));
		params.add("term", sf.loadTerm(act));
		params.add("content", sf.loadContent(act));
		HttpAsyncRunner.request(traceUrl, params, "POST", new HttpRequestListener() {

			@Override
			public void onIOException(IOException e) {
				Log.e("TraceParameters", e.toString());
			}

			@Override
			public void onComplete(String response) {
				Log.d("TraceParameters", response);
			}
		});
	}
}
