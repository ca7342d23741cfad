/*
 * Validates the change-password form before any server work. Each failed check shows one toast and
 * stops. Only a form that passes every check gets a progress dialog and has the change task posted
 * to the activity's handler.
 */
package com.welrovio.Launcher2;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.com.bt.craigwatch.R;

class ChangePasswordSaveClickListener
  implements View.OnClickListener
{
  final SettingChangepassActivity activity;
  
  ChangePasswordSaveClickListener(SettingChangepassActivity paramSettingChangepassActivity)
  {
    this.activity = paramSettingChangepassActivity;
  }
  
  public void onClick(View paramView)
  {
    // Checks run in this order: network, old password empty, new password empty, confirm mismatch,
    // old password wrong. For example, old "a", new "b" and confirm "c" stops at the mismatch
    // toast.
    if (!LoginChecker.isNetworkAvailable(this.activity))
    {
      Toast.makeText(this.activity, R.string.SettingChangepassActivity_inter, Toast.LENGTH_SHORT).show();
    }
    else
    {
      String newPassword = this.activity.newPasswordEdit.getText().toString();
      if (this.activity.oldPasswordEdit.getText().toString().equals(""))
      {
        Toast.makeText(this.activity, R.string.SettingChangepassActivity_oldpwd, Toast.LENGTH_SHORT).show();
      }
      else if (newPassword.equals(""))
      {
        Toast.makeText(this.activity, R.string.SettingChangepassActivity_newpwd, Toast.LENGTH_SHORT).show();
      }
      else if (!this.activity.confirmPasswordEdit.getText().toString().equals(newPassword))
      {
        Toast.makeText(this.activity, R.string.SettingChangepassActivity_newpwds, Toast.LENGTH_SHORT).show();
      }
      else
      {
        // The old password is compared with the copy kept in UserSettings, not with the server.
        String storedPassword = UserSettings.password;
        if (this.activity.oldPasswordEdit.getText().toString().equals(storedPassword))
        {
          // Indeterminate dialog with an empty title, stored in the activity's progressDialog
          // field rather than locally.
          this.activity.progressDialog = ProgressDialog.show(this.activity, "", this.activity.getString(R.string.SettingChangepassActivity_loading), true);
          
          // post queues the task on the handler's looper, so it runs after this click returns.
          this.activity.handler.post(this.activity.changeTask);
        }
        else
        {
          Toast.makeText(this.activity, R.string.SettingChangepassActivity_oldpwd_error, Toast.LENGTH_SHORT).show();
        }
      }
    }
  }
}
