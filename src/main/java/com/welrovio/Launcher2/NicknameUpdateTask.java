/*
 * Sends the edited nickname with the user id to the server and reads the JSON reply. State "1"
 * stores the nickname in UserSettings and saves user info; any other state shows the reply's msg
 * text. Every path dismisses the progress dialog.
 */
package com.welrovio.Launcher2;

import android.widget.Toast;

import com.com.bt.craigwatch.R;
import com.welrovio.Launcher1.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class NicknameUpdateTask
  implements Runnable
{
  final NicknameActivity activity;
  
  NicknameUpdateTask(NicknameActivity paramNicknameActivity)
  {
    this.activity = paramNicknameActivity;
  }
  
  public void run()
  {
    HashMap value = new HashMap();
    value.put("nickname", this.activity.nicknameEdit.getText().toString());
    value.put("z", UserSettings.userId);
    String response = HttpUtil.request("http://203.0.113.10:8080/c/updateCustomerInfo", value);
    try
    {
      // A reply that is not JSON, or that lacks a state field, lands in the catch below.
      if (new JSONObject(response).getString("state").equals("1"))
      {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity, R.string.SettingPersonInfoActivity_bcOK, Toast.LENGTH_SHORT).show();
        UserSettings.nickname = this.activity.nicknameEdit.getText().toString();
        this.activity.saveUserInfo();
      }
      else
      {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity, new JSONObject(response).getString("msg"), Toast.LENGTH_SHORT).show();
      }
    }
    catch (JSONException localJSONException)
    {
      // Dismissed here too, so a bad reply does not leave the dialog up.
      this.activity.progressDialog.dismiss();
      localJSONException.printStackTrace();
    }
  }
}
