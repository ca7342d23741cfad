/*
 * Copies the date picked in the birthday dialog into the Ziliao owner's fields and shows it in the
 * birthday field as year-month-day text.
 */
package com.welrovio.Launcher1;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

	private final Ziliao owner;
	
	BirthdayDateSetListener(Ziliao owner) {
        this.owner = owner;
    }
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		owner.year=year;
		// Picker months start at zero, so May arrives as 4 and is stored and shown as 5.
		owner.month=monthOfYear+1;
		owner.day=dayOfMonth;
		owner.birthdayEdit.setText(owner.year+"-"+owner.month+"-"+owner.day);
		
	}
}
