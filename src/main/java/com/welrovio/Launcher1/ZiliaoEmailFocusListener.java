package com.welrovio.Launcher1;

import android.view.View;

class ZiliaoEmailFocusListener implements View.OnFocusChangeListener {

	private final Ziliao owner;
	
	ZiliaoEmailFocusListener(Ziliao owner) {
        this.owner = owner;
    }
	
	@Override
    public void onFocusChange(View v, boolean hasFocus) {
	}
}
