package com.welrovio.yahooweather;

import com.jalrarel.util.AppLog;

import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Opens the GET streams that the weather lookups parse. The callers give full URLs on Yahoo's
 * hosts (query.yahooapis.com, weather.yahooapis.com); when baseAddress is set, it takes the place
 * of each URL's scheme, host and port, so that both requests go to that server instead.
 */
public class HttpStreams {
	private static final String TAG = "HttpStreams";

	/**
	 * Scheme, host and port such as "http://127.0.0.1:8080", with no trailing slash; null (the
	 * default) opens the URLs as the code gives them.
	 */
	public static String baseAddress = null;

	/**
	 * A failed request is raised as a SAXException, which the callers already catch around the
	 * parse of this stream.
	 */
	public static InputStream openStream(String urlString) throws SAXException {
		try {
			URL url = new URL(urlString);
			if (baseAddress != null) {
				// getFile keeps the path and query, so only scheme, host and port change:
				// "/v1/public/yql?q=..." goes to baseAddress + "/v1/public/yql?q=...".
				url = new URL(baseAddress + url.getFile());
			}
			AppLog.log(TAG, "GET " + url);
			return url.openStream();
		} catch (IOException e) {
			AppLog.log(TAG, "request failed: " + e);
			// Wrapped so callers handle network and parse failures in one catch.
			throw new SAXException(e);
		}
	}
}
