/*
 * On click, finishes the person-info settings activity and starts BirthdayActivity from it, so
 * that screen is replaced rather than stacked.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class BirthdayClickListener implements View.OnClickListener{
	final SettingPersonInfoActivity activity;
	
	BirthdayClickListener(SettingPersonInfoActivity activity){
		this.activity =activity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
		Intent tointent =new Intent(activity,BirthdayActivity.class);
		activity.startActivity(tointent);
	}
	

}
