/*
 * Routes taps in the left-side menu by position: 0 home, 1 history, 2 upload of pending history, 3
 * settings and 4 about. Any other position closes the slider. The navigation entries set the
 * title, finish the current activity and start the target. History and sync first need a signed-in
 * user and a network.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.com.bt.craigwatch.R;

class LeftsideMenuItemListener implements AdapterView.OnItemClickListener {
    
    final BaseActivity activity;

    LeftsideMenuItemListener(final BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        switch (position) {
            case 0: {
                this.activity.titleText.setText(this.activity.getText(R.string.accessories_leftside_homepage));
                final Intent intent = new Intent(this.activity, LeftsideHomepageActivity.class);
                // The activity finishes before the new one starts, so the current screen is
                // dropped rather than kept under the target.
                this.activity.finish();
                this.activity.startActivity(intent);
                break;
            }
            case 1: {
                // The sign-in check comes before the network check, so a signed-out user who is
                // offline sees the register prompt.
                if (UserSettings.userId.equals("")) {
                    this.activity.showRegisterPrompt();
                } else if (!this.activity.isNetworkAvailable()) {
                    this.activity.showNetworkError();
                } else {
                    this.activity.titleText.setText(this.activity.getText(R.string.accessories_leftside_history));
                    final Intent intent2 = new Intent(this.activity, LeftsideHistoryActivity.class);
                    this.activity.finish();
                    this.activity.startActivity(intent2);
                }
                break;
            }
            case 2: {
                if (UserSettings.userId.equals("")) {
                    this.activity.showRegisterPrompt();
                } else if (!this.activity.isNetworkAvailable()) {
                    this.activity.showNetworkError();
                } else {
                    // The loading dialog is stored on the activity so the handler can dismiss it
                    // when SyncRunnable sends message 1000.
                    this.activity.dialog = this.activity.sportsHelper.createLoadingDialog(this.activity, this.activity.getString(R.string.leftside_sync_data_history));
                    this.activity.dialog.show();
                    // The upload runs on a new thread only when rows are pending. With zero
                    // pending rows, the dialog is dismissed right after it is shown.
                    if (SportsData.pendingRowCount > 0) {
                        new Thread(new SyncRunnable(this)).start();
                    } else {
                        this.activity.dialog.dismiss();
                    }
                }
                break;
            }
            case 3: {
                this.activity.titleText.setText(this.activity.getText(R.string.accessories_leftside_setting));
                final Intent intent3 = new Intent(this.activity, LeftsideSettingActivity.class);
                this.activity.finish();
                this.activity.startActivity(intent3);
                break;
            }
            case 4: {
                this.activity.titleText.setText(this.activity.getText(R.string.accessories_leftside_about));
                final Intent intent4 = new Intent(this.activity, LeftsideAboutmeActivity.class);
                this.activity.finish();
                this.activity.startActivity(intent4);
                break;
            }
            default: {
                this.activity.leftSlider.close();
                break;
            }
        }
    }
}
