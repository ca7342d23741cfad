package com.welrovio.Launcher1;

import android.content.Intent;
import android.view.View;

// the pedometer's second image button opens the goal screen
class GoalSettingClickListener implements View.OnClickListener {

	private final GsensorActivity owner;

	GoalSettingClickListener(GsensorActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The goal screen goes on top of the pedometer, so finishing it returns there.
		owner.startActivity(new Intent(owner, GsensorSettingActivity.class));
	}
}
