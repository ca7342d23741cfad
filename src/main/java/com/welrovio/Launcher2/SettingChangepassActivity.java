/*
 * Changes the account password after checking the old one locally and confirming the change with
 * the server. onCreate wires up three password fields, a background HandlerThread, click listeners
 * for back and submit, and a focus listener for each field, all of which get the activity itself.
 * changePassword reads the fields into the shared params map, compares the old password with
 * UserSettings.password, sends the request and reads a JSON reply whose "state" decides success.
 * On success, the stored password is replaced and the user goes back to LeftsideSettingActivity.
 */
package com.welrovio.Launcher2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.com.bt.craigwatch.R;
import com.welrovio.Launcher1.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingChangepassActivity extends Activity {
	
	private ImageView backButton;
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	private Button submitButton;
	ProgressDialog progressDialog = null;
	private String oldPassword;
	
	/**
	 * Shared by every changePassword call. Each call writes the same three keys again, so values
	 * never pile up.
	 */
	HashMap params =new HashMap();
	Handler handler;
	/**
	 * Kept as a field so that onDestroy can remove this exact instance from the background
	 * handler.
	 */
	Runnable changeTask = new ChangePasswordTask(SettingChangepassActivity.this);
	
	public void changePassword(){
		String userid=UserSettings.userId;
		String password = UserSettings.password;
		oldPassword = oldPasswordEdit.getText().toString();
		String newPassword = newPasswordEdit.getText().toString();
		params.put("oldPassword", oldPassword);
		params.put("newPassword", newPassword);
		params.put("z", userid);
		// The old password is checked against the locally stored copy before any network call. On
		// a mismatch the method stops after a toast and sends nothing.
		if(!oldPassword.equals(password)){
			Toast.makeText(SettingChangepassActivity.this, R.string.SettingChangepassActivity_oldpwd_error, Toast.LENGTH_SHORT).show();
			return;
		}
		String result = HttpUtil.request("http://203.0.113.10:8080/c/changePassword", params);
		try {
			// A reply that is not JSON, or has no "state" key, ends up in the JSONException branch
			// and shows the network-error toast.
			JSONObject jsonObject=new JSONObject(result);
			String state=jsonObject.getString("state");
			// msg is error reason
			if(state.equals("1")){
				// The local copy changes only after the server answers "1", so the next local
				// old-password check compares against the new value.
				UserSettings.password = newPassword;
				Toast.makeText(SettingChangepassActivity.this, R.string.SettingChangepassActivity_xgOK, Toast.LENGTH_SHORT).show();
				this.finish();
				progressDialog.dismiss();
				startActivity(new Intent(SettingChangepassActivity.this, LeftsideSettingActivity.class));	
				
			}else{
				progressDialog.dismiss();
				// On failure, the server's "msg" text is shown to the user directly.
				Toast.makeText(SettingChangepassActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
			}
			
		} catch (JSONException e) {
			progressDialog.dismiss();
			Toast.makeText(SettingChangepassActivity.this, R.string.SettingChangepassActivity_inter, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_changepass_activity_layout);
		((TextView)findViewById(R.id.text_back_top_tab)).setText(R.string.accessories_leftside_changepassword);
		
		backButton=(ImageView)findViewById(R.id.back_top_tab);
		oldPasswordEdit=(LineEditText)findViewById(R.id.e1);
		newPasswordEdit=(LineEditText)findViewById(R.id.e2);
		confirmPasswordEdit=(LineEditText)findViewById(R.id.e3);
		submitButton=(Button)findViewById(R.id.btn);
		HandlerThread mHanderThread = new HandlerThread("mythread");
		mHanderThread.start();
		// Work posted through handler runs on mHanderThread and not on the UI thread.
		handler = new  Handler(mHanderThread.getLooper());
	
		backButton.setOnClickListener(new ChangePasswordBackClickListener(SettingChangepassActivity.this));
		submitButton.setOnClickListener(new ChangePasswordSaveClickListener(SettingChangepassActivity.this));
		
		oldPasswordEdit.setOnFocusChangeListener(new OldPasswordFocusListener(SettingChangepassActivity.this));
		newPasswordEdit.setOnFocusChangeListener(new NewPasswordFocusListener(SettingChangepassActivity.this));
		confirmPasswordEdit.setOnFocusChangeListener(new ConfirmPasswordFocusListener(SettingChangepassActivity.this));
		
	
	}
	
	@Override
	protected void onDestroy() {
		// Callbacks are removed and the looper is stopped before super.onDestroy, so no queued
		// change runs during teardown.
		handler.removeCallbacks(changeTask);
		handler.getLooper().quit();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen and opens LeftsideSettingActivity explicitly. The key event
		// still reaches super.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			this.finish();
			startActivity(new Intent(SettingChangepassActivity.this,LeftsideSettingActivity.class));
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
