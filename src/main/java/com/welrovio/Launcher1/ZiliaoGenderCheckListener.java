/*
 * Records the gender chosen in the radio group in two forms. The localized word goes into the
 * shared UserSettings.gender, and a code goes onto the owner: "0" for male, "1" for female. Any
 * other checked id changes nothing.
 */
package com.welrovio.Launcher1;

import android.widget.RadioGroup;

import com.com.bt.craigwatch.R;
import com.welrovio.Launcher2.UserSettings;

class ZiliaoGenderCheckListener implements RadioGroup.OnCheckedChangeListener {

	private final Ziliao owner;
	
	ZiliaoGenderCheckListener(Ziliao owner) {
        this.owner = owner;
    }
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (owner.maleButton.getId() == checkedId) {
			UserSettings.gender = owner.getString(R.string.SettingPersonInfoActivity_man);
			owner.gender="0";
			
		}
		else if (owner.femaleButton.getId() == checkedId) {
			UserSettings.gender = owner.getString(R.string.SettingPersonInfoActivity_woman);	
			owner.gender="1";
		}
		
	}
}
