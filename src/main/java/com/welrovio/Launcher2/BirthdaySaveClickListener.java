/*
 * Save button on the birthday screen. Without a network it only shows a toast; otherwise it shows
 * a cancelable loading dialog and posts the activity's save task to its worker handler.
 */
package com.welrovio.Launcher2;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.com.bt.craigwatch.R;

class BirthdaySaveClickListener implements View.OnClickListener {
    
    final BirthdayActivity activity;

    BirthdaySaveClickListener(final BirthdayActivity birthdayActivity) {
        this.activity = birthdayActivity;
    }

    @Override
    public void onClick(final View view) {
        if (!LoginChecker.isNetworkAvailable(this.activity)) {
            Toast.makeText(this.activity, R.string.Ziliao1_inter, Toast.LENGTH_SHORT).show();
        } else {
            this.activity.progressDialog = ProgressDialog.show(this.activity, "", this.activity.getString(R.string.Ziliao1_loading), true);
            this.activity.progressDialog.setCancelable(true);
            // The dialog is assigned before posting so the posted task can reach it.
            // BirthdayUpdateTask dismisses it on every outcome.
            this.activity.worker.post(this.activity.saveTask);
        }
    }
}
