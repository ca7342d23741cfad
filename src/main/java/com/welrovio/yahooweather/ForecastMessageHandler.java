/*
 * Applies the outcome of a weather lookup to LeftsideWeatherActivity, chosen by the message's what
 * code. Code 1 carries a list of per-day maps. Each of the first five maps is copied into the
 * activity's today, second, third, fourth and fifth fields, logged, and passed through
 * WeatherCodeUtils, TemperatureFormatter and, from the second day on, DayNameLocalizer into the
 * matching show method. Codes 2 and 3 show an error toast instead. Each of the three handled codes
 * dismisses activity.progressDialog, so the activity must have created it before the search
 * starts; any other code does nothing.
 */
package com.welrovio.yahooweather;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.com.bt.craigwatch.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs on the activity's handler thread. It receives results from WeatherSearchTask and updates
 * the views.
 */
class ForecastMessageHandler extends Handler{
	/**
	 * The only target of every update below; the parsed values are stored in its fields as well as
	 * shown in its views.
	 */
	final LeftsideWeatherActivity activity;
	
	ForecastMessageHandler(LeftsideWeatherActivity leftsideWeatherActivity) {
		activity= leftsideWeatherActivity;
	}

	@Override
	public void handleMessage(Message message){
		switch(message.what){
			case 1:
				// The list must hold at least five HashMaps, each with string values under "day",
				// "date", "text", "high" and "low". With fewer entries, a get call throws
				// IndexOutOfBoundsException partway through, after some rows are already shown and
				// before the dialog is dismissed. A missing key gives null, which is stored and
				// passed on as it is.
				ArrayList resultList=(ArrayList) message.obj; 
				HashMap today = (HashMap) resultList.get(0);
				activity.todayDay = (String) today.get("day");
				activity.todayDate = (String) today.get("date");                                      
				activity.todayWeather = (String) today.get("text");
				activity.todayHigh = (String) today.get("high");                                     
				activity.todayLow = (String) today.get("low");   
				
				Log.d("Http", "1\u93c4\u71b8\u6e61=="+activity.todayDay+"\n\u6fb6\u2542\u76b5=="+activity.todayWeather+"\n\u93c3\u5815\u68ff=="+activity.todayDate+"\n\u93c8\ufffd\u6942\u6a3b\u4fef\u6434\ufffd="+activity.todayHigh+"\n\u93c8\ufffd\u6d63\u5ea2\u4fef\u6434\ufffd="+activity.todayLow);
				// The city label is copied from the input field when the result arrives, so any
				// text edited while the search runs is what gets shown.
				activity.cityNameView.setText(activity.cityNameInput.getText().toString());
				// Today's row takes no day name. Low is passed before high, and both are formatted
				// with the activity's temperatureUnitFlag as it stands when this message is
				// handled.
				activity.showTodayWeather(WeatherCodeUtils.getWeatherCode(activity.getApplicationContext(), activity.todayWeather), 
						 TemperatureFormatter.formatTemperature(activity.temperatureUnitFlag, activity.todayLow),
						 TemperatureFormatter.formatTemperature(activity.temperatureUnitFlag, activity.todayHigh));
				
				
				HashMap second=(HashMap) resultList.get(1);
				activity.secondDay = (String) second.get("day");
				activity.secondDate = (String) second.get("date");                                      
				activity.secondWeather = (String) second.get("text");
				activity.secondHigh = (String) second.get("high");                                     
				activity.secondLow = (String) second.get("low");
				Log.d("Http", "2\u93c4\u71b8\u6e61=="+activity.secondDay+"\n\u6fb6\u2542\u76b5=="+activity.secondWeather+"\n\u93c3\u5815\u68ff=="+activity.secondDate+"\n\u93c8\ufffd\u6942\u6a3b\u4fef\u6434\ufffd="+activity.secondHigh+"\n\u93c8\ufffd\u6d63\u5ea2\u4fef\u6434\ufffd="+activity.secondLow);
				// From the second day on, the day abbreviation goes through DayNameLocalizer. On a
				// device whose country is not one of its five supported codes, each of these rows
				// therefore shows "00" as its day name.
				activity.showSecondDayWeather(DayNameLocalizer.localizeDay(activity.getApplicationContext(), activity.secondDay),
				 		 WeatherCodeUtils.getWeatherCode(activity.getApplicationContext(), activity.secondWeather),
						 TemperatureFormatter.formatTemperature(activity.temperatureUnitFlag,activity.secondLow),
						 TemperatureFormatter.formatTemperature(activity.temperatureUnitFlag,activity.secondHigh));
				// Puts this row's day, weather and temperature views in the selected state; the
				// same three calls follow each of the remaining rows.
				activity.secondDayView.setSelected(true);
				activity.secondWeatherView.setSelected(true);
				activity.secondTempView.setSelected(true);
					
				
				HashMap third=(HashMap) resultList.get(2);
				activity.thirdDay = (String) third.get("day");
				activity.thirdDate = (String) third.get("date");                                      
				activity.thirdWeather = (String) third.get("text");
				activity.thirdHigh = (String) third.get("high");                                     
				activity.thirdLow = (String) third.get("low");
				Log.d("Http", "3\u93c4\u71b8\u6e61=="+activity.thirdDay+"\n\u6fb6\u2542\u76b5=="+activity.thirdWeather+"\n\u93c3\u5815\u68ff=="+activity.thirdDate+"\n\u93c8\ufffd\u6942\u6a3b\u4fef\u6434\ufffd="+activity.thirdHigh+"\n\u93c8\ufffd\u6d63\u5ea2\u4fef\u6434\ufffd="+activity.thirdLow);
				activity.showThirdDayWeather(DayNameLocalizer.localizeDay(activity.getApplicationContext(), activity.thirdDay),
					 	WeatherCodeUtils.getWeatherCode(activity.getApplicationContext(), activity.thirdWeather),
					 	TemperatureFormatter.formatTemperature(activity.temperatureUnitFlag,activity.thirdLow), 
					 	TemperatureFormatter.formatTemperature(activity.temperatureUnitFlag,activity.thirdHigh));
				activity.thirdDayView.setSelected(true);
				activity.thirdWeatherView.setSelected(true);
				activity.thirdTempView.setSelected(true);
					
				
				HashMap fourth=(HashMap) resultList.get(3);
				activity.fourthDay = (String) fourth.get("day");
				activity.fourthDate = (String) fourth.get("date");                                      
				activity.fourthWeather = (String) fourth.get("text");
				activity.fourthHigh = (String) fourth.get("high");                                     
				activity.fourthLow = (String) fourth.get("low");
				Log.d("Http", "4\u93c4\u71b8\u6e61=="+activity.fourthDay+"\n\u6fb6\u2542\u76b5=="+activity.fourthWeather+"\n\u93c3\u5815\u68ff=="+activity.fourthDate+"\n\u93c8\ufffd\u6942\u6a3b\u4fef\u6434\ufffd="+activity.fourthHigh+"\n\u93c8\ufffd\u6d63\u5ea2\u4fef\u6434\ufffd="+activity.fourthLow);
				activity.showFourthDayWeather(DayNameLocalizer.localizeDay(activity.getApplicationContext(), activity.fourthDay),
					  WeatherCodeUtils.getWeatherCode(activity.getApplicationContext(), activity.fourthWeather),
					  TemperatureFormatter.formatTemperature(activity.temperatureUnitFlag,activity.fourthLow),
					  TemperatureFormatter.formatTemperature(activity.temperatureUnitFlag,activity.fourthHigh));
				activity.fourthDayView.setSelected(true);
				activity.fourthWeatherView.setSelected(true);
				activity.fourthTempView.setSelected(true);
					
				HashMap fifth=(HashMap) resultList.get(4);
				activity.fifthDay = (String) fifth.get("day");
				activity.fifthDate = (String) fifth.get("date");                                     
				activity.fifthWeather = (String) fifth.get("text");
				activity.fifthHigh = (String) fifth.get("high");                                   
				activity.fifthLow = (String) fifth.get("low");
				Log.d("Http", "5\u93c4\u71b8\u6e61=="+activity.fifthDay+"\n\u6fb6\u2542\u76b5=="+activity.fifthWeather+"\n\u93c3\u5815\u68ff=="+activity.fifthDate+"\n\u93c8\ufffd\u6942\u6a3b\u4fef\u6434\ufffd="+activity.fifthHigh+"\n\u93c8\ufffd\u6d63\u5ea2\u4fef\u6434\ufffd="+activity.fifthLow);
				activity.showFifthDayWeather(DayNameLocalizer.localizeDay(activity.getApplicationContext(), activity.fifthDay),
					 	WeatherCodeUtils.getWeatherCode(activity.getApplicationContext(), activity.fifthWeather),
					 	TemperatureFormatter.formatTemperature(activity.temperatureUnitFlag,activity.fifthLow),
					 	TemperatureFormatter.formatTemperature(activity.temperatureUnitFlag,activity.fifthHigh));
				activity.fifthDayView.setSelected(true);
				activity.fifthWeatherView.setSelected(true);
				activity.fifthTempView.setSelected(true);
					
				// The dialog is dismissed only after all five rows are filled, so it stays up for
				// the whole update.
				activity.progressDialog.dismiss();
					
				break;
			// WeatherSearchTask sends this code when no woeid could be read for the city name; the
			// toast uses the citynamecheck string.
			case 2:
				activity.progressDialog.dismiss();
				Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.citynamecheck), Toast.LENGTH_SHORT).show();
				break;
			// Besides the shared dialog, this also dismisses the dialog returned by
			// createProgressDialog for the activity; the toast uses the citynamenull string.
			case 3:
				activity.progressDialog.dismiss();
				activity.createProgressDialog(activity).dismiss();
				Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.citynamenull), Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
