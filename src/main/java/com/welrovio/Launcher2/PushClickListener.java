/*
 * Opens the push screen from the homepage unless BtConnection.IS_BAND_VERSION is set. In that case
 * it only shows the band_not_support_push toast. The homepage stays open on both paths.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppLog;
import com.jalrarel.btconnection.BtConnection;
import com.welrovio.Launcher1.PushActivity;

class PushClickListener
  implements View.OnClickListener
{
  final LeftsideHomepageActivity activity;
  
  PushClickListener(LeftsideHomepageActivity paramLeftsideHomepageActivity)
  {
    this.activity = paramLeftsideHomepageActivity;
  }
  
  public void onClick(View paramView)
  {
    AppLog.log("LeftsideHomepageActivity", "wwj>>> imageSetting onClick()");
    AppLog.log("LeftsideHomepageActivity", "wwj>>> BluetoothManager.IS_BAND_VERSION=" + BtConnection.IS_BAND_VERSION);
    // The flag is read on every click, so a change to it takes effect on the next tap.
    if (BtConnection.IS_BAND_VERSION) {
      Toast.makeText(this.activity.getApplicationContext(), R.string.band_not_support_push, Toast.LENGTH_SHORT).show();
    } else {
      this.activity.startActivity(new Intent(this.activity, PushActivity.class));
    }
  }
}
