package com.welrovio.yahooweather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrarel.util.AppLog;

/**
 * Receives the second weather alarm set by MainActivity and starts GetWeatherService, which
 * fetches the saved city's forecast for the notification.
 */
public class AlarmReceiver2 extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppLog.log("AlarmReceiver2", "weather alarm, starting GetWeatherService");
		// Same as the first alarm: each start of the service runs one fresh forecast lookup.
		context.startService(new Intent(context, GetWeatherService.class));
	}
}
