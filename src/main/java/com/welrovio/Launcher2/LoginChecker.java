package com.welrovio.Launcher2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalrarel.util.AppLog;

/**
 * Tells whether the phone has a network connection, before a job talks to the server.
 */
public class LoginChecker {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager counts as no network instead of failing.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// Only a connected network counts, not one that is still connecting.
		boolean available = info != null && info.isConnected();
		AppLog.log("LoginChecker", available ? "has network" : "no network");
		return available;
	}
}
