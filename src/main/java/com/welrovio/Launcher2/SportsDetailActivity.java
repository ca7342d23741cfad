/*
 * Builds a list with one entry for each row of the SportsData instance's dailyRecords table whose
 * step count is not zero. Each entry shows steps, distance, elapsed time and the start and end
 * times. onCreate does all the work: it reads the date fields and step column of each row, gets
 * distance and duration from SportsData helpers, and binds the resulting maps to the ListView
 * through a SimpleAdapter. UserSettings.useMetric picks the distance unit and decides whether the
 * times are rewritten in a 12-hour form.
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

public class SportsDetailActivity extends Activity{
	private ImageView backButton;
	private TextView titleText;
	private SportsData sportsHelper = new SportsData();
	/**
	 * Holds the distance for the row being built and is overwritten on every nonzero row, so its
	 * value only has meaning inside one loop pass.
	 */
	private float distance;
	
	@Override
    public void onBackPressed() {
        // The default back handling runs first, then this screen finishes and
        // LeftsideHomepageActivity is started explicitly, so back leads there instead of to
        // whatever was below in the task.
        super.onBackPressed();
       	finish();
    	Intent intent=new Intent(SportsDetailActivity.this,LeftsideHomepageActivity.class);
    	startActivity(intent);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppLog.log("SportsDetailActivity", "wwj>>>onCreate()--11");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sports_detail_activity_layout);
		AppLog.log("SportsDetailActivity", "wwj>>>onCreate()--22");
		
		titleText = (TextView) findViewById(R.id.text_back_top_tab);
		titleText.setText(getText(R.string.sleep_sports_detail_data));
		backButton = (ImageView) findViewById(R.id.back_top_tab);
		backButton.setOnClickListener(new SportsDetailBackListener(this));
		
		ListView list = (ListView) findViewById(R.id.sports_detail_id);
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		// Columns 0 to 4 of a row hold the start year, month, day, hour and minute, columns 5 to 9
		// hold the same fields for the end, and column 10 holds the step count.
		for(int i=0; i<sportsHelper.dailyRowCount; i++)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			String start_time,end_time;
			int steps_hr = sportsHelper.dailyRecords[i][10];
			AppLog.log("SportsDetailActivity", "wwj>>>steps["+i+"]"+steps_hr);
			// Rows with zero steps are skipped, so the list can have fewer entries than
			// dailyRowCount, or none at all.
			if(steps_hr!=0)
			{
				distance=sportsHelper.stepsToKm(steps_hr);
				// Distance is first computed in kilometres and converted only when the metric
				// setting is off; after that the field holds miles.
				if(!UserSettings.useMetric)
					distance=sportsHelper.kmToMiles(distance);
				AppLog.log("SportsDetailActivity", "wwj>>>distance["+i+"]"+distance);
				DecimalFormat df = new DecimalFormat("00");
				// Only hour and minute are zero-padded, so day 5 of month 3 becomes "2024.3.5
				// 07:04"; the dotted form here is also what getMinutesBetween and formatDate below are told to
				// parse.
				start_time=String.valueOf(sportsHelper.dailyRecords[i][0])+"."+String.valueOf(sportsHelper.dailyRecords[i][1])+"."+String.valueOf(sportsHelper.dailyRecords[i][2])+" "+df.format(sportsHelper.dailyRecords[i][3])+":"+df.format(sportsHelper.dailyRecords[i][4]);
				end_time=String.valueOf(sportsHelper.dailyRecords[i][5])+"."+String.valueOf(sportsHelper.dailyRecords[i][6])+"."+String.valueOf(sportsHelper.dailyRecords[i][7])+" "+df.format(sportsHelper.dailyRecords[i][8])+":"+df.format(sportsHelper.dailyRecords[i][9]);
				long spend_time = sportsHelper.getMinutesBetween(start_time, end_time, "yyyy.MM.dd HH:mm");
				// Total minutes split into hours and two-digit minutes, e.g. 125 shows as "2:05".
				int spend_time_hour = (int) (spend_time/60);
				AppLog.log("SportsDetailActivity", "wwj>>>spend_time_hour="+spend_time_hour);
				int spend_time_min = (int) (spend_time - spend_time_hour*60);
				AppLog.log("SportsDetailActivity", "wwj>>>spend_time_min="+spend_time_min);
				map.put("ItemTitle", getText(R.string.leftside_steps_unit) + ": " + String.valueOf(sportsHelper.dailyRecords[i][10]));
				if(UserSettings.useMetric)
					map.put("ItemTitle2", getText(R.string.leftside_km_unit) + ": " + String.valueOf(distance));
				else
					map.put("ItemTitle2", "Mile: " + String.valueOf(distance));
				map.put("ItemTitle3", getText(R.string.leftside_spend_time) + ": " + String.valueOf(spend_time_hour)+":"+df.format(spend_time_min));
				if(UserSettings.useMetric)
					map.put("ItemText", start_time+"\u9225\u65ba\ufffd\ufffd"+end_time);
				else{
					// The 12-hour output pattern with an AM/PM marker is used only for non-metric
					// display, and the input pattern must match the dotted form built above.
					start_time=sportsHelper.formatDate(start_time, "yyyy.MM.dd HH:mm", "MM.dd.yyyy a hh:mm");
					end_time=sportsHelper.formatDate(end_time, "yyyy.MM.dd HH:mm", "MM.dd.yyyy a hh:mm");
					map.put("ItemText", start_time+"\u9225\u65ba\ufffd\ufffd"+end_time);
				}
				mylist.add(map);	
			}
		}
		// The key array and the view id array pair up by position, so reordering one without the
		// other puts text into the wrong view.
		SimpleAdapter mSchedule = new SimpleAdapter(this, mylist, R.layout.my_simple_list_item, 
                new String[] {"ItemTitle","ItemTitle2","ItemTitle3","ItemText"},
                new int[]{R.id.ItemTitle,R.id.ItemTitle2,R.id.ItemTitle3,R.id.ItemText});
		list.setAdapter(mSchedule);
		
	}
}
