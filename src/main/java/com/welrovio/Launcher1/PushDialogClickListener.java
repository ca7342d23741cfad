/*
 * Dialog button handler that closes the dialog first, then starts the intent held in the static
 * PushActivity.accessibilityIntent.
 */
package com.welrovio.Launcher1;

import android.content.DialogInterface;

class PushDialogClickListener implements DialogInterface.OnClickListener{	
	final PushActivity activity;
	
	PushDialogClickListener(PushActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
		this.activity.startActivity(PushActivity.accessibilityIntent);				
	}
	
}
