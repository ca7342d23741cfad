/*
 * Sends the entered mailbox to the reset-password endpoint and reports the JSON reply. State "1"
 * shows the new-password message, while any other state or an unparsable reply shows the generic
 * error. Every branch dismisses the progress dialog that ForgetPasswordClickListener opened.
 */
package com.welrovio.Launcher1;

import android.widget.Toast;

import com.com.bt.craigwatch.R;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPasswordTask implements Runnable {

	final ForgetpasswordActivity owner;

	ForgetPasswordTask(ForgetpasswordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		String mailbox = owner.forgetEditText.getText().toString();
		// The owner's shared params map is reused, so a repeat click replaces the earlier "m"
		// value.
		owner.params.put("m", mailbox);
		String results = HttpUtil.request("http://203.0.113.10:8080/c/resetpassword",owner.params);

		try {
			JSONObject jsonObject = new JSONObject(results);
			String state = jsonObject.getString("state");
			if (state.equals("1")) {
				owner.progressDialog.dismiss();
				Toast.makeText(owner,
						owner.getString(R.string.forget_pwd_new_pwd),
						Toast.LENGTH_SHORT).show();

			} else {
				owner.progressDialog.dismiss();
				Toast.makeText(owner, owner.getString(R.string.UserReister_msg),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			owner.progressDialog.dismiss();
			Toast.makeText(owner, owner.getString(R.string.UserReister_msg),
					Toast.LENGTH_SHORT).show();
		}
	}
}
