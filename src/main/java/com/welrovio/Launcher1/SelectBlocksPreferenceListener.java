package com.welrovio.Launcher1;

import android.preference.Preference;

// lets the user tick the apps whose notifications never go to the watch
class SelectBlocksPreferenceListener implements Preference.OnPreferenceClickListener {
	final PushActivity activity;

	SelectBlocksPreferenceListener(PushActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Edits the blocked set, which NotificationPushService skips even for chosen apps.
		activity.showAppChoice(PushActivity.BLOCKED_APPS_KEY, preference.getTitle());
		return true;
	}
}
