package com.welrovio.Launcher2;

import android.view.View;
import android.widget.Toast;

import com.com.bt.craigwatch.R;

class OldPasswordFocusListener
  implements View.OnFocusChangeListener
{
  final SettingChangepassActivity activity;
  
  OldPasswordFocusListener(SettingChangepassActivity paramSettingChangepassActivity)
  {
    this.activity = paramSettingChangepassActivity;
  }
  
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    // Shown only on leaving the field, and only when it holds nothing but spaces.
    if ((!paramBoolean) && (this.activity.oldPasswordEdit.getText().toString().trim().equals(""))) {
      Toast.makeText(this.activity, R.string.SettingChangepassActivity_newpwd_no_null, Toast.LENGTH_SHORT).show();
    }
  }
}
