/*
 * On click, finishes the person-info settings activity and starts HeightActivity in its place, so
 * that screen is replaced rather than stacked.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class HeightClickListener implements View.OnClickListener{
	final SettingPersonInfoActivity activity;
	HeightClickListener(SettingPersonInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
		Intent tointent = new Intent(activity,HeightActivity.class);
		activity.startActivity(tointent);
	}

}
