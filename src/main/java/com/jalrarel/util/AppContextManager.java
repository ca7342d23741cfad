package com.jalrarel.util;

import android.content.Context;

/**
 * Keeps the application context for code that has no context of its own.
 */
public class AppContextManager {

	/**
	 * Created when the class loads. getContext() returns null until setContext() runs.
	 */
	private static final AppContextManager instance = new AppContextManager();

	private Context context;

	public static AppContextManager getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
}
