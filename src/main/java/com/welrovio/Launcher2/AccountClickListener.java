/*
 * Sends the user from the current screen either to login or to the personal info screen, chosen by
 * whether UserSettings.userId is empty. Either way the current activity is finished.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

import com.welrovio.Launcher1.LoginActivity;

class AccountClickListener
  implements View.OnClickListener
{
  final BaseActivity activity;
  
  AccountClickListener(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }
  
  public void onClick(View paramView)
  {
    // An empty id means no one is logged in.
    if (UserSettings.userId.equals(""))
    {
      Intent intent = new Intent(this.activity, LoginActivity.class);
      this.activity.startActivity(intent);
      this.activity.finish();
    }
    else
    {
      Intent intent = new Intent(this.activity, SettingPersonInfoActivity.class);
      this.activity.startActivity(intent);
      this.activity.finish();
    }
  }
}
