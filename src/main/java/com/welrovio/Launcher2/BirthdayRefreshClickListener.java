/*
 * Click handler that reopens the birthday screen's date picker, so the user can choose another
 * date.
 */
package com.welrovio.Launcher2;

import android.view.View;

class BirthdayRefreshClickListener implements View.OnClickListener {
    
    final BirthdayActivity activity;

    BirthdayRefreshClickListener(final BirthdayActivity birthdayActivity) {
        this.activity = birthdayActivity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.showDatePicker();
    }
}
