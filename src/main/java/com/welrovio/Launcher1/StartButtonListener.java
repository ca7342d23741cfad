/*
 * Handles the start button on the last intro page. Unless AppUtils already reports first run
 * marked, it first saves the first-launch flag as done. Either way it then enters the main screen.
 */
package com.welrovio.Launcher1;

import android.view.View;

import com.jalrarel.util.AppUtils;

class StartButtonListener implements View.OnClickListener {

	private final WhatsnewPagerAdapter owner;
	
	StartButtonListener(WhatsnewPagerAdapter owner) {
        this.owner = owner;
    }
	
	
	@Override
	public void onClick(View v) {	
		if(AppUtils.isFirstRunMarked()) {
			owner.enterMain();
		} else {
			owner.markFirstLaunchDone();
			owner.enterMain();
		}
	}

}
