/*
 * Writes the homepage toggle's state into a static flag and changes nothing else.
 */
package com.welrovio.Launcher2;

import android.widget.CompoundButton;

/**
 * Mirrors the toggle's checked state into UserSettings.skipAccessibilityPrompt.
 */
class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    
    final LeftsideHomepageActivity activity;

    ToggleCheckListener(final LeftsideHomepageActivity leftsideHomepageActivity) {
        this.activity = leftsideHomepageActivity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
        // The flag lives in UserSettings as a static, so every screen in the process sees the
        // choice, not just this activity.
        if (checked) {
            UserSettings.skipAccessibilityPrompt = true;
        } else {
            UserSettings.skipAccessibilityPrompt = false;
        }
    }
}
