/*
 * Runnable that calls the owner's submitInfo on whichever thread runs it.
 */
package com.welrovio.Launcher1;

class ZiliaoSubmitRunnable implements Runnable {

	private final Ziliao owner;
	
	ZiliaoSubmitRunnable(Ziliao owner) {
        this.owner = owner;
    }
	
	@Override
	public void run() {
		owner.submitInfo();
	
	}

}
