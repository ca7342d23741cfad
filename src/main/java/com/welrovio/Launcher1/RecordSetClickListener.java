/*
 * Uploads one record for the grid screen. A click posts this object to the owner's handler, and
 * run sends fixed step, distance, calorie and sleep values with the session id to the set-record
 * endpoint. State and msg are collected first and the toast is chosen after parsing, so success,
 * server failure and an unparsable reply each end in exactly one toast.
 */
package com.welrovio.Launcher1;

import android.view.View;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppLog;

class RecordSetClickListener implements View.OnClickListener, Runnable {

	private final GridViewActivity owner;
	
	RecordSetClickListener(GridViewActivity owner) {
        this.owner = owner;
    }
	
	// the request runs on the grid's worker thread
	@Override
	public void onClick(View v) {
		owner.handler.post(this);
	}

	@Override
	public void run() {
		String path = "http://203.0.113.10:8080/c/setRecord";
        AppLog.log("GridViewActivity", "crh>>> onClick() path = " + path);
        Map<String, String> params = new HashMap<String, String>();
        // Every value here is a fixed string; only z comes from the owner.
        params.put("actualstep", "100");
        params.put("targetstep", "10000");
        params.put("km", "0.01");
        params.put("calories", "0.9");
        params.put("sleeptime", "2014-05-21 22:00:00");
        params.put("waketime", "2014-05-22 06:00:00");
        params.put("lightsleep", "1.8");
        params.put("deepsleep", "6");
        params.put("z", owner.sessionId);
        String result = HttpUtil.request(path, params);
        AppLog.log("GridViewActivity", "crh>>> onClick() custom result = " + result);
        // With these empty defaults, a JSON failure before state is read falls to the else branch
        // and shows msg, which the catch sets to the generic error.
        String state = "";
        String msg = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            state = jsonObject.getString("state");
            AppLog.log("GridViewActivity", "crh>>> jsonObject state = " + state);
            if(state.equals("1")) {
                String results = jsonObject.getString("results");
                AppLog.log("GridViewActivity", "crh>>> jsonObject results = " + results);
            } else {
                msg = jsonObject.getString("msg");
                AppLog.log("GridViewActivity", "crh>>> jsonObject msg = " + msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            msg = owner.getString(R.string.UserReister_msg);
        }
        if(state.equals("1")) {
            Toast.makeText(owner.getApplicationContext(), "\u93b4\u612c\u59db", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(owner.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
	}

}
