package com.welrovio.Launcher2;

import android.widget.Toast;

import com.com.bt.craigwatch.R;

import com.welrovio.Launcher1.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the edited weight to the server for the signed-in user, then updates the cached profile
 * weight only once the server reports success.
 */
class WeightSaveTask implements Runnable {
    
    final WeightActivity activity;

    WeightSaveTask(final WeightActivity weightActivity) {
        this.activity = weightActivity;
    }

    @Override
    public void run() {
        try {
            HashMap value = new HashMap<>();
            // the server keeps kilograms, like the cache; an empty weight stays empty
            value.put("weight", UserSettings.useMetric || this.activity.weightEdit.getText().toString().equals("") ? this.activity.weightEdit.getText().toString() : String.valueOf(Double.parseDouble(this.activity.weightEdit.getText().toString()) * 0.4535924));
            value.put("z", UserSettings.userId);
            String response = HttpUtil.request("http://203.0.113.10:8080/c/updateCustomerInfo", value);
            // The response is expected to be a JSON object whose "state" field is "1" on success.
            // Any other state closes the dialog, shows the server's message and keeps the cached weight.
            String state = new JSONObject(response).getString("state");
            if (state.equals("1")) {
                this.activity.progressDialog.dismiss();
                Toast.makeText(this.activity, R.string.SettingPersonInfoActivity_bcOK, Toast.LENGTH_SHORT).show();
                // The cached weight is always kept in kilograms. For example, 150 entered in
                // pounds is stored as 150 × 0.4535924 ≈ 68.04.
                if (UserSettings.useMetric || this.activity.weightEdit.getText().toString().equals("")) {
                    UserSettings.weight = this.activity.weightEdit.getText().toString();
                } else {
                    // entered in pounds, stored in kilograms
                    UserSettings.weight = new StringBuilder(String.valueOf(Double.parseDouble(this.activity.weightEdit.getText().toString()) * 0.4535924)).toString();
                }
            } else {
                this.activity.progressDialog.dismiss();
                Toast.makeText(this.activity, new JSONObject(response).getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON, or that has no "state" field, only closes the
            // progress dialog.
            this.activity.progressDialog.dismiss();
            e.printStackTrace();
        } catch (NumberFormatException e) {
            // a weight in pounds that is no number, such as ".", is not sent
            this.activity.progressDialog.dismiss();
            Toast.makeText(this.activity, R.string.UserReister_msg, Toast.LENGTH_SHORT).show();
        }
    }
}
