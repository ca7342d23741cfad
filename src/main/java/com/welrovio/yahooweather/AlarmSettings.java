package com.welrovio.yahooweather;

/**
 * Weather settings and the last forecast, shared in static fields: the push switch and the two
 * alarm times set in MainActivity, the temperature unit switched in LeftsideWeatherActivity, and
 * today's and tomorrow's forecast cached for the notification and WeatherNotificationActivity.
 */
public class AlarmSettings {
	// push alarms are on until switched off in MainActivity
	public static boolean pushEnabled = true;
	// 0 means not picked yet, so MainActivity uses the default 08:00 / 18:00
	public static long alarmTime1 = 0;
	/**
	 * The picked time as it is shown, paired with alarmTime1.
	 */
	public static String alarmTimeText1;
	public static long alarmTime2 = 0;
	public static String alarmTimeText2;

	// true shows temperatures in Celsius, false in Fahrenheit
	public static boolean celsius = true;

	/**
	 * Null until a forecast has been stored; read by the notification and
	 * WeatherNotificationActivity.
	 */
	public static String todayDay, todayDate, todayText, todayHigh, todayLow;
	public static String tomorrowDay, tomorrowDate, tomorrowText, tomorrowHigh, tomorrowLow;
}
