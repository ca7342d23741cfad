/*
 * Handles the female choice in the gender dialog. It shows the label, stores the localized label
 * in UserSettings.gender before saveUserInfo runs, passes code 1 to updateGender and then
 * dismisses the dialog.
 */
package com.welrovio.Launcher2;

import android.content.DialogInterface;

import com.com.bt.craigwatch.R;

class WomanSelectListener implements DialogInterface.OnClickListener{
	
	final SettingPersonInfoActivity activity;
	
	WomanSelectListener(SettingPersonInfoActivity activity){
		this.activity =activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sexText.setText(R.string.SettingPersonInfoActivity_woman);
		UserSettings.gender =activity.getString(R.string.SettingPersonInfoActivity_woman);
		activity.saveUserInfo();
		activity.updateGender("1");
		dialog.dismiss();
	}		
}
