/*
 * Handles the male choice in the gender dialog. It shows the label, stores the localized label in
 * UserSettings.gender before saveUserInfo runs, passes code 0 to updateGender and then dismisses
 * the dialog.
 */
package com.welrovio.Launcher2;

import android.content.DialogInterface;

import com.com.bt.craigwatch.R;

class ManSelectListener implements DialogInterface.OnClickListener{
	
	final SettingPersonInfoActivity activity;
	
	ManSelectListener(SettingPersonInfoActivity activity){
		this.activity =activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sexText.setText(R.string.SettingPersonInfoActivity_man);
		UserSettings.gender =activity.getString(R.string.SettingPersonInfoActivity_man);
		activity.saveUserInfo();
		activity.updateGender("0");
		dialog.dismiss();
	}		
}
