// Stand-in for the game maker's servers (member login, registration, binding, bind check,
// purchase report and trace log), which can't be had here. A plain HTTP server on 127.0.0.1 at a
// free port, keeping the accounts and sids it hands out in memory. Point the app at it with the
// system property "jaguar.server" (see HttpAsyncRunner). It doesn't check the request hashes.
package com.dralelix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request is handled under one lock. Its query and form body are parsed into one map, where
 * body values replace query values of the same name. The map is recorded for received(), and the
 * JSON reply is chosen by the path's last segment. Accounts live in memory. Registration keeps the
 * SHA-256 hex of pwd, and login compares that stored hash with the pwd sent, so a login must send
 * the hash. Guest and Facebook logins reuse one random 16-hex-character sid per device or fbuid
 * key. Every reply carries code as a string and the sid's accType.
 */
public class GameServerStandIn {

	static class Account {
		String sid, pwdHash, email;
	}

	private final HttpServer server;
	private final Map<String, Account> accounts = new HashMap<>(); // by account name
	private final Map<String, String> deviceSids = new HashMap<>(); // by imei/deviceID or fbuid
	private final Map<String, String> sidTypes = new HashMap<>(); // sid -> accType
	private final List<String> paths = new ArrayList<>();
	private final List<Map<String, String>> requests = new ArrayList<>();

	public GameServerStandIn() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The scheme, host and port to set as the "jaguar.server" property. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The parameters of every request made to the path ending in this name, oldest first. */
	public synchronized List<Map<String, String>> received(String name) {
		List<Map<String, String>> found = new ArrayList<>();
		for (int i = 0; i < paths.size(); i++) {
			if (paths.get(i).endsWith(name)) found.add(requests.get(i));
		}
		return found;
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		in.transferTo(body);
		p.putAll(parse(body.toString(StandardCharsets.UTF_8)));
		paths.add(path);
		requests.add(p);
		String name = path.substring(path.lastIndexOf('/') + 1);
		String answer;
		try {
			answer = answer(name, p).toString();
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private JSONObject answer(String name, Map<String, String> p) throws JSONException {
		String acc = p.getOrDefault("acc", "");
		switch (name) {
		case "signon.ashx":
			if (accounts.containsKey(acc)) return reply(-3, "", "account taken");
			if (emailTaken(p.get("email"))) return reply(-2, "", "email taken");
			return reply(1, addAccount(acc, p, newSid("member")), "registered");
		case "accountLogin.ashx":
			Account a = accounts.get(acc);
			if (a == null) return reply(-2, "", "no such account");
			if (!a.pwdHash.equals(p.get("pwd"))) return reply(-3, "", "wrong password");
			return reply(1, a.sid, "logged in");
		case "guestLogin.ashx":
			return reply(1, deviceSid("device:" + p.get("imei") + "/" + p.get("deviceID"), "guest"), "logged in");
		case "facebookLogin.ashx":
			return reply(1, deviceSid("fb:" + p.get("fbuid"), "facebook"), "logged in");
		case "sidBind.ashx":
			String sid = p.getOrDefault("sid", "");
			for (Account bound : accounts.values()) {
				if (bound.sid.equals(sid)) return reply(-1, sid, "already bound");
			}
			if (accounts.containsKey(acc)) return reply(-3, sid, "account taken");
			if (emailTaken(p.get("email"))) return reply(-2, sid, "email taken");
			return reply(1, addAccount(acc, p, sid), "bound");
		case "checkBind.ashx":
			for (Account bound : accounts.values()) {
				if (bound.sid.equals(p.get("sid"))) return reply(1, bound.sid, "bound");
			}
			return reply(0, p.getOrDefault("sid", ""), "not bound");
		default: // the purchase report and the trace log: kept in received()
			return new JSONObject().put("code", "1").put("message", "received");
		}
	}

	private JSONObject reply(int code, String sid, String message) throws JSONException {
		String type = sidTypes.containsKey(sid) ? sidTypes.get(sid) : "";
		return new JSONObject().put("code", String.valueOf(code)).put("sid", sid).put("message", message)
				.put("ipCheck", "0").put("accType", type);
	}

	private boolean emailTaken(String email) {
		for (Account a : accounts.values()) {
			if (a.email.equalsIgnoreCase(email)) return true;
		}
		return false;
	}

	private String addAccount(String acc, Map<String, String> p, String sid) {
		Account a = new Account();
		a.sid = sid;
		a.pwdHash = sha256(p.getOrDefault("pwd", ""));
		a.email = p.getOrDefault("email", "");
		accounts.put(acc, a);
		return sid;
	}

	private String deviceSid(String key, String type) {
		if (!deviceSids.containsKey(key)) deviceSids.put(key, newSid(type));
		return deviceSids.get(key);
	}

	private String newSid(String type) {
		String sid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
		sidTypes.put(sid, type);
		return sid;
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> p = new LinkedHashMap<>();
		if (form == null || form.isEmpty()) return p;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return p;
	}

	private static String sha256(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
