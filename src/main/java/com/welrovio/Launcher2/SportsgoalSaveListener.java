/*
 * Saves the goal text from the activity's edit field to private shared preferences, then closes
 * the goal screen and opens LeftsideSettingActivity.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.jalrarel.util.AppLog;

class SportsgoalSaveListener implements View.OnClickListener{
	
	final SettingSportsgoalActivity activity;
	
	SportsgoalSaveListener(SettingSportsgoalActivity activity){
		this.activity =activity;
	}

	@Override
	public void onClick(View view) {
		AppLog.log("SettingSportsgoalActivity", "wwj>>> onClick()");
		SharedPreferences sp = activity.getSharedPreferences("filename",
				activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		AppLog.log("SettingSportsgoalActivity", "wwj>>> onClick() content = " +activity.goalEdit.getText().toString());
		// The text is stored as typed; the home reads an empty or zero goal as the default 10000.
		editor.putString("keyname", activity.goalEdit.getText().toString());
		// commit writes to storage synchronously, so the value is saved before this screen
		// finishes and the settings screen starts.
		editor.commit();
		activity.finish();
		Intent tointent = new Intent(activity,LeftsideSettingActivity.class);
		activity.startActivity(tointent);
	}

}
