/*
 * Work for the menu's sync entry: it uploads pending records through the activity's sportsHelper,
 * then sends message 1000 so the dialog gets dismissed.
 */
package com.welrovio.Launcher2;

class SyncRunnable implements Runnable {
    
    final LeftsideMenuItemListener listener;

    SyncRunnable(LeftsideMenuItemListener leftsideMenuItemListener) {
        this.listener = leftsideMenuItemListener;
    }

    @Override
    public void run() {
        this.listener.activity.sportsHelper.uploadRecords();
        this.listener.activity.handler.sendEmptyMessage(1000);
    }
}
