/*
 * Logs out by deleting the stored user info file and clearing UserSettings.userId, then goes to
 * login. If no file exists, it only shows a toast.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.com.bt.craigwatch.R;
import com.welrovio.Launcher1.LoginActivity;

import java.io.File;

class LogoutClickListener
  implements View.OnClickListener
{
  final LeftsideSettingActivity activity;
  
  LogoutClickListener(LeftsideSettingActivity paramLeftsideSettingActivity)
  {
    this.activity = paramLeftsideSettingActivity;
  }
  
  public void onClick(View paramView)
  {
    File file = new File(this.activity.userInfoPath);
    if (file.exists())
    {
      file.delete();
      UserSettings.userId = "";
      // Login opens only if the file is really gone. If the delete fails, the id stays cleared but
      // the user remains on this screen.
      if (!file.exists())
      {
        this.activity.finish();
        Intent intent = new Intent(this.activity, LoginActivity.class);
        this.activity.startActivity(intent);
      }
    }
    else
    {
      Toast.makeText(this.activity, R.string.SettingPersonInfoActivity_lgion, Toast.LENGTH_SHORT).show();
    }
  }
}
