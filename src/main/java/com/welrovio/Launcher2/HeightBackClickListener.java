/*
 * Back button on the height screen: it finishes that screen and starts the personal-info settings
 * screen.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class HeightBackClickListener implements View.OnClickListener {
    
    final HeightActivity activity;

    HeightBackClickListener(final HeightActivity heightActivity) {
        this.activity = heightActivity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.finish();
        this.activity.startActivity(new Intent(this.activity, SettingPersonInfoActivity.class));
    }
}
