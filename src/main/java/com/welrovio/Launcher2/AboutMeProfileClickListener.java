/*
 * Handles the profile entry on the about-me screen: a signed-out user goes to login, a signed-in
 * user goes to personal-info settings.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

import com.welrovio.Launcher1.LoginActivity;

class AboutMeProfileClickListener implements View.OnClickListener {
    
    final LeftsideAboutmeActivity activity;

    AboutMeProfileClickListener(final LeftsideAboutmeActivity leftsideAboutmeActivity) {
        this.activity = leftsideAboutmeActivity;
    }

    @Override
    public void onClick(final View view) {
        // An empty userId means no one is signed in. Both branches finish the about-me screen
        // after starting the next one.
        if (UserSettings.userId.equals("")) {
            this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
            this.activity.finish();
        } else {
            this.activity.startActivity(new Intent(this.activity, SettingPersonInfoActivity.class));
            this.activity.finish();
        }
    }
}
