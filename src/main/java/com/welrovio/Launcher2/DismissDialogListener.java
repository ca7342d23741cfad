/*
 * Dialog button handler that only dismisses its dialog, whichever button was pressed.
 */
package com.welrovio.Launcher2;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    
    final BaseActivity activity;

    DismissDialogListener(final BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
