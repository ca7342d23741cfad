/*
 * Dialog button handler that dismisses the dialog and opens the login screen. The current activity
 * is not finished, so it stays under the login screen.
 */
package com.welrovio.Launcher2;

import android.content.DialogInterface;
import android.content.Intent;

import com.welrovio.Launcher1.LoginActivity;

class LoginDialogListener implements DialogInterface.OnClickListener {
    
    final BaseActivity activity;

    LoginDialogListener(final BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
        this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
    }
}
