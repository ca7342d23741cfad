/*
 * Opens the system Bluetooth settings screen through the platform's settings action. The homepage
 * activity is not finished, so back returns to it.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class BluetoothSettingsClickListener
  implements View.OnClickListener
{
  final LeftsideHomepageActivity activity;
  
  BluetoothSettingsClickListener(LeftsideHomepageActivity paramLeftsideHomepageActivity)
  {
    this.activity = paramLeftsideHomepageActivity;
  }
  
  public void onClick(View paramView)
  {
    this.activity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
  }
}
