/*
 * Stand-in for the weather service that the yahooweather package queries (a city's woeid lookup
 * and the forecast feed of a woeid), for tests and the local start. It answers on 127.0.0.1 with a
 * free port from a small city table and the five-day forecasts it holds, dated from today, in the
 * XML forms that WoeidSaxHandler and ForecastParser read. JDK only.
 */
package com.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welrovio.yahooweather.HttpStreams;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherServer {
	// city name -> woeid
	private static final String[][] CITIES = { { "Beijing", "910001" }, { "London", "910002" },
			{ "Madrid", "910003" }, { "Moscow", "910004" }, { "Москва", "910004" }, { "Taipei", "910005" }, { "Xi'an", "910006" } };
	// woeid -> five days from today, each {low, high, condition code} in degrees Celsius
	private static final Map<String, int[][]> FORECASTS = new HashMap<String, int[][]>();
	// condition code -> the feed's condition text
	private static final Map<Integer, String> CONDITIONS = new HashMap<Integer, String>();
	private static final Pattern CITY_TEXT = Pattern.compile("text\\s*=\\s*(?:'([^']*)'|@(\\w+))");

	static {
		FORECASTS.put("910001", new int[][] { { 3, 12, 32 }, { 5, 14, 30 }, { 2, 9, 26 }, { -1, 6, 16 }, { 0, 8, 34 } });
		FORECASTS.put("910002", new int[][] { { 6, 11, 11 }, { 7, 13, 12 }, { 8, 15, 30 }, { 5, 10, 26 }, { 4, 12, 32 } });
		FORECASTS.put("910003", new int[][] { { 12, 24, 32 }, { 13, 26, 34 }, { 11, 22, 30 }, { 10, 19, 12 }, { 12, 23, 32 } });
		FORECASTS.put("910004", new int[][] { { -8, -2, 16 }, { -10, -4, 16 }, { -6, 0, 26 }, { -3, 1, 30 }, { -5, -1, 16 } });
		FORECASTS.put("910005", new int[][] { { 18, 25, 11 }, { 19, 27, 30 }, { 20, 28, 32 }, { 19, 26, 12 }, { 18, 24, 26 } });
		FORECASTS.put("910006", new int[][] { { 1, 9, 34 }, { 2, 11, 32 }, { 0, 7, 26 }, { -2, 5, 16 }, { 1, 8, 30 } });
		CONDITIONS.put(11, "Showers");
		CONDITIONS.put(12, "Rain");
		CONDITIONS.put(16, "Snow");
		CONDITIONS.put(26, "Cloudy");
		CONDITIONS.put(30, "Partly Cloudy");
		CONDITIONS.put(32, "Sunny");
		CONDITIONS.put(34, "Fair");
	}

	private final HttpServer http;

	private WeatherServer(HttpServer http) {
		this.http = http;
	}

	/** Starts on 127.0.0.1 with a free port and points HttpStreams.baseAddress at it. */
	public static WeatherServer start() throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		final WeatherServer server = new WeatherServer(http);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				server.serve(exchange);
			}
		});
		http.start();
		HttpStreams.baseAddress = server.address();
		return server;
	}

	public String address() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** Stops the server and points HttpStreams back at the code's own hosts. */
	public void stop() {
		http.stop(0);
		HttpStreams.baseAddress = null;
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		String xml = null;
		if (path.equals("/v1/public/yql") && query.containsKey("q")) {
			xml = places(query.get("q"), query);
		} else if (path.equals("/forecastrss") && query.containsKey("w")) {
			xml = forecast(query.get("w"), "f".equalsIgnoreCase(query.get("u")));
		}
		if (xml == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] reply = xml.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	/** The places matching the query's text='<city>', or text=@<name> with the city in parameter <name> (case-insensitive); none for an unknown city. */
	private String places(String q, Map<String, String> query) {
		Matcher m = CITY_TEXT.matcher(q);
		String city = !m.find() ? "" : (m.group(1) != null ? m.group(1) : query.getOrDefault(m.group(2), "")).trim();
		StringBuilder results = new StringBuilder();
		int count = 0;
		for (String[] row : CITIES) {
			if (row[0].equalsIgnoreCase(city)) {
				results.append("<place><woeid>").append(row[1]).append("</woeid><name>").append(row[0])
						.append("</name></place>");
				count++;
			}
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<query count=\"" + count + "\"><results>"
				+ results + "</results></query>";
	}

	/** The forecast feed of a woeid: five yweather:forecast elements from today, none for an unknown woeid. */
	private String forecast(String woeid, boolean fahrenheit) {
		StringBuilder items = new StringBuilder();
		int[][] days = FORECASTS.get(woeid);
		if (days != null) {
			SimpleDateFormat dayFormat = new SimpleDateFormat("EEE", Locale.US);
			SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.US);
			Calendar date = Calendar.getInstance();
			for (int[] day : days) {
				items.append("<yweather:forecast day=\"").append(dayFormat.format(date.getTime()))
						.append("\" date=\"").append(dateFormat.format(date.getTime()))
						.append("\" low=\"").append(degrees(day[0], fahrenheit))
						.append("\" high=\"").append(degrees(day[1], fahrenheit))
						.append("\" text=\"").append(CONDITIONS.get(day[2]))
						.append("\" code=\"").append(day[2]).append("\"/>\n");
				date.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<rss version=\"2.0\" xmlns:yweather=\"http://xml.weather.yahoo.com/ns/rss/1.0\">"
				+ "<channel><title>Weather forecast " + woeid + "</title>"
				+ "<yweather:units temperature=\"" + (fahrenheit ? "F" : "C") + "\"/>"
				+ "<item>\n" + items + "</item></channel></rss>";
	}

	private static int degrees(int celsius, boolean fahrenheit) {
		return fahrenheit ? Math.round(celsius * 9f / 5f + 32) : celsius;
	}

	private static Map<String, String> parseQuery(String raw) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return query;
	}
}
