package com.welrovio.Launcher1;

// checks the server for a newer version while the login screen opens
class LoginStartupRunnable implements Runnable {

	/**
	 * The login screen whose update check this runs.
	 */
	private final LoginActivity owner;

	LoginStartupRunnable(LoginActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Only forwards; the update check itself belongs to LoginActivity.
		owner.checkUpdate();
	}
}
