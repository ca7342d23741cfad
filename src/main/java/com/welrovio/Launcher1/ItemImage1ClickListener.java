package com.welrovio.Launcher1;

import android.view.View;

// the pedometer's first image button saves a screenshot of the screen
class ItemImage1ClickListener implements View.OnClickListener {

	private final GsensorActivity owner;

	ItemImage1ClickListener(GsensorActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.saveScreenshot();
	}
}
