/*
 * Save button on the weight screen. Without a network it only shows a toast; otherwise it shows a
 * cancelable loading dialog and posts the activity's save task to its worker handler.
 */
package com.welrovio.Launcher2;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.com.bt.craigwatch.R;

class WeightSaveClickListener implements View.OnClickListener {
    
    final WeightActivity activity;

    WeightSaveClickListener(final WeightActivity weightActivity) {
        this.activity = weightActivity;
    }

    @Override
    public void onClick(final View view) {
        if (!LoginChecker.isNetworkAvailable(this.activity)) {
            Toast.makeText(this.activity, R.string.Ziliao1_inter, Toast.LENGTH_SHORT).show();
        } else {
            this.activity.progressDialog = ProgressDialog.show(this.activity, "", this.activity.getString(R.string.Ziliao1_loading), true);
            this.activity.progressDialog.setCancelable(true);
            // The dialog is assigned before posting because WeightSaveTask dismisses
            // progressDialog on every outcome, including a bad number.
            this.activity.worker.post(this.activity.saveTask);
        }
    }
}
