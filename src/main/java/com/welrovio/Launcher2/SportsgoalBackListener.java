/*
 * Back action for the sports-goal screen: it finishes that screen and starts
 * LeftsideSettingActivity from it.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class SportsgoalBackListener implements View.OnClickListener{
	
	final SettingSportsgoalActivity activity;
	
	SportsgoalBackListener(SettingSportsgoalActivity activity){
		
		this.activity =activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
		Intent tointent =new Intent(activity,LeftsideSettingActivity.class);
		activity.startActivity(tointent);
	}

}
