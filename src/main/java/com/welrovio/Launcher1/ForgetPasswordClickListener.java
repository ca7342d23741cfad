/*
 * Validates the password-reset form before a request starts. An empty mailbox or no network shows
 * a toast; otherwise a cancelable progress dialog opens and the owner's pendingTask is posted to
 * its handler.
 */
package com.welrovio.Launcher1;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.com.bt.craigwatch.R;
import com.welrovio.Launcher2.LoginChecker;

class ForgetPasswordClickListener implements View.OnClickListener {

	final ForgetpasswordActivity owner;

	ForgetPasswordClickListener(ForgetpasswordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Trimming means input made only of spaces counts as empty.
		if (owner.forgetEditText.getText().toString().trim().equals("")) {
			Toast.makeText(owner,
					owner.getString(R.string.forget_pwd_enter_mailbox),
					Toast.LENGTH_SHORT).show();
		} else if (LoginChecker.isNetworkAvailable(owner) == false) {
			Toast.makeText(owner,
					owner.getString(R.string.SettingChangepassActivity_inter),
					Toast.LENGTH_SHORT).show();
		} else {
			owner.progressDialog = ProgressDialog.show(owner, "",
					owner.getString(R.string.SettingChangepassActivity_loading),
					true);
			owner.progressDialog.setCancelable(true);
			owner.handler.post(owner.pendingTask);
		}

	}
}
