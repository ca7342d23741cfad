/*
 * Cancel button of the download dialog: it closes the dialog and sets cancelled, which ends the
 * download loop after its current write.
 */
package com.welrovio.Launcher1;

import android.content.DialogInterface;

class UpdateProgressCancelListener implements DialogInterface.OnClickListener{
	
	private final UpdateDownloader owner;
	
	UpdateProgressCancelListener(UpdateDownloader owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) { 
		dialog.dismiss(); 
		owner.cancelled = true;
	}	
}
