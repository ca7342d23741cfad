/*
 * Handles the broadcast holding the parsed forecast list: entry 0 is today and entry 1 tomorrow,
 * each a map of day, date, text, high and low. Their values are copied into AlarmSettings, where
 * WeatherNotificationActivity reads them. A notification is posted whose text runs them through
 * DayNameLocalizer, WeatherCodeUtils and TemperatureFormatter; tapping it opens that activity.
 */
package com.welrovio.yahooweather;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.com.bt.craigwatch.R;

import java.util.ArrayList;
import java.util.HashMap;

public class WeatherDataReceiver extends BroadcastReceiver {

	/**
	 * Assigned at the start of each onReceive, before showWeatherNotification uses it.
	 */
	public static NotificationManager notificationManager;
	private String day,date,weatherText,highTemp,lowTemp;
		
	private void showWeatherNotification(final Context context,String todayDay,String todayDate,
			String todayWeather,String todayHigh,String todayLow,String tomorrowDay,String tomorrowDate,
			String tomorrowWeather,String tomorrowHigh,String tomorrowLow ){
		Notification ntf = new Notification();
		ntf.icon=R.drawable.ic_launcher;
		ntf.tickerText=context.getString(R.string.notifitytitle);
		// |= keeps any other default flags; -1 is the value of Notification.STREAM_DEFAULT.
		ntf.defaults |= Notification.DEFAULT_SOUND;
		ntf.audioStreamType = -1;
		Intent activityIntent = new Intent(context, WeatherNotificationActivity.class);
		// Request code 0 with no flags, so every notification reuses one PendingIntent for
		// WeatherNotificationActivity.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				activityIntent, 0);
		
		// The body is label and value pairs joined by newlines: today's five values, then
		// tomorrow's.
		ntf.setLatestEventInfo(context, context.getString(R.string.weathernotify),						
				context.getString(R.string.today)+context.getString(R.string.week)+todayDay+"\n"+
				context.getString(R.string.weather)+todayWeather+"\n"+context.getString(R.string.time)+todayDate+"\n"+
				context.getString(R.string.highttemp)+todayHigh+"\n"+context.getString(R.string.lowtemp)+todayLow+"\n"+
				context.getString(R.string.tomorrow)+context.getString(R.string.week)+tomorrowDay+"\n"+
				context.getString(R.string.weather)+tomorrowWeather+"\n"+context.getString(R.string.time)+tomorrowDate+"\n"+
				context.getString(R.string.highttemp)+tomorrowHigh+"\n"+context.getString(R.string.lowtemp)+tomorrowLow,
				pendingIntent);
		// A fixed id, so each new notification replaces the one before.
		final int id = 1;
		notificationManager.notify(id, ntf);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		notificationManager =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Bundle bundle = intent.getExtras();
		// The sender stores the list as a serializable ArrayList of HashMaps. Erasure lets it come
		// back through getStringArrayList, and each entry is cast to HashMap.
		ArrayList list = bundle.getStringArrayList("weatherlist");
		
		if(list.size()!=0){
			HashMap todayForcast = (HashMap)list.get(0);
			HashMap tomorrowForcast = (HashMap)list.get(1);
			// Chained assignments keep each value both in this receiver and in AlarmSettings.
			AlarmSettings.todayDay=day = (String) todayForcast.get("day");
			AlarmSettings.todayDate=date = (String) todayForcast.get("date");
			AlarmSettings.todayText=weatherText = (String) todayForcast.get("text");
			AlarmSettings.todayHigh=highTemp = (String) todayForcast.get("high");
			AlarmSettings.todayLow=lowTemp = (String) todayForcast.get("low");
			Log.d("TAC","\u93c4\u71b8\u6e61=="+day+"\n\u6fb6\u2542\u76b5=="+weatherText+"\n\u93c3\u5815\u68ff=="+date+"\n\u93c8\ufffd\u6942\u6a3b\u4fef\u6434\ufffd="+highTemp+"\n\u93c8\ufffd\u6d63\u5ea2\u4fef\u6434\ufffd="+lowTemp);
			AlarmSettings.tomorrowDay=(String)tomorrowForcast.get("day");
			AlarmSettings.tomorrowDate=(String)tomorrowForcast.get("date");
			AlarmSettings.tomorrowText=(String)tomorrowForcast.get("text");
			AlarmSettings.tomorrowHigh=(String)tomorrowForcast.get("high");
			AlarmSettings.tomorrowLow=(String)tomorrowForcast.get("low");
			// Temperatures follow AlarmSettings.celsius: with Fahrenheit, "25" becomes 25 × 1.8 +
			// 32 = "77.0".
			showWeatherNotification(context,
					DayNameLocalizer.localizeDay(context, day),date,
					WeatherCodeUtils.getWeatherCode(context,weatherText),
					TemperatureFormatter.formatTemperature(AlarmSettings.celsius, highTemp),
					TemperatureFormatter.formatTemperature(AlarmSettings.celsius, lowTemp),
					DayNameLocalizer.localizeDay(context,AlarmSettings.tomorrowDay),AlarmSettings.tomorrowDate,
					WeatherCodeUtils.getWeatherCode(context, AlarmSettings.tomorrowText),
					TemperatureFormatter.formatTemperature(AlarmSettings.celsius, AlarmSettings.tomorrowHigh),
					TemperatureFormatter.formatTemperature(AlarmSettings.celsius, AlarmSettings.tomorrowLow)
					);
		}else{
			// An empty list still posts a notification, with "0" in every field.
			showWeatherNotification(context,"0","0","0","0","0","0","0","0","0","0");
		}
	}

}
