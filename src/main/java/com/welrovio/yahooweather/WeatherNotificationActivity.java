/*
 * Screen opened from the weather notification that shows today's and tomorrow's forecast read from
 * AlarmSettings. Values are formatted as the notification text is: day names localized, condition
 * text mapped by WeatherCodeUtils, and temperatures converted per AlarmSettings.celsius. The exit
 * button finishes it.
 */
package com.welrovio.yahooweather;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.com.bt.craigwatch.R;

public class WeatherNotificationActivity extends Activity implements View.OnClickListener {
	private TextView weekView,weatherView,timeView,highTempView,lowTempView;
	private TextView tomorrowWeekView,tomorrowWeatherView,tomorrowTimeView,tomorrowHighTempView,tomorrowLowTempView;
	private Button exitButton;
	
	@Override
	public void onClick(View v) {
		// The exit button is the only view that registers this listener.
		if(v==exitButton){
			finish();
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weather_notifidy);
		initViews();
		// Runs after initViews because it writes into the views found there.
		showWeather();
	}

	/**
	 * Finds both days' labels and the exit button in weather_notifidy.
	 */
	private void initViews() {
		weekView = (TextView) findViewById(R.id.textview_wek);
		weatherView=(TextView)findViewById(R.id.textview_wea);
		timeView=(TextView)findViewById(R.id.textview_time);
		highTempView=(TextView)findViewById(R.id.textview_hightemp);
		lowTempView=(TextView)findViewById(R.id.textview_lowtemp);
		tomorrowWeekView = (TextView) findViewById(R.id.textview_tomorrowwek);
		tomorrowWeatherView=(TextView)findViewById(R.id.textview_tomorrowwea);
		tomorrowTimeView=(TextView)findViewById(R.id.textview_tomorrowtime);
		tomorrowHighTempView=(TextView)findViewById(R.id.textview_tomorrowhightemp);
		tomorrowLowTempView=(TextView)findViewById(R.id.textview_tomorrowlowtemp);
		exitButton=(Button)findViewById(R.id.exitbutton);
		exitButton.setOnClickListener(this);
	}
	/**
	 * Reads AlarmSettings once at creation; values stored later by WeatherDataReceiver or
	 * WeatherFetchTask appear only when the activity is created again.
	 */
	private void showWeather(){
		weekView.setText(DayNameLocalizer.localizeDay(getApplicationContext(), AlarmSettings.todayDay));
		weatherView.setText(WeatherCodeUtils.getWeatherCode(getApplicationContext(), AlarmSettings.todayText));
		timeView.setText(AlarmSettings.todayDate);
		highTempView.setText(TemperatureFormatter.formatTemperature(AlarmSettings.celsius, AlarmSettings.todayHigh));
		lowTempView.setText(TemperatureFormatter.formatTemperature(AlarmSettings.celsius, AlarmSettings.todayLow));
		tomorrowWeekView.setText(DayNameLocalizer.localizeDay(getApplicationContext(), AlarmSettings.tomorrowDay));
		tomorrowWeatherView.setText(WeatherCodeUtils.getWeatherCode(getApplicationContext(), AlarmSettings.tomorrowText));
		tomorrowTimeView.setText(AlarmSettings.tomorrowDate);
		tomorrowHighTempView.setText(TemperatureFormatter.formatTemperature(AlarmSettings.celsius, AlarmSettings.tomorrowHigh));
		tomorrowLowTempView.setText(TemperatureFormatter.formatTemperature(AlarmSettings.celsius, AlarmSettings.tomorrowLow));
	}
	
}
