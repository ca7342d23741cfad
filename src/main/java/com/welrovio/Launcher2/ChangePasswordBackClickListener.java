/*
 * Back button of the change-password screen: it closes that screen and opens the left-side
 * settings screen, so the back stack does not keep the change-password page.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class ChangePasswordBackClickListener
  implements View.OnClickListener
{
  final SettingChangepassActivity activity;
  
  ChangePasswordBackClickListener(SettingChangepassActivity paramSettingChangepassActivity)
  {
    this.activity = paramSettingChangepassActivity;
  }
  
  public void onClick(View paramView)
  {
    this.activity.finish();
    Intent intent = new Intent(this.activity, LeftsideSettingActivity.class);
    this.activity.startActivity(intent);
  }
}
