/*
 * Leaves the Ziliao screen for registration by finishing Ziliao and starting UserReister.
 */
package com.welrovio.Launcher1;

import android.content.Intent;
import android.view.View;

class ZiliaoBackClickListener implements View.OnClickListener {
	
	private final Ziliao owner;
	
	ZiliaoBackClickListener(Ziliao owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View v) {
		owner.finish();
		Intent intent =new Intent(owner,UserReister.class);
		owner.startActivity(intent);
		
	}

}
