/*
 * Runs the owner's version check and then its registration submit, when posted by the submit
 * click.
 */
package com.welrovio.Launcher1;

class RegisterUpdateRunnable implements Runnable {
	
	private final UserReister owner;
	
	RegisterUpdateRunnable(UserReister owner) {
        this.owner = owner;
    }
	
	@Override
	public void run() {
		owner.checkVersion();
		
		owner.submit();
	}

}
