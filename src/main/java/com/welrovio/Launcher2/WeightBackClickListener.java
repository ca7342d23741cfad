/*
 * Back button on the weight screen: it finishes that screen and starts the personal-info settings
 * screen.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class WeightBackClickListener implements View.OnClickListener {
    
    final WeightActivity activity;

    WeightBackClickListener(final WeightActivity weightActivity) {
        this.activity = weightActivity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.finish();
        this.activity.startActivity(new Intent(this.activity, SettingPersonInfoActivity.class));
    }
}
