package com.welrovio.Launcher2;

import android.view.View;
import android.widget.TextView;

import com.com.bt.craigwatch.R;

/**
 * Refreshes the label under the main button and toggles the left slider open or closed.
 */
class MainButtonClickListener implements View.OnClickListener {
    
    final BaseActivity activity;

    MainButtonClickListener(final BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(final View view) {
        final TextView textView = (TextView)this.activity.findViewById(R.id.main_btn_below);
        // With no user signed in, the label asks the user to log in or register instead of showing
        // the stored nickname.
        if (UserSettings.userId.equals("")) {
            textView.setText(R.string.lgoin_or_register);
        } else {
            textView.setText(UserSettings.nickname);
        }
        if (this.activity.leftSlider.isOpen()) {
            this.activity.leftSlider.close();
        } else {
            this.activity.leftSlider.open();
        }
    }
}
