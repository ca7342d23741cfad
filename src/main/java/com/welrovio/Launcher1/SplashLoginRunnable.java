/*
 * Background step of the splash screen: asks the activity to check for updates, then logs in with
 * the user name and password stored in UserSettings and opens LeftsideHomepageActivity.
 */
package com.welrovio.Launcher1;

import android.content.Intent;

import com.welrovio.Launcher2.LeftsideHomepageActivity;
import com.welrovio.Launcher2.UserSettings;

import org.json.JSONException;
import org.json.JSONObject;

class SplashLoginRunnable implements Runnable{
	final SplashActivity activity;
	
	SplashLoginRunnable(SplashActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.checkUpdate();		
		String responseStr = HttpUtil.login("http://203.0.113.10:8080" + "/c/login", UserSettings.userName,UserSettings.password); 
		JSONObject responseObject;
		String state;
		try {
			responseObject = new JSONObject(responseStr);
			state = responseObject.getString("state");
			// Only a state of "1" calls loadCustomerInfo first; every other outcome, including an
			// unparsable reply, still opens the home page and finishes the splash.
			if (state.equals("1")) {
				activity.loadCustomerInfo();
				Intent intent = new Intent(activity, LeftsideHomepageActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
			else{
				Intent intent = new Intent(activity, LeftsideHomepageActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.startActivity(new Intent(activity, LeftsideHomepageActivity.class));
			activity.finish();
		} 
	}
}
