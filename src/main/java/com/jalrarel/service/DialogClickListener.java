package com.jalrarel.service;

import android.content.DialogInterface;

/**
 * Does nothing on click. The OK button still closes the dialog, because an AlertDialog button
 * dismisses it by default.
 */
class DialogClickListener implements DialogInterface.OnClickListener{

    /**
     * This method will be called when a button in the dialog is clicked.
     *
     * @param dialog the dialog that received the click
     * @param which  the button that was clicked (ex.
     *               {@link DialogInterface#BUTTON_POSITIVE}) or the position
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
