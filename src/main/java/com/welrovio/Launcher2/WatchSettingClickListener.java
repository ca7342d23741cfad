/*
 * Opens WatchActivity from the homepage and leaves the homepage running, so back returns to it.
 * The log call has no effect on navigation.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

import com.jalrarel.util.AppLog;
import com.welrovio.Launcher1.WatchActivity;

class WatchSettingClickListener
  implements View.OnClickListener
{
  final LeftsideHomepageActivity activity;
  
  WatchSettingClickListener(LeftsideHomepageActivity paramLeftsideHomepageActivity)
  {
    this.activity = paramLeftsideHomepageActivity;
  }
  
  public void onClick(View paramView)
  {
    AppLog.log("LeftsideHomepageActivity", "wwj>>> imageSetting onClick()");
    this.activity.startActivity(new Intent(this.activity, WatchActivity.class));
  }
}
