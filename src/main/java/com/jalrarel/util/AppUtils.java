package com.jalrarel.util;

import android.content.SharedPreferences;

public class AppUtils {

	// true once the what's-new pages have marked the first launch done ("isFirstIn" false)
	public static boolean isFirstRunMarked() {
		SharedPreferences pref = AppContextManager.getInstance().getContext()
				.getSharedPreferences("first_pref", 0);
		// A missing key reads as true, so a fresh install counts as not marked; 0 is private mode.
		return !pref.getBoolean("isFirstIn", true);
	}
}
