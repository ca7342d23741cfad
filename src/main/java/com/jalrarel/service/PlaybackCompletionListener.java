/*
 * Stops the service's ringing when a MediaPlayer finishes, so the find-phone alert ends with its
 * sound. A looping player never completes and never triggers this.
 */
package com.jalrarel.service;

import android.media.MediaPlayer;

import com.jalrarel.util.AppLog;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final MainService service;

    PlaybackCompletionListener(MainService service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        AppLog.log("MainService", "crh>>> onCompletion()");
        service.stopRinging();
    }

}
