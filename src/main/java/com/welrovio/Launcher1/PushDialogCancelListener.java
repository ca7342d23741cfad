package com.welrovio.Launcher1;

import android.content.DialogInterface;

class PushDialogCancelListener implements DialogInterface.OnClickListener {
	final PushActivity activity;

	PushDialogCancelListener(PushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only closes the dialog; no push setting changes.
		dialog.dismiss();
	}
}
