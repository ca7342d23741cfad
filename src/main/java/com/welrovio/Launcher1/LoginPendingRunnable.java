package com.welrovio.Launcher1;

import android.content.Intent;
import android.widget.Toast;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppLog;
import com.welrovio.Launcher2.LeftsideHomepageActivity;
import com.welrovio.Launcher2.UserSettings;

import org.json.JSONException;
import org.json.JSONObject;

// logs in with the typed account, then saves the user and opens the home
class LoginPendingRunnable implements Runnable {

	private final LoginActivity owner;

	LoginPendingRunnable(LoginActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		String user = owner.userEditText.getText().toString().trim();
		String password = owner.pwdEditText.getText().toString().trim();
		// login() returns "" when the server can't be reached, and parsing "" throws
		// JSONException, which shows the generic message below.
		String responseStr = HttpUtil.login("http://203.0.113.10:8080" + "/c/login", user, password);
		AppLog.log("LoginActivity", "login response = " + responseStr);
		try {
			JSONObject responseObject = new JSONObject(responseStr);
			// A missing "state", "results" or "session" also throws JSONException and takes the
			// generic path.
			if (responseObject.getString("state").equals("1")) {
				// "results" is parsed again from its string form.
				JSONObject results = new JSONObject(responseObject.getString("results"));
				UserSettings.userId = results.getString("session");
				UserSettings.userName = user;
				UserSettings.password = password;
				// Runs before the line is built, so the line takes whatever UserSettings holds
				// after it.
				owner.loadCustomerInfo();
				// Nine comma-separated fields: id, account, password, nickname, weight, height,
				// gender, birthday, email. A comma inside a value shifts the fields after it.
				String userInfo = new StringBuilder(String.valueOf(UserSettings.userId))
						.append(",").append(UserSettings.userName)
						.append(",").append(UserSettings.password)
						.append(",").append(UserSettings.nickname)
						.append(",").append(UserSettings.weight)
						.append(",").append(UserSettings.height)
						.append(",").append(UserSettings.gender)
						.append(",").append(UserSettings.birthday)
						.append(",").append(UserSettings.email).toString();
				// The file is removed before the write, so the new line goes to a fresh file.
				owner.deleteFileAt(owner.userInfoPath);
				owner.writeFileIfMissing(userInfo, owner.userInfoPath);
				owner.progressDialog.dismiss();
				owner.startActivity(new Intent(owner, LeftsideHomepageActivity.class));
				owner.finish();
			} else {
				owner.progressDialog.dismiss();
				// Shows the server's "msg". A missing "msg" throws and shows the generic message
				// instead.
				Toast.makeText(owner, responseObject.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// The dialog is dismissed on every path before a message or the home screen shows.
			owner.progressDialog.dismiss();
			Toast.makeText(owner, R.string.UserReister_msg, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
}
