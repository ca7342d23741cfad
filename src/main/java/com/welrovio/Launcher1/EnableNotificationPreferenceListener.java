package com.welrovio.Launcher1;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.jalrarel.util.AppLog;
import com.jalrarel.service.MainService;

// turning the push on asks for the accessibility service when it is off
class EnableNotificationPreferenceListener implements Preference.OnPreferenceClickListener {
	final PushActivity activity;

	EnableNotificationPreferenceListener(PushActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// By the time the listener runs the checkbox already holds its new state, so true means
		// the push was just turned on.
		boolean checked = ((CheckBoxPreference) preference).isChecked();
		AppLog.log("PushActivity", "enable notification = " + checked);
		if (checked && !MainService.isAccessibilityEnabled()) {
			activity.showAccessibilityPrompt();
		}
		// Turning the push off needs nothing more; true marks the click handled.
		return true;
	}
}
