/*
 * Sends the entered height and the user id to the customer-info endpoint, converting inches to
 * centimetres when metric units are off. When the state is "1", it caches the same centimetre
 * value in UserSettings and asks the activity to save it. Other states show the server's msg, and
 * an unparseable reply only closes the dialog.
 */
package com.welrovio.Launcher2;

import android.widget.Toast;

import com.com.bt.craigwatch.R;

import com.welrovio.Launcher1.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class HeightUpdateTask implements Runnable {
    
    final HeightActivity activity;

    HeightUpdateTask(final HeightActivity heightActivity) {
        this.activity = heightActivity;
    }

    @Override
    public void run() {
        HashMap value = new HashMap<>();
        // the server keeps centimetres, like the cache; an empty height stays empty
        value.put("height", UserSettings.useMetric || this.activity.heightEdit.getText().toString().equals("") ? this.activity.heightEdit.getText().toString() : String.valueOf(Double.parseDouble(this.activity.heightEdit.getText().toString()) * 2.54));
        value.put("z", UserSettings.userId);
        String response = HttpUtil.request("http://203.0.113.10:8080/c/updateCustomerInfo", value);
        try {
            String state = new JSONObject(response).getString("state");
            if (state.equals("1")) {
                this.activity.progressDialog.dismiss();
                Toast.makeText(this.activity, R.string.SettingPersonInfoActivity_bcOK, Toast.LENGTH_SHORT).show();
                // The conversion is repeated from the field, so the cached value matches what was
                // sent. For example, 100 entered in imperial mode is sent and cached as "254.0",
                // and an empty field stays empty.
                if (UserSettings.useMetric || this.activity.heightEdit.getText().toString().equals("")) {
                    UserSettings.height = this.activity.heightEdit.getText().toString();
                } else {
                    // entered in inches, stored in centimetres
                    UserSettings.height = new StringBuilder(String.valueOf(Double.parseDouble(this.activity.heightEdit.getText().toString()) * 2.54)).toString();
                }
                // saveHeight runs only on success, so a rejected save leaves UserSettings.height
                // unchanged.
                this.activity.saveHeight();
            } else {
                this.activity.progressDialog.dismiss();
                Toast.makeText(this.activity, new JSONObject(response).getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A non-JSON reply, or one without state, closes the dialog with no toast and caches
            // nothing.
            this.activity.progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}
