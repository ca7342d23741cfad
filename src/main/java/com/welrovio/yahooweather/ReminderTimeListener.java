package com.welrovio.yahooweather;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import com.com.bt.craigwatch.R;

import java.util.Calendar;

/**
 * Works like AlarmTimeListener but writes the second alarm's fields of AlarmSettings. It shows its
 * result in time2View.
 */
class ReminderTimeListener implements TimePickerDialog.OnTimeSetListener{
	final MainActivity activity;
	
	ReminderTimeListener(MainActivity mainActivity) {
		super();
		activity= mainActivity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		// Uses today's date with seconds and milliseconds at zero. A time earlier than now is set
		// for the next day by scheduleAlarm.
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		mCalendar.set(Calendar.HOUR_OF_DAY, hour);
		mCalendar.set(Calendar.MINUTE, minute);
		mCalendar.set(Calendar.SECOND, 0);
		mCalendar.set(Calendar.MILLISECOND, 0);
		String alarm = "\u7481\u5267\u7586\u95c2\u5f52\u6313\u93c3\u5815\u68ff\u6d93\ufffd"+activity.formatTimeField(hour)+":"+activity.formatTimeField(minute);
		
		String timeText=activity.formatTimeField(hour)+":"+activity.formatTimeField(minute);
		AlarmSettings.alarmTime2 = mCalendar.getTimeInMillis();
		AlarmSettings.alarmTimeText2 = timeText;
		activity.time2View.setText(timeText);
		if (AlarmSettings.pushEnabled) {
			activity.scheduleAlarm(AlarmSettings.alarmTime2, AlarmReceiver2.class);
		}
		Toast.makeText(activity, activity.getResources().getString(R.string.alarmtrue), Toast.LENGTH_SHORT).show();
	}  
}
