/*
 * Back button on the birthday screen: it finishes that screen and starts the personal-info
 * settings screen.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class BirthdayBackClickListener implements View.OnClickListener {
    
    final BirthdayActivity activity;

    BirthdayBackClickListener(final BirthdayActivity birthdayActivity) {
        this.activity = birthdayActivity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.finish();
        this.activity.startActivity(new Intent(this.activity, SettingPersonInfoActivity.class));
    }
}
