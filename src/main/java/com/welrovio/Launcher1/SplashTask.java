/*
 * Timer task for the splash screen that calls loadUserInfoAndNavigate on the Timer's own thread.
 */
package com.welrovio.Launcher1;

import java.util.TimerTask;

class SplashTask extends TimerTask{
	private final SplashActivity activity;
	
	SplashTask(SplashActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
		activity.loadUserInfoAndNavigate();
		}
}
