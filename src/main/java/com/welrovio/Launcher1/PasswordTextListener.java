package com.welrovio.Launcher1;

import android.content.Intent;
import android.view.View;

// the forgotten-password link
class PasswordTextListener implements View.OnClickListener {

	private final LoginActivity owner;

	PasswordTextListener(LoginActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The login screen is finished, so Back from the password screen won't return to it.
		owner.finish();
		owner.startActivity(new Intent(owner, ForgetpasswordActivity.class));
	}
}
