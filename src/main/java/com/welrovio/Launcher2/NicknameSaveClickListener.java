/*
 * Starts a nickname save. Without network it only shows a toast. Otherwise it shows a cancelable
 * progress dialog and posts the activity's updateRunnable to its handler.
 */
package com.welrovio.Launcher2;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.com.bt.craigwatch.R;

class NicknameSaveClickListener
  implements View.OnClickListener
{
  final NicknameActivity activity;
  
  NicknameSaveClickListener(NicknameActivity paramNicknameActivity)
  {
    this.activity = paramNicknameActivity;
  }
  
  public void onClick(View paramView)
  {
    if (!LoginChecker.isNetworkAvailable(this.activity)) {
      Toast.makeText(this.activity, R.string.Ziliao1_inter, Toast.LENGTH_SHORT).show();
    } else {
      this.activity.progressDialog = ProgressDialog.show(this.activity, "", this.activity.getString(R.string.Ziliao1_loading), true);
      // Cancelable, so the user can close the dialog with back, but the posted task still runs.
      this.activity.progressDialog.setCancelable(true);
      this.activity.handler.post(this.activity.updateRunnable);
    }
  }
}
