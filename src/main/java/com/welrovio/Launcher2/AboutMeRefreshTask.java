package com.welrovio.Launcher2;

/**
 * Posted to rebuild the about screen's views.
 */
class AboutMeRefreshTask implements Runnable {
    
    final LeftsideAboutmeActivity activity;

    AboutMeRefreshTask(final LeftsideAboutmeActivity leftsideAboutmeActivity) {
        this.activity = leftsideAboutmeActivity;
    }

    @Override
    public void run() {
        this.activity.initViews();
    }
}
