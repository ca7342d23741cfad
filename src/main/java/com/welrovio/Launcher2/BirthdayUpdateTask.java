/*
 * Sends the birthday text and the user id to the customer-info endpoint. When the reply's state is
 * "1", it caches the text in UserSettings and has the activity save it. Any other state shows the
 * server's msg.
 */
package com.welrovio.Launcher2;

import android.widget.Toast;

import com.com.bt.craigwatch.R;

import com.welrovio.Launcher1.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class BirthdayUpdateTask implements Runnable {
    
    final BirthdayActivity activity;

    BirthdayUpdateTask(final BirthdayActivity birthdayActivity) {
        this.activity = birthdayActivity;
    }

    @Override
    public void run() {
        HashMap value = new HashMap<>();
        // The text is sent exactly as displayed, for example "1990-3-5", without padding.
        value.put("birthday", this.activity.birthdayText.getText().toString());
        value.put("z", UserSettings.userId);
        String response = HttpUtil.request("http://203.0.113.10:8080/c/updateCustomerInfo", value);
        try {
            String state = new JSONObject(response).getString("state");
            if (state.equals("1")) {
                this.activity.progressDialog.dismiss();
                Toast.makeText(this.activity, R.string.SettingPersonInfoActivity_bcOK, Toast.LENGTH_SHORT).show();
                UserSettings.birthday = this.activity.birthdayText.getText().toString();
                this.activity.saveBirthday();
            } else {
                this.activity.progressDialog.dismiss();
                Toast.makeText(this.activity, new JSONObject(response).getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A reply that is not JSON, or has no state, ends here: the dialog closes, no toast
            // appears and nothing is cached.
            this.activity.progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}
