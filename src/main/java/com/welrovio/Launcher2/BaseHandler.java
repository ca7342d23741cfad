/*
 * Handler for BaseActivity that closes the activity's loading dialog when message 1000 arrives and
 * only logs any other message code.
 */
package com.welrovio.Launcher2;

import android.os.Handler;
import android.os.Message;

import com.jalrarel.util.AppLog;

class BaseHandler extends Handler {
    
    final BaseActivity activity;

    BaseHandler(final BaseActivity baseActivity) {
        super();
        this.activity = baseActivity;
    }

    @Override
    public void handleMessage(final Message message) {
        // 1000 is sent once the history sync has finished
        if (message.what == 1000) {
            // The dialog must have been created and shown before message 1000 is sent, as the
            // menu's sync entry does.
            this.activity.dialog.dismiss();
        } else {
            AppLog.log("BaseActivity", "dbg>>>--\u5a11\u581f\u4f05\u95bf\u6b12\ue1e4 ");
        }
    }
}
