/*
 * Leaves the homepage for SportsDetailActivity, finishing the homepage first so back does not
 * return to it.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

import com.jalrarel.util.AppLog;

class TodaySleepClickListener
  implements View.OnClickListener
{
  final LeftsideHomepageActivity activity;
  
  TodaySleepClickListener(LeftsideHomepageActivity paramLeftsideHomepageActivity)
  {
    this.activity = paramLeftsideHomepageActivity;
  }
  
  public void onClick(View paramView)
  {
    AppLog.log("LeftsideHomepageActivity", "wwj>>> button_todaysleep onClick()");
    // finish only schedules the close, so this activity can still start the next screen on the
    // following line.
    this.activity.finish();
    Intent intent = new Intent(this.activity, SportsDetailActivity.class);
    this.activity.startActivity(intent);
  }
}
