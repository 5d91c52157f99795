package com.dralelix.sdk.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Request parameters in the order they are added, sent as a query string or a form body.
 */
public class HttpParameters {

	private ArrayList<String> names = new ArrayList<String>();
	private ArrayList<String> values = new ArrayList<String>();

	public void add(String name, String value) {
		names.add(name);
		values.add(value == null ? "" : value);
	}

	public void add(String name, int value) {
		add(name, String.valueOf(value));
	}

	public String encode() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < names.size(); i++) {
			if (i > 0) sb.append('&');
			sb.append(URLEncoder.encode(names.get(i), "UTF-8")).append('=')
					.append(URLEncoder.encode(values.get(i), "UTF-8"));
		}
		return sb.toString();
	}
}
