/*
 * Runnable wrapper that lets the save listener queue the activity's changePassword call on its
 * handler.
 */
package com.welrovio.Launcher2;

class ChangePasswordTask
  implements Runnable
{
  final SettingChangepassActivity activity;
  
  ChangePasswordTask(SettingChangepassActivity paramSettingChangepassActivity)
  {
    this.activity = paramSettingChangepassActivity;
  }
  
  public void run()
  {
    this.activity.changePassword();
  }
}
