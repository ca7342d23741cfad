package com.welrovio.Launcher1;

import android.content.SharedPreferences;
import android.view.View;

import com.jalrarel.util.AppLog;

// saves the typed goal where the pedometer, the home and the sports-goal screen read it
class GoalSaveClickListener implements View.OnClickListener {

	private final GsensorSettingActivity owner;

	GoalSaveClickListener(GsensorSettingActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String content = owner.editText.getText().toString();
		AppLog.log("GsensorSettingActivity", "crh>>> onClick() content = " + content);
		// Other screens read the goal from file "filename", key "keyname", so both names must stay
		// as they are. The text is saved as typed, even when empty.
		SharedPreferences.Editor editor = owner.getSharedPreferences("filename", 0).edit();
		editor.putString("keyname", content);
		// Written before finish(), so the screen shown next already reads the new goal.
		editor.commit();
		owner.finish();
	}
}
