/*
 * On click, starts LeftsideSettingActivity first and only then finishes the person-info activity,
 * the reverse of the order that its sibling listeners use.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class LeftsideSettingClickListener  implements View.OnClickListener{
	
	final SettingPersonInfoActivity activity;
	
	LeftsideSettingClickListener(SettingPersonInfoActivity activity){
		
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		Intent tointent = new Intent(activity,LeftsideSettingActivity.class);
		activity.startActivity(tointent);
		activity.finish();
	}

}
