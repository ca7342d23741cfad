/*
 * Closes the forgot-password screen and opens the login screen in its place.
 */
package com.welrovio.Launcher1;

import android.content.Intent;
import android.view.View;

class GoToLoginClickListener implements View.OnClickListener {

	final ForgetpasswordActivity owner;

	GoToLoginClickListener(ForgetpasswordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// finish only takes effect after onClick returns, so the activity start that follows still
		// runs.
		owner.finish();
		Intent intent = new Intent(owner, LoginActivity.class);
		owner.startActivity(intent);
	}
}
