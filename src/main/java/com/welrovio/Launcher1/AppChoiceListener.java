package com.welrovio.Launcher1;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

// keeps each ticked app's package in the preference set that the dialog edits
class AppChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	final PushActivity activity;
	private final String key;
	private final String[] packages;

	AppChoiceListener(PushActivity activity, String key, String[] packages) {
		this.activity = activity;
		this.key = key;
		this.packages = packages;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// Copied because the set returned by getStringSet must not be changed in place, and a new
		// set makes putStringSet store the change.
		Set<String> chosen = new HashSet<String>(prefs.getStringSet(key, new HashSet<String>()));
		if (isChecked) {
			// which indexes packages, so packages must be in the dialog's item order.
			chosen.add(packages[which]);
		} else {
			chosen.remove(packages[which]);
		}
		// commit writes before returning.
		prefs.edit().putStringSet(key, chosen).commit();
	}
}
