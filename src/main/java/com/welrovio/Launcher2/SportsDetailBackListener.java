/*
 * Back action for the sports-detail screen: it finishes that screen and starts
 * LeftsideHomepageActivity as a new screen from it.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class SportsDetailBackListener implements View.OnClickListener{
final SportsDetailActivity activity;
	
	SportsDetailBackListener(SportsDetailActivity activity){
		
		this.activity =activity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
		Intent tointent =new Intent(activity,LeftsideHomepageActivity.class);
		activity.startActivity(tointent);
	}

}
