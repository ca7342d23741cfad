/*
 * Preference click handler that opens EbookActivity; returning true tells the preference framework
 * the click was consumed, so no default handling follows.
 */
package com.welrovio.Launcher1;

import android.content.Intent;
import android.preference.Preference;

class RecommendedAppPreferenceListener implements Preference.OnPreferenceClickListener{
	final RecommendedAppActivity activity;
	
	RecommendedAppPreferenceListener(RecommendedAppActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		activity.startActivity(new Intent(activity, EbookActivity.class));
		return true;
	}
}
