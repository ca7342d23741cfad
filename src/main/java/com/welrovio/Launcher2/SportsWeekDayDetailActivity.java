/*
 * Lists the stored server sessions for one day, with steps, distance, elapsed time and start and
 * end times for each. onCreate uses selectedDay to pick one of seven per-day string tables in
 * SportsData and reads columns 0 to 3 from each of the first serverRowCount rows. It skips rows
 * that have no step value and binds the resulting maps to a ListView through a SimpleAdapter.
 * UserSettings.useMetric decides whether kilometres become miles and whether the times are
 * rewritten in a 12-hour form. Back closes this screen and opens SportsWeekdataFragmentActivity.
 */
package com.welrovio.Launcher2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the stored sessions for one day of the week; which day is chosen by sportsHelper.selectedDay, 0
 * through 6.
 */
public class SportsWeekDayDetailActivity extends Activity{
	private ImageView backButton;
	private TextView titleText;
	SportsData sportsHelper = new SportsData();
	
	@Override
    public void onBackPressed() {
        super.onBackPressed();
       	// The default back handling runs, then this screen finishes and the week view is started
       	// explicitly, so back returns there and not to whatever was below in the task.
       	finish();
    	Intent intent=new Intent(SportsWeekDayDetailActivity.this,SportsWeekdataFragmentActivity.class);
    	startActivity(intent);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppLog.log("SportsWeekDayDetailActivity", "wwj>>>onCreate()--11");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sports_week_day_detail);
		AppLog.log("SportsWeekDayDetailActivity", "wwj>>>onCreate()--22");
		
		titleText = (TextView) findViewById(R.id.text_back_top_tab);
		titleText.setText(getText(R.string.sleep_sports_detail_data));
		backButton = (ImageView) findViewById(R.id.back_top_tab);
		backButton.setOnClickListener(new SportsWeekDayDetailBackListener(this));
		
