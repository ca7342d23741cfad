package com.welrovio.Launcher2;

import android.view.View;

import com.jalrarel.util.AppLog;

/**
 * The home screen's share icon: saves the current screen as WELROVIO/WELROVIO.png on external
 * storage.
 */
class ShareClickListener implements View.OnClickListener {

	final LeftsideHomepageActivity activity;

	ShareClickListener(LeftsideHomepageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		AppLog.log("LeftsideHomepageActivity", "wwj>>> share onClick()");
		// Only forwards; the activity takes the screenshot and writes the file.
		activity.saveScreenshot();
	}
}
