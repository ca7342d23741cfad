package com.welrovio.Launcher1;

import android.preference.Preference;

// lets the user tick the apps whose notifications go to the watch
class SelectNotificationPreferenceListener implements Preference.OnPreferenceClickListener {
	final PushActivity activity;

	SelectNotificationPreferenceListener(PushActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Edits the chosen set; only these apps are pushed, unless also blocked.
		activity.showAppChoice(PushActivity.SELECTED_APPS_KEY, preference.getTitle());
		return true;
	}
}
