package com.welrovio.yahooweather;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the forecast feed: each yweather:forecast element adds one map to the list it
 * is given, in document order (today first), with its attributes under the keys "day", "date",
 * "low", "high", "text" and "code".
 */
public class ForecastParser extends DefaultHandler {
	private static final String[] KEYS = {"day", "date", "low", "high", "text", "code"};
	private final ArrayList<HashMap<String, String>> forecasts;

	/**
	 * The caller owns forecastList and reads it after parsing finishes.
	 */
	public ForecastParser(ArrayList<HashMap<String, String>> forecastList) {
		forecasts = forecastList;
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		// qName holds the prefix only when the SAX parser reports qualified names.
		if (qName.equals("yweather:forecast")) {
			HashMap<String, String> day = new HashMap<String, String>();
			for (String key : KEYS) {
				// A missing attribute is stored as null, so every map has all six keys.
				day.put(key, atts.getValue(key));
			}
			forecasts.add(day);
		}
	}
}
