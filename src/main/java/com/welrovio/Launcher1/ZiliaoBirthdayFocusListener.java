/*
 * Opens the owner's date picker whenever the birthday field gains focus; losing focus does
 * nothing.
 */
package com.welrovio.Launcher1;

import android.view.View;

class ZiliaoBirthdayFocusListener implements View.OnFocusChangeListener {

	private final Ziliao owner;
	
	ZiliaoBirthdayFocusListener(Ziliao owner) {
        this.owner = owner;
    }
	
	@Override
    public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			owner.showDatePicker();
			
		}
	}

}
