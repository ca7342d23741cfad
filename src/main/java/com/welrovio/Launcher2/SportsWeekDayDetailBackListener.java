/*
 * Back action for the day-detail screen: it finishes that screen and starts
 * SportsWeekdataFragmentActivity with a fresh Intent instead of returning through the back stack.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class SportsWeekDayDetailBackListener implements View.OnClickListener{
	
	final SportsWeekDayDetailActivity activity;
	SportsWeekDayDetailBackListener(SportsWeekDayDetailActivity activity){
		this.activity =activity;
	}
	
	@Override
	public void onClick(View view){
		activity.finish();
		Intent tointent = new Intent(activity,SportsWeekdataFragmentActivity.class);
		activity.startActivity(tointent);
	}

}
