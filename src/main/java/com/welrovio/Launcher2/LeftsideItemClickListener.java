/*
 * Routes taps on the settings list by comparing the tapped row's text from initTabs() with four
 * string resources: about me, change password, sports goal and unit change. Three of them open
 * another screen and finish this one. The unit entry shows a two-choice dialog handled by
 * ChoiceDialogListener.
 */
package com.welrovio.Launcher2;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppLog;

class LeftsideItemClickListener
  implements AdapterView.OnItemClickListener
{
  final LeftsideSettingActivity activity;
  
  LeftsideItemClickListener(LeftsideSettingActivity paramLeftsideSettingActivity)
  {
    this.activity = paramLeftsideSettingActivity;
  }
  
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Matching is by displayed text, so list entries must equal these resources exactly. The four
    // checks are separate ifs, and a row whose text matches none does nothing.
    if (((String)this.activity.initTabs().get(paramInt)).equals(this.activity.getString(R.string.accessories_leftside_aboutme)))
    {
      Intent intent = new Intent(this.activity, SettingPersonInfoActivity.class);
      this.activity.finish();
      this.activity.startActivity(intent);
    }
    if (((String)this.activity.initTabs().get(paramInt)).equals(this.activity.getString(R.string.accessories_leftside_changepassword))) {
      // Change password needs a logged-in user. With an empty userId only a toast is shown and the
      // screen stays.
      if (UserSettings.userId.equals(""))
      {
        Toast.makeText(this.activity, R.string.LeftsideListViewAdapter_login, Toast.LENGTH_SHORT).show();
      }
      else
      {
        this.activity.finish();
        Intent intent = new Intent(this.activity, SettingChangepassActivity.class);
        this.activity.startActivity(intent);
      }
    }
    if (((String)this.activity.initTabs().get(paramInt)).equals(this.activity.getString(R.string.accessories_leftside_sportsgoal)))
    {
      this.activity.finish();
      Intent intent = new Intent(this.activity, SettingSportsgoalActivity.class);
      this.activity.startActivity(intent);
    }
    if (((String)this.activity.initTabs().get(paramInt)).equals(this.activity.getString(R.string.accessories_leftside_change)))
    {
      AppLog.logFormat("LZJ", "111111111", new Object[0]);
      // Item order matters: listsetting2 is index 0, which ChoiceDialogListener treats as metric.
      // The negative button has no listener and just closes the dialog.
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity).setTitle(this.activity.getText(R.string.listsetting1)).setItems(new String[] { "" + this.activity.getText(R.string.listsetting2), "" + this.activity.getText(R.string.listsetting3) }, new ChoiceDialogListener(this)).setNegativeButton(this.activity.getText(R.string.listsetting4), null);
      AlertDialog dialog = builder.create();
      dialog.show();
    }
  }
}
