/*
 * Screen for the daily weather push: a switch turns it on or off, and two time pickers choose when
 * each of two alarms fires. The on/off state lives in AlarmSettings.pushEnabled, is mirrored in
 * pushEnabled, and becomes alarmState 5 or 4. scheduleAlarms turns that state into armed or
 * cancelled AlarmManager broadcasts to AlarmReceiver and AlarmReceiver2. onCreate must obtain
 * alarmManager before its scheduleAlarms call, since both paths use it.
 */
package com.welrovio.yahooweather;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.bt.craigwatch.R;

import java.util.Calendar;

public class MainActivity extends Activity implements View.OnClickListener{
	private static NotificationManager notificationManager;
	private ImageView backButton,rightButton,setTime1Button,setTime2Button;
	private ImageView switchButton;
	private TextView titleView;
	TextView time1View;
	TextView time2View;
	private AlarmManager alarmManager;
	private int alarmState;
	/**
	 * Copied from AlarmSettings when the activity is built; the switch updates both together.
	 */
	public boolean pushEnabled = AlarmSettings.pushEnabled;
	
	/**
	 * Read when a picker dialog is built, so the picker opens at the time this activity was
	 * created, not when the button is tapped.
	 */
	Calendar calendar = Calendar.getInstance();
	
	/**
	 * Pads a single-digit value with a leading zero: 7 gives "07", while 12 stays "12".
	 */
	String formatTimeField ( int value ){
		String total = "" + value;
		int count;
		count = total.length();
		StringBuilder padded = new StringBuilder("0");
		
			if (count == 1){
				padded.append(value);
				total = padded.toString();
			}
		return total;	
	}
	
	/**
	 * State 5 means push is on: each alarm uses the saved time or a default of 08:00 / 18:00;
	 * any other state cancels both.
	 */
	private void scheduleAlarms() {
		if(alarmState == 5){
			// Zero means no time has been saved for this alarm, so the default is used.
			if(AlarmSettings.alarmTime1 != 0) {
				time1View.setText(AlarmSettings.alarmTimeText1);
				scheduleAlarm(AlarmSettings.alarmTime1, AlarmReceiver.class);
				Log.d("AAAA","jkl=="+AlarmSettings.alarmTime1);
			} else {
				time1View.setText("08:00");
				Calendar alarmTime = Calendar.getInstance();
				// Builds 08:00:00.000 on today's date; scheduleAlarm moves it to tomorrow if that
				// moment has passed, as when this runs at 09:30.
				alarmTime.setTimeInMillis(System.currentTimeMillis());
				alarmTime.set(Calendar.HOUR_OF_DAY, 8);
				alarmTime.set(Calendar.MINUTE, 0);
				alarmTime.set(Calendar.SECOND, 0);
				alarmTime.set(Calendar.MILLISECOND, 0);
				scheduleAlarm(alarmTime.getTimeInMillis(), AlarmReceiver.class);
			}
			if(AlarmSettings.alarmTime2  != 0) {
				time2View.setText(AlarmSettings.alarmTimeText2);
				scheduleAlarm(AlarmSettings.alarmTime2, AlarmReceiver2.class);
			} else {
				time2View.setText("18:00");
				Calendar alarmTime = Calendar.getInstance();
				alarmTime.setTimeInMillis(System.currentTimeMillis());
				alarmTime.set(Calendar.HOUR_OF_DAY, 18);
				alarmTime.set(Calendar.MINUTE, 0);
				alarmTime.set(Calendar.SECOND, 0);
				alarmTime.set(Calendar.MILLISECOND, 0);
				scheduleAlarm(alarmTime.getTimeInMillis(), AlarmReceiver2.class);
			}
		}else {
			cancelAlarm(AlarmReceiver.class);
			cancelAlarm(AlarmReceiver2.class);
		}
	}
	
