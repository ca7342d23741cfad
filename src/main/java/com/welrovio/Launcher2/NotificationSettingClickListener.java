/*
 * Opens PushActivity from the homepage. BtConnection.IS_BAND_VERSION is only logged here, so
 * unlike PushClickListener the push screen also opens on band versions. The homepage is not
 * finished.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

import com.jalrarel.util.AppLog;
import com.jalrarel.btconnection.BtConnection;
import com.welrovio.Launcher1.PushActivity;

class NotificationSettingClickListener
  implements View.OnClickListener
{
  final LeftsideHomepageActivity activity;
  
  NotificationSettingClickListener(LeftsideHomepageActivity paramLeftsideHomepageActivity)
  {
    this.activity = paramLeftsideHomepageActivity;
  }
  
  public void onClick(View paramView)
  {
    // These are log lines only and do not affect navigation.
    AppLog.log("LeftsideHomepageActivity", "wwj>>> imageSetting onClick()");
    AppLog.log("LeftsideHomepageActivity", "wwj>>> BluetoothManager.IS_BAND_VERSION=" + BtConnection.IS_BAND_VERSION);
    

    this.activity.startActivity(new Intent(this.activity, PushActivity.class));
  }
}
