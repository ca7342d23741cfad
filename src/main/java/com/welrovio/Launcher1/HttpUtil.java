package com.welrovio.Launcher1;

import com.jalrarel.util.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Talks to the app's web server: every call is one POST that returns the reply's body, or ""
 * when the server can't be reached.
 * The system property "server.address" (for example http://127.0.0.1:8080) sends the URLs that
 * the code names on http://203.0.113.10:8080 to another server; unset, they go where they say.
 */
public class HttpUtil {
	static final String CODE_ADDRESS = "http://203.0.113.10:8080";
	public static final String ADDRESS_PROPERTY = "server.address";

	// the URL with the code's server address replaced by the one the setting names
	public static String toServerUrl(String url) {
		String address = System.getProperty(ADDRESS_PROPERTY, CODE_ADDRESS);
		// URLs on any other address pass unchanged.
		if (url.startsWith(CODE_ADDRESS)) {
			return address + url.substring(CODE_ADDRESS.length());
		}
		return url;
	}

	// posts the parameters as a form (name=value&...)
	public static String request(String url, Map params) {
		StringBuilder form = new StringBuilder();
		try {
			Iterator it = params.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				if (form.length() > 0) {
					form.append('&');
				}
				// Names and values are UTF-8 URL-encoded, so {m: "a b"} becomes m=a+b. A null
				// becomes "null", and HashMap order sets the pair order.
				form.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"));
				form.append('=');
				form.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return send(url, form.toString(), "application/x-www-form-urlencoded; charset=UTF-8");
	}

	// logs in with the account (m) and its password (pwd)
	public static String login(String url, String user, String password) {
		HashMap params = new HashMap();
		params.put("m", user);
		params.put("pwd", password);
		return request(url, params);
	}

	// posts the text as the body
	public static String postText(String url, String text) {
		return send(url, text, "text/plain; charset=UTF-8");
	}

	private static String send(String url, String body, String contentType) {
		String target = toServerUrl(url);
		AppLog.log("HttpUtil", "post " + target);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(target).openConnection();
			// 10 s to connect and 20 s per read; past either limit the call returns "".
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", contentType);
			byte[] bytes = body.getBytes("UTF-8");
			// The length is the UTF-8 byte count, not the character count.
			conn.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			// Status 400 and above reads the error body, so an error reply's body is returned like
			// a success. No error body gives "".
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in == null) {
				return "";
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) > 0) {
				reply.write(buffer, 0, n);
			}
			in.close();
			// The reply is decoded as UTF-8 whatever its headers say.
			return reply.toString("UTF-8");
		} catch (IOException e) {
			AppLog.log("HttpUtil", "post failed: " + e);
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
