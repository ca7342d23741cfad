/*
 * Focus listener holding a Ziliao owner; its callback takes no action when focus is gained or
 * lost.
 */
package com.welrovio.Launcher1;

import android.view.View;

class ZiliaoHeightFocusListener implements View.OnFocusChangeListener {

	private final Ziliao owner;
	
	ZiliaoHeightFocusListener(Ziliao owner) {
        this.owner = owner;
    }
	
	@Override
    public void onFocusChange(View v, boolean hasFocus) {
	}
}