	/**
	 * Hides the right title button and shows the back button. setOnClickListener also makes the
	 * time buttons clickable, which onCreate undoes when push is off.
	 */
	private void initViews(){
		backButton=(ImageView)findViewById(R.id.button_left);
		rightButton=(ImageView)findViewById(R.id.button_right);
		setTime1Button=(ImageView)findViewById(R.id.settime1button);
		setTime2Button=(ImageView)findViewById(R.id.settime2button);
		switchButton=(ImageView)findViewById(R.id.butoon_key);
		titleView=(TextView)findViewById(R.id.textview_title);
		time1View=(TextView)findViewById(R.id.timeset1view);
		time2View=(TextView)findViewById(R.id.timeset2view);
		titleView.setText(getResources().getString(R.string.texttitle));
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.weather_back_seletor);
		rightButton.setVisibility(View.INVISIBLE);
		backButton.setOnClickListener(this);
		switchButton.setOnClickListener(this);
		setTime1Button.setOnClickListener(this);
		setTime2Button.setOnClickListener(this);
		
	}
	
	/**
	 * Request code 0 and no flags: the PendingIntent is keyed by the receiver class, so
	 * rescheduling the same class replaces its earlier alarm and cancelAlarm finds it. A time
	 * already past is set for the next day.
	 */
	public void scheduleAlarm(long time, Class cls) {
		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(time);
		// Adds whole days until the time is in the future. A saved 08:00 from yesterday, checked
		// at 09:00 today, moves to today 08:00, which is still past, then to tomorrow 08:00.
		while (next.getTimeInMillis() <= System.currentTimeMillis()) {
			next.add(Calendar.DAY_OF_MONTH, 1);
		}
		time = next.getTimeInMillis();
		Intent intent = new Intent(this, cls);
		PendingIntent pendingAlarmIntent = PendingIntent.getBroadcast(this, 0,
		intent, 0);
		// One-shot RTC_WAKEUP alarm in wall-clock time that wakes the device; nothing here repeats
		// it.
		alarmManager.set(AlarmManager.RTC_WAKEUP, time,
		pendingAlarmIntent);
	}
	/**
	 * Rebuilds the same intent and request code 0 as scheduleAlarm, so the PendingIntent matches
	 * the armed one and the cancel reaches it.
	 */
	public void cancelAlarm(Class cls) {
		Intent intent = new Intent(this, cls);
		PendingIntent pendingAlarmIntent = PendingIntent.getBroadcast(this, 0,
		intent, 0);
		alarmManager.cancel(pendingAlarmIntent);
		}
	
	@Override
	public void onClick(View v) {
		if(v==backButton){
			finish();
		}
		// State 4 is off and 5 is on; scheduleAlarms then sets or cancels both alarms.
		if(v==switchButton){
			if(pushEnabled){
				switchButton.setImageResource(R.drawable.weather_switch_off);
				alarmState=4;
				AlarmSettings.pushEnabled=false;
				pushEnabled = false;
				setTime1Button.setClickable(false);
				setTime2Button.setClickable(false);
			}else{
				switchButton.setImageResource(R.drawable.weather_switch_on);
				alarmState=5;
				AlarmSettings.pushEnabled=true;
				pushEnabled = true;
				setTime1Button.setClickable(true);
				setTime2Button.setClickable(true);
			}
			scheduleAlarms();
		}
		if(v == setTime1Button) {
			// Dialog ids 2 and 3 pick the first and second alarm times in onCreateDialog.
			showDialog(2);
		}
		if(v == setTime2Button) {
			showDialog(3);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_push_set);
		initViews();
		// Must come before scheduleAlarms below, which calls scheduleAlarm or cancelAlarm on it.
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if(AlarmSettings.pushEnabled){
			alarmState=5;
			switchButton.setImageResource(R.drawable.weather_switch_on);
		}else{
			switchButton.setImageResource(R.drawable.weather_switch_off);
			alarmState=4;
			setTime1Button.setClickable(false);
			setTime2Button.setClickable(false);
		}
		// Runs on every creation, so opening the screen re-arms both alarms or cancels them to
		// match the saved state.
		scheduleAlarms();
		
	}
	
	@Override
	protected Dialog onCreateDialog(int id){
		TimePickerDialog dialog = null;
		
		switch (id) {
		
		case 2:
			dialog = new TimePickerDialog(
					this,
					new AlarmTimeListener(this),
					calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
					false);
			break;
		case 3:
			dialog = new TimePickerDialog(
					this,
					new ReminderTimeListener(this),
					calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
					false);
			break;
		default:
			
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
