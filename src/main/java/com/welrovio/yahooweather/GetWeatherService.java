package com.welrovio.yahooweather;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.jalrarel.util.AppLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Started by the weather alarms. Each start looks up the city last saved by
 * LeftsideWeatherActivity through WeatherFetchTask on its own thread; the task broadcasts
 * "weatherdata" for WeatherDataReceiver, or posts an error code to errorHandler.
 */
public class GetWeatherService extends Service {
	private static final String TAG = "GetWeatherService";

	// Filled by WeatherFetchTask: the city lookup's reply, its woeid and the forecast days.
	HashMap<String, String> placeInfo;
	String woeid;
	ArrayList<HashMap<String, String>> forecastList;

	// Created on the main thread so the fetch thread's error codes are shown from there.
	WeatherErrorHandler errorHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		errorHandler = new WeatherErrorHandler(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With no saved city, the lookup is sent for an empty name.
		String city = getSharedPreferences("cityname", MODE_PRIVATE).getString("city", "");
		AppLog.log(TAG, "fetching the forecast for " + city);
		// Uri.encode escapes the city, spaces included, so the name can't break the query string.
		String cityWoeidUrlString = "http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20geo.places%20where%20text%3D%40city&city="
				+ Uri.encode(city) + "&diagnostics=true";
		// The network work stays off the main thread, and each start gets its own thread.
		new Thread(new WeatherFetchTask(this, cityWoeidUrlString)).start();
		// Not restarted if the process is killed; the next alarm starts it again.
		return START_NOT_STICKY;
	}

	// Only started, never bound.
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
