/*
 * Shows the history screen: a title and a one-row list, the sports data history, whose taps go to
 * HistoryItemClickListener. setLatestDate fills the shared SportsData.latestDate from the stored
 * latest year, month and day, and falls back to today when any of them is zero.
 */
package com.welrovio.Launcher2;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LeftsideHistoryActivity extends BaseActivity {
	private TextView titleText;
	private ListView listView;
	public int historyIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppLog.log("LeftsideHistoryActivity", "wwj>>>onCreate()--11");
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.leftside_history_fragment);
		AppLog.log("LeftsideHistoryActivity", "wwj>>>onCreate()--22");
		this.titleText = (TextView) this.findViewById(R.id.titleText);
		this.titleText.setText(this.getText(R.string.accessories_leftside_history));
		
		this.listView = (ListView) this.findViewById(R.id.history_list_id);
		StringListAdapter listAdapter = new StringListAdapter(this,
				android.R.layout.simple_list_item_1, this.initTabs());
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new HistoryItemClickListener(this));

	}

	/**
	 * Each string becomes one list row, in the order it is added, so the only row is position 0.
	 */
	final List initTabs() {
		List tabs = new ArrayList();
		tabs.add(getString(R.string.leftside_sports_data_history));
		return tabs;
	}

	final void setLatestDate() {
		
		String currentDate = "";
		// Zero in any part means no latest date is recorded, so today's date is used instead.
		if (SportsData.latestYear ==0||SportsData.latestMonth ==0||SportsData.latestDay ==0) {
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR); 
			// Calendar.MONTH is zero-based, hence the +1: a MONTH value of 0 becomes month 1.
			int month = c.get(Calendar.MONTH) + 1; 
			int day = c.get(Calendar.DAY_OF_MONTH); 
			currentDate = "" + year + "-" + month + "-" + day;
		}else {
			currentDate = "" + SportsData.latestYear + "-" + SportsData.latestMonth + "-" + SportsData.latestDay;
		}
		
		// Although the pattern is yyyy-MM-dd, parsing also accepts the single-digit month and day
		// built above. On a parse failure, latestDate keeps its previous value.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			SportsData.latestDate.setTime(simpleDateFormat.parse(currentDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onSliderTouch(MotionEvent event) {
		return true;
	}


}
