package com.jalrarel.util;

import android.content.Context;

import com.jalrarel.btconnection.BtConnection;

/**
 * Holds the app's one link to the watch; init() creates it and starts connecting.
 */
public class ConnectionManager {

	private static ConnectionManager instance = null;

	private final Context context;
	private BtConnection connection;

	private ConnectionManager(Context context) {
		this.context = context;
	}

	public static synchronized ConnectionManager getInstance(Context context) {
		// a new application context (a new process) gets a new manager
		if (instance == null || instance.context != context.getApplicationContext()) {
			// The old manager and its connection are dropped along with the old context.
			instance = new ConnectionManager(context.getApplicationContext());
		}
		return instance;
	}

	public synchronized void init() {
		AppLog.log("ConnectionManager", "init()");
		// The link object survives repeated init() calls. connect() does nothing when it is
		// already up or dialing.
		if (connection == null) {
			connection = new BtConnection(context);
		}
		connection.connect();
	}

	/**
	 * Creates the link without dialing it; only connect() or init() dials.
	 */
	public synchronized BtConnection getConnection() {
		if (connection == null) {
			connection = new BtConnection(context);
		}
		return connection;
	}
}
