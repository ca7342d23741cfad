/*
 * Dialog button handler that dismisses the registration screen's progress dialog, the same action
 * RegisterCancelClickListener takes.
 */
package com.welrovio.Launcher1;

import android.content.DialogInterface;

class RegisterOkClickListener implements DialogInterface.OnClickListener {

	private final UserReister owner;
	
	RegisterOkClickListener(UserReister owner) {
        this.owner = owner;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.progressDialog.dismiss();  
		
	}
}
