/*
 * Leaves the registration screen for the login screen by finishing the current activity and
 * starting LoginActivity.
 */
package com.welrovio.Launcher1;

import android.content.Intent;
import android.view.View;

class RegisterBackClickListener implements View.OnClickListener{
	
	private final UserReister owner;
	
	RegisterBackClickListener(UserReister owner) {
        this.owner = owner;
    }
	
	@Override
	public void onClick(View v) {
		owner.finish();
		Intent intent =new Intent(owner,LoginActivity.class);
		owner.startActivity(intent);
		
	}	
}
