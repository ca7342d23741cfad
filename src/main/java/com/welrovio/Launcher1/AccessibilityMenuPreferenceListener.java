package com.welrovio.Launcher1;

import android.preference.Preference;

class AccessibilityMenuPreferenceListener implements Preference.OnPreferenceClickListener {
	final PushActivity activity;

	AccessibilityMenuPreferenceListener(PushActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Opens the intent PushActivity keeps for the accessibility settings.
		activity.startActivity(PushActivity.accessibilityIntent);
		// true marks the click as handled.
		return true;
	}
}
