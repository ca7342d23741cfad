/*
 * Handles the unit choice dialog. The first item (index 0) sets UserSettings.useMetric to true,
 * and any other index sets it to false. The dialog is then dismissed.
 */
package com.welrovio.Launcher2;

import android.content.DialogInterface;

import com.jalrarel.util.AppLog;

class ChoiceDialogListener
  implements DialogInterface.OnClickListener
{
  /**
   * The listener argument is not kept.
   */
  ChoiceDialogListener(LeftsideItemClickListener paramLeftsideItemClickListener) {}
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    AppLog.logFormat("LZJ", "which==" + paramInt, new Object[0]);
    System.out.println("which==" + paramInt);
    if (paramInt == 0) {
      UserSettings.useMetric = true;
    } else {
      UserSettings.useMetric = false;
    }
    paramDialogInterface.dismiss();
  }
}
