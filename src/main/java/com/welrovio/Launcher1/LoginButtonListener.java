package com.welrovio.Launcher1;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.com.bt.craigwatch.R;

class LoginButtonListener implements View.OnClickListener {

	private final LoginActivity owner;

	LoginButtonListener(LoginActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Checks run in order: account, password, readiness. The first that fails shows its
		// message and stops the login.
		if (owner.userEditText.getText().toString().trim().equals("")) {
			Toast.makeText(owner, R.string.UserReister_phonenumber_no_null,
					Toast.LENGTH_SHORT).show();
		} else if (owner.pwdEditText.getText().toString().trim().equals("")) {
			Toast.makeText(owner, R.string.UserReister_passwork_no_null,
					Toast.LENGTH_SHORT).show();
		} else if (!owner.isReady()) {
			Toast.makeText(owner, R.string.UserReister_inter,
					Toast.LENGTH_SHORT).show();
		} else {
			owner.progressDialog = ProgressDialog.show(owner, "",
					owner.getString(R.string.UserReister_loadings), true);
			owner.progressDialog.setCancelable(true);
			// The dialog is up before the login task is posted, so it shows while the login runs.
			owner.handler.post(owner.pendingTask);
		}
	}
}
