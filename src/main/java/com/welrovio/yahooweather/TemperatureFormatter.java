package com.welrovio.yahooweather;

/*
 *
 * Returns the temperature unchanged for Celsius, otherwise converted to Fahrenheit
 *
 */

public class TemperatureFormatter {

	/**
	 * Fahrenheit is °C × 1.8 + 32 to one decimal, e.g. "20" gives "68.0" and "13" "55.4"; the
	 * input must be an integer string or parseInt throws.
	 */
	public static String formatTemperature(Boolean celsius, String temperature){

		if (celsius) {
			return temperature;
		} else {
			double fahrenheit = Math.round(((Integer.parseInt(temperature) * 1.8) + 32) * 10) / 10.0;
			return Double.toString(fahrenheit);
		}

	}
}
