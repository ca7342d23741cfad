package com.welrovio.Launcher2;

/**
 * Posted to ask the server for a newer version.
 */
class AboutMeRefreshTask implements Runnable {
    
    final LeftsideAboutmeActivity activity;

    AboutMeRefreshTask(final LeftsideAboutmeActivity leftsideAboutmeActivity) {
        this.activity = leftsideAboutmeActivity;
    }

    @Override
    public void run() {
        this.activity.checkUpdate();
    }
}
