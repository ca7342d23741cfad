/*
 * Back button of the nickname screen: it finishes that screen and opens the personal info screen,
 * so the nickname page is not left on the back stack.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;

class NicknameBackClickListener
  implements View.OnClickListener
{
  final NicknameActivity activity;
  
  NicknameBackClickListener(NicknameActivity paramNicknameActivity)
  {
    this.activity = paramNicknameActivity;
  }
  
  public void onClick(View paramView)
  {
    this.activity.finish();
    Intent intent = new Intent(this.activity, SettingPersonInfoActivity.class);
    this.activity.startActivity(intent);
  }
}
