/*
 * Handler for the update prompt's ignore button; it only closes the prompt, so no download starts.
 */
package com.welrovio.Launcher1;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
	
	private final UpdateDownloader owner;
	
	UpdateCancelListener(UpdateDownloader owner) {
        this.owner = owner;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int which) { 
		dialog.dismiss(); 
	}	
}
