/*
 * On click, finishes the person-info settings activity and starts WeightActivity in its place, so
 * that screen is replaced rather than stacked.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class WeightClickListener implements View.OnClickListener{
	final SettingPersonInfoActivity activity;
	WeightClickListener(SettingPersonInfoActivity activity){
		this.activity =activity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
		Intent tointent = new Intent(activity,WeightActivity.class);
		activity.startActivity(tointent);
	}

}
