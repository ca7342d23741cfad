package com.welrovio.Launcher1;

import android.view.View;

// the pedometer's first image button saves a screenshot of the screen
class ScreenshotClickListener implements View.OnClickListener {

	private final GsensorActivity owner;

	ScreenshotClickListener(GsensorActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Only forwards the click; the capture and saving are the owner's.
		owner.saveScreenshot();
	}
}
