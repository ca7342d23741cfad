package com.welrovio.yahooweather;

import android.app.TimePickerDialog;
import android.util.Log;
import android.widget.TimePicker;
import android.widget.Toast;

import com.com.bt.craigwatch.R;

import java.util.Calendar;

/**
 * Stores the picked alarm time as text and as epoch milliseconds in the static fields of
 * AlarmSettings.
 */
class AlarmTimeListener implements TimePickerDialog.OnTimeSetListener{
	final MainActivity activity;
	
	AlarmTimeListener(MainActivity mainActivity) {
		activity= mainActivity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		// The time is set on today's date in the default time zone, with seconds and milliseconds
		// at zero. For example, 07:30 picked at 09:00 gives a time already past, which
		// scheduleAlarm sets for the next day.
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		mCalendar.set(Calendar.HOUR_OF_DAY, hour);
		mCalendar.set(Calendar.MINUTE, minute);
		mCalendar.set(Calendar.SECOND, 0);
		mCalendar.set(Calendar.MILLISECOND, 0);
		// alarm is built but never read in this method.
		String alarm = "\u7481\u5267\u7586\u95c2\u5f52\u6313\u93c3\u5815\u68ff\u6d93\ufffd"+activity.formatTimeField(hour)+":"+activity.formatTimeField(minute);
		AlarmSettings.alarmTimeText1 =activity.formatTimeField(hour)+":"+activity.formatTimeField(minute);
		AlarmSettings.alarmTime1 = mCalendar.getTimeInMillis();
		activity.time1View.setText(AlarmSettings.alarmTimeText1);
		if (AlarmSettings.pushEnabled) {
			activity.scheduleAlarm(AlarmSettings.alarmTime1, AlarmReceiver.class);
		}
		Log.d("AAAA", "klsjflkasjlkdfj=="+AlarmSettings.alarmTime1);
		Toast.makeText(activity, activity.getResources().getString(R.string.alarmtrue), Toast.LENGTH_LONG).show();
		
	}
}
