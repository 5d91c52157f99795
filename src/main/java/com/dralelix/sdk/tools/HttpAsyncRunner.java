package com.dralelix.sdk.tools;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs a request off the UI thread and answers the listener on the main thread.
 * GET sends the parameters in the query, POST as a form body.
 * The system property "jaguar.server" (e.g. http://127.0.0.1:8123), when set, replaces the scheme
 * and host of every URL requested; unset, URLs go out as written.
 */
public class HttpAsyncRunner {

	public static final String SERVER_PROPERTY = "jaguar.server";

	public static void request(final String url, final HttpParameters params, final String method,
			final HttpRequestListener listener) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				try {
					final String response = openUrl(url, params, method);
					handler.post(new Runnable() {
						public void run() {
							listener.onComplete(response);
						}
					});
				} catch (final IOException e) {
					handler.post(new Runnable() {
						public void run() {
							listener.onIOException(e);
						}
					});
				}
			}
		}).start();
	}

	static String openUrl(String url, HttpParameters params, String method) throws IOException {
		String query = params.encode();
		URL target = new URL(url);
		String server = System.getProperty(SERVER_PROPERTY);
		if (server != null && !"".equals(server)) {
			target = new URL(server + target.getFile());
		}
		if ("GET".equals(method) && query.length() > 0) {
			target = new URL(target + (target.getQuery() == null ? "?" : "&") + query);
		}
		HttpURLConnection conn = (HttpURLConnection) target.openConnection();
		try {
			conn.setRequestMethod(method);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if ("POST".equals(method)) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream os = conn.getOutputStream();
				os.write(query.getBytes("UTF-8"));
				os.close();
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = is.read(buf)) != -1;) {
				body.write(buf, 0, n);
			}
			is.close();
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
