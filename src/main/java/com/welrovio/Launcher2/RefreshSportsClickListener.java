/*
 * Asks for fresh sports data by sending a broadcast with action GetSportsDataRequst, which any
 * receiver registered for that action handles. It then shows the refresh toast at once, without
 * waiting for a result.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppLog;

class RefreshSportsClickListener
  implements View.OnClickListener
{
  final LeftsideHomepageActivity activity;
  
  RefreshSportsClickListener(LeftsideHomepageActivity paramLeftsideHomepageActivity)
  {
    this.activity = paramLeftsideHomepageActivity;
  }
  
  public void onClick(View paramView)
  {
    AppLog.log("LeftsideHomepageActivity", "wwj>>> reflesh_sports_data onClick()");
    // The intent carries only the action, with no extras or target component.
    Intent intent = new Intent();
    intent.setAction("GetSportsDataRequst");
    this.activity.sendBroadcast(intent);
    
    Toast.makeText(this.activity.getApplicationContext(), this.activity.getText(R.string.leftside_refresh_data), Toast.LENGTH_SHORT).show();
    
    // Logged after both the broadcast and the toast have gone out.
    AppLog.log("LeftsideHomepageActivity", "wwj>>>\u9352\u950b\u67ca\u93b8\u5910\u6333--sendBroadcast--Sportsdata.GET_SPORTS_DATA_ACTION");
  }
}
