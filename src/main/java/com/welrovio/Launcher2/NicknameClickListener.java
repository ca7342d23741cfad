/*
 * On click, finishes the person-info settings activity and starts NicknameActivity in its place,
 * so that screen is replaced rather than stacked.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class NicknameClickListener implements View.OnClickListener{
	
	final SettingPersonInfoActivity activity;
	
	NicknameClickListener(SettingPersonInfoActivity activity){
		
		this.activity =activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
		Intent tointent = new Intent(activity,NicknameActivity.class);
		activity.startActivity(tointent);
	}

}
