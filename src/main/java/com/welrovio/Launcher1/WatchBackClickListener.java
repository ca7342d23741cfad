/*
 * Leaves WatchActivity by finishing it and starting LeftsideHomepageActivity, so going back from
 * there will not return here.
 */
package com.welrovio.Launcher1;

import android.content.Intent;
import android.view.View;

import com.welrovio.Launcher2.LeftsideHomepageActivity;

class WatchBackClickListener implements View.OnClickListener {
	
	private final WatchActivity owner;
	
	WatchBackClickListener(WatchActivity owner) {
        this.owner = owner;
    }
	
	@Override
	public void onClick(View v) {
		owner.finish();
		Intent intent = new Intent(owner, LeftsideHomepageActivity.class);
		owner.startActivity(intent);
	}
}
