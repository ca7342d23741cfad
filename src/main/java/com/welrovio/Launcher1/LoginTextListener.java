package com.welrovio.Launcher1;

import android.content.Intent;
import android.view.View;

import com.welrovio.Launcher2.LeftsideHomepageActivity;

// enters the home without signing in; its menu offers the sign-in later
class LoginTextListener implements View.OnClickListener {

	private final LoginActivity owner;

	LoginTextListener(LoginActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, LeftsideHomepageActivity.class));
		// The login screen is finished so that Back from the home does not return to it.
		owner.finish();
	}
}
