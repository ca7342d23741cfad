/*
 * Forwards clicks to showGenderDialog on the person-info activity; nothing else happens here.
 */
package com.welrovio.Launcher2;

import android.view.View;

class PersonInfoClickListener implements View.OnClickListener{

	final SettingPersonInfoActivity activity;
	PersonInfoClickListener(SettingPersonInfoActivity activity){
		this.activity =activity;
	}

	@Override
	public void onClick(View view) {
		activity.showGenderDialog();
	}
	
}
