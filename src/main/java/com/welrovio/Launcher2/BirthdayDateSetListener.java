/*
 * Receives the date picked for the birthday, stores year, month and day on the activity and shows
 * them as year-month-day text.
 */
package com.welrovio.Launcher2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    
    final BirthdayActivity activity;

    BirthdayDateSetListener(final BirthdayActivity birthdayActivity) {
        this.activity = birthdayActivity;
    }

    @Override
    public void onDateSet(final DatePicker datePicker, final int year, final int month, final int day) {
        // Month is stored zero-based, as the picker gives it. For example, 5 March 1990 stores
        // month 2 and displays 1990-3-5, with no zero padding.
        this.activity.year = year;
        this.activity.month = month;
        this.activity.day = day;
        // month from the picker is zero-based
        this.activity.birthdayText.setText(new StringBuilder(String.valueOf(this.activity.year)).append("-").append(this.activity.month + 1).append("-").append(this.activity.day).toString());
    }
}
