/*
 * Asks MainService to refresh whenever the observed content changes, but only while the phone is
 * idle. A change during ringing or a call is dropped, not queued for later.
 */
package com.jalrarel.service;

import android.database.ContentObserver;
import android.os.Handler;
import android.telephony.TelephonyManager;

class ContentChangeObserver extends ContentObserver {

    final MainService service;

    ContentChangeObserver(MainService service, Handler handler) {
        super(handler);
        this.service = service;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (service.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
            service.refresh();
        }
    }

}
