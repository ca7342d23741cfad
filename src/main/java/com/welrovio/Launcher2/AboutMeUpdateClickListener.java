/*
 * Handles the about-me update button. It hides the new-version marker, shows a cancelable spinner
 * with the updates text and posts the activity's refresh runnable to its handler.
 */
package com.welrovio.Launcher2;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.com.bt.craigwatch.R;

/**
 * Starts an update check when the network is available. Otherwise it shows the check-network
 * toast.
 */
class AboutMeUpdateClickListener implements View.OnClickListener {
    
    final LeftsideAboutmeActivity activity;

    AboutMeUpdateClickListener(final LeftsideAboutmeActivity leftsideAboutmeActivity) {
        this.activity = leftsideAboutmeActivity;
    }

    @Override
    public void onClick(final View view) {
        if (this.activity.isNetworkAvailable()) {
            // The marker is hidden before the check starts, so it stays hidden until other code
            // makes it visible again.
            this.activity.image_new.setVisibility(View.INVISIBLE);
            // The dialog is stored on the activity and assigned before the post, so the posted
            // refresh can find it and close it.
            this.activity.progressdialog = ProgressDialog.show(this.activity, "", this.activity.getString(R.string.AboutMe_updates), true);
            this.activity.progressdialog.setCancelable(true);
            this.activity.aboutmeHandler.post(this.activity.refreshAboutmeRunnable);
        } else {
            Toast.makeText(this.activity, R.string.AboutMe_check_network, Toast.LENGTH_SHORT).show();
        }
    }
}
