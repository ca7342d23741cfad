package com.jalrarel.util;

import android.util.Log;

public class AppLog {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void logFormat(String tag, String format, Object... args) {
		// Both methods log at debug level under the given tag.
		Log.d(tag, String.format(format, args));
	}
}
