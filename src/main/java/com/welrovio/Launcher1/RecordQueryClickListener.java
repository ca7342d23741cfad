/*
 * Fetches the user's records for the grid screen. A click posts this same object to the owner's
 * handler, and run sends the session id to the records endpoint and parses the reply. State "1"
 * shows the "list" field from inside "results" in a long toast. Other states show the server's
 * "msg", and a reply that is not valid JSON shows the generic error string.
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

class RecordQueryClickListener implements View.OnClickListener, Runnable {

	private final GridViewActivity owner;
	
	RecordQueryClickListener(GridViewActivity owner) {
        this.owner = owner;
    }
	
	// the request runs on the grid's worker thread
	@Override
	public void onClick(View v) {
		owner.handler.post(this);
	}

	@Override
	public void run() {
		String path = "http://203.0.113.10:8080/c/getRecords";
        AppLog.log("GridViewActivity", "crh>>> onClick() path = " + path);
        Map<String, String> params = new HashMap<String, String>();
        // z carries the owner's session id and is the only parameter sent.
        params.put("z", owner.sessionId);
        String result = HttpUtil.request(path, params);
        AppLog.log("GridViewActivity", "crh>>> onClick() custom result = " + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            String state = jsonObject.getString("state");
            AppLog.log("GridViewActivity", "crh>>> jsonObject state = " + state);
            if(state.equals("1")) {
                String results = jsonObject.getString("results");
                AppLog.log("GridViewActivity", "crh>>> jsonObject results = " + results);
                // results is itself a JSON string, so it is parsed a second time to reach list. A
                // missing results or list key throws JSONException and lands in the catch.
                JSONObject resultsJsonObject = new JSONObject(results);
                String list = resultsJsonObject.getString("list");
                String toastStr = "list = " + list + "\n";
                Toast.makeText(owner.getApplicationContext(),
                        toastStr, Toast.LENGTH_LONG).show();
            } else {
                String msg = jsonObject.getString("msg");
                AppLog.log("GridViewActivity", "crh>>> jsonObject msg = " + msg);
                Toast.makeText(owner.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
           
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.UserReister_msg), Toast.LENGTH_SHORT).show();
        }
	}

}
