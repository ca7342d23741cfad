/*
 * On click, starts a new thread that runs HistoryNavigateTask, which closes this week-data
 * activity and opens LeftsideHistoryActivity.
 */
package com.welrovio.Launcher2;

import android.view.View;

class HistoryClickListener implements View.OnClickListener {
final SportsWeekdataFragmentActivity activity;
	
	HistoryClickListener(SportsWeekdataFragmentActivity activity){
		this.activity =activity;
	}

	@Override
	public void onClick(View view) {
		
		new Thread(new HistoryNavigateTask(this)).start();
		
	}
}