		ListView list = (ListView) findViewById(R.id.sports_weekday_id);
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		// Each row of a day table holds, as strings, the step count, the kilometres, the start
		// time and the end time in columns 0 to 3.
		for(int i=0; i<sportsHelper.serverRowCount; i++)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			String server_steps=null,server_km=null,server_start_time=null,server_end_time=null;
			AppLog.log("SportsWeekDayDetailActivity", "wwj>>>Sportsdata.flag["+i+"]"+sportsHelper.selectedDay);
			// A selectedDay outside 0 to 6 matches no branch, so all four values stay null, every
			// row is skipped, and the list shows nothing.
			if(sportsHelper.selectedDay==0){
				server_steps=sportsHelper.firstDayServerData[i][0];
				server_km=sportsHelper.firstDayServerData[i][1];
				server_start_time=sportsHelper.firstDayServerData[i][2];
				server_end_time=sportsHelper.firstDayServerData[i][3];
			}else if(sportsHelper.selectedDay==1){
				server_steps=sportsHelper.secondDayServerData[i][0];
				server_km=sportsHelper.secondDayServerData[i][1];
				server_start_time=sportsHelper.secondDayServerData[i][2];
				server_end_time=sportsHelper.secondDayServerData[i][3];
			}else if(sportsHelper.selectedDay==2){
				server_steps=sportsHelper.thirdDayServerData[i][0];
				server_km=sportsHelper.thirdDayServerData[i][1];
				server_start_time=sportsHelper.thirdDayServerData[i][2];
				server_end_time=sportsHelper.thirdDayServerData[i][3];
			}else if(sportsHelper.selectedDay==3){
				server_steps=sportsHelper.fourthDayServerData[i][0];
				server_km=sportsHelper.fourthDayServerData[i][1];
				server_start_time=sportsHelper.fourthDayServerData[i][2];
				server_end_time=sportsHelper.fourthDayServerData[i][3];
			}else if(sportsHelper.selectedDay==4){
				server_steps=sportsHelper.fifthDayServerData[i][0];
				server_km=sportsHelper.fifthDayServerData[i][1];
				server_start_time=sportsHelper.fifthDayServerData[i][2];
				server_end_time=sportsHelper.fifthDayServerData[i][3];
			}else if(sportsHelper.selectedDay==5){
				server_steps=sportsHelper.sixthDayServerData[i][0];
				server_km=sportsHelper.sixthDayServerData[i][1];
				server_start_time=sportsHelper.sixthDayServerData[i][2];
				server_end_time=sportsHelper.sixthDayServerData[i][3];
			}else if(sportsHelper.selectedDay==6){
				server_steps=sportsHelper.seventhDayServerData[i][0];
				server_km=sportsHelper.seventhDayServerData[i][1];
				server_start_time=sportsHelper.seventhDayServerData[i][2];
				server_end_time=sportsHelper.seventhDayServerData[i][3];
			}
			AppLog.log("SportsWeekDayDetailActivity", "wwj>>>server_steps["+i+"]"+server_steps);
			// A null step value marks a row to leave out; other rows are shown as stored, with no
			// check for zero steps.
			if(server_steps!=null)
			{
				map.put("ItemTitle", getText(R.string.leftside_steps_unit) + ": " + server_steps);
				if(UserSettings.useMetric)
					map.put("ItemTitle2", getText(R.string.leftside_km_unit) + ": " + server_km);
				else{
					// The stored kilometre text must parse as a number here, because parseFloat
					// throws on null or malformed text; metric display shows that text unchanged.
					server_km=String.valueOf(sportsHelper.kmToMiles(Float.parseFloat(server_km)));
					map.put("ItemTitle2", "Mile: " + server_km);
				}
				AppLog.log("SportsWeekDayDetailActivity", "wwj>>>server_km["+i+"]"+server_km);
				AppLog.log("SportsWeekDayDetailActivity", "wwj>>>server_start_time["+i+"]"+server_start_time);
				AppLog.log("SportsWeekDayDetailActivity", "wwj>>>server_end_time["+i+"]"+server_end_time);
				long spend_time = sportsHelper.getMinutesBetween(server_start_time, server_end_time, "yyyy-MM-dd HH:mm");
				// Whole hours come from integer division, and the remainder gives the minutes; for
				// example, 95 minutes becomes hour 1 and minute 35 and is shown as "1:35".
				int spend_time_hour = (int) (spend_time/60);
				AppLog.log("SportsWeekDayDetailActivity", "wwj>>>spend_time_hour="+spend_time_hour);
				int spend_time_min = (int) (spend_time - spend_time_hour*60);
				AppLog.log("SportsWeekDayDetailActivity", "wwj>>>spend_time_min="+spend_time_min);
				map.put("ItemTitle3", getText(R.string.leftside_spend_time) + ": " + String.valueOf(spend_time_hour)+":"+new DecimalFormat("00").format(spend_time_min));
				if(UserSettings.useMetric)
					map.put("ItemText", server_start_time+"\u9225\ufffd"+server_end_time);
				else{
					// For non-metric display, the stored times are read with a pattern that
					// includes seconds and rewritten as month.day.year on a 12-hour clock with an
					// AM/PM marker.
					server_start_time = sportsHelper.formatDate(server_start_time, "yyyy-MM-dd HH:mm:ss", "MM.dd.yyyy a hh:mm");
					server_end_time = sportsHelper.formatDate(server_end_time, "yyyy-MM-dd HH:mm:ss", "MM.dd.yyyy a hh:mm");
					map.put("ItemText", server_start_time+"\u9225\u65ba\ufffd\ufffd"+server_end_time);
				}
				// Only entries that passed the null check are added, so list positions need not
				// match the row index i.
				mylist.add(map);
			}
		}
		// As in the daily list, keys and view ids pair up by position in the same item layout.
		SimpleAdapter mSchedule = new SimpleAdapter(this, mylist, R.layout.my_simple_list_item, 
                new String[] {"ItemTitle","ItemTitle2","ItemTitle3","ItemText"},
                new int[]{R.id.ItemTitle,R.id.ItemTitle2,R.id.ItemTitle3,R.id.ItemText});
		list.setAdapter(mSchedule);
	}
}
