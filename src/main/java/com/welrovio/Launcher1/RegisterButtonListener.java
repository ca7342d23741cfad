package com.welrovio.Launcher1;

import android.content.Intent;
import android.view.View;

class RegisterButtonListener implements View.OnClickListener {

	private final LoginActivity owner;

	RegisterButtonListener(LoginActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The login screen is finished, so Back from registration won't return to it.
		owner.finish();
		owner.startActivity(new Intent(owner, UserReister.class));
	}
}
