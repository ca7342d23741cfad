/*
 * Dialog button handler on the homepage that dismisses the dialog and starts the static
 * LeftsideHomepageActivity.accessibilitySettingsIntent. That field must be set before this button
 * can be pressed.
 */
package com.welrovio.Launcher2;

import android.content.DialogInterface;

class LoginRedirectDialogListener implements DialogInterface.OnClickListener {
    
    final LeftsideHomepageActivity activity;

    LoginRedirectDialogListener(final LeftsideHomepageActivity leftsideHomepageActivity) {
        this.activity = leftsideHomepageActivity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
        this.activity.startActivity(LeftsideHomepageActivity.accessibilitySettingsIntent);
    }
}
