/*
 * Keeps a static reference to the running Application once it is created. At startup it hands the
 * application context to AppContextManager and initializes ConnectionManager.
 */
package com.jalrarel.service;

import android.app.Application;

import com.jalrarel.util.AppContextManager;
import com.jalrarel.util.AppLog;
import com.jalrarel.util.ConnectionManager;

import java.util.LinkedList;
import java.util.List;

public class BTNotificationApplication extends Application {
	private static BTNotificationApplication instance = null;
	public static BTNotificationApplication getInstance(){
		return instance;
	}
		
	private final List pendingItems = new LinkedList();
	
	@Override
	public void onCreate() {
		AppLog.log("BTNoticationApplication", "onCreate(), BTNoticationApplication create!");
        // The context is set before super.onCreate and before getInstance can return this object.
        AppContextManager.getInstance().setContext(this.getApplicationContext());
		super.onCreate();
		instance = this;
		ConnectionManager.getInstance(this.getApplicationContext()).init();
	}
}
