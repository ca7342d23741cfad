/*
 * Weight-field focus listener holding a Ziliao owner; its callback ignores both gaining and losing
 * focus.
 */
package com.welrovio.Launcher1;

import android.view.View;

class ZiliaoWeightFocusListener implements View.OnFocusChangeListener {

	private final Ziliao owner;
	
	ZiliaoWeightFocusListener(Ziliao owner) {
        this.owner = owner;
    }
	
	@Override
    public void onFocusChange(View v, boolean hasFocus) {
	}
}
