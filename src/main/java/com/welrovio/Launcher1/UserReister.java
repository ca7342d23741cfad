/*
 * Registration screen: the user enters phone number, nickname and a password twice, and doRegister
 * sends a pipe-separated record to the registration endpoint, then logs in with the same
 * credentials. On success the account data goes into sessionMap, which travels in a Bundle under
 * "session" to the Ziliao profile screen, and the login session id, password and user name are
 * copied into the static UserSettings. Every outcome of doRegister dismisses progressDialog, so it
 * has to be set before doRegister runs.
 */
package com.welrovio.Launcher1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.com.bt.craigwatch.R;
import com.welrovio.Launcher2.LoginChecker;
import com.welrovio.Launcher2.UserSettings;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserReister extends Activity {
	ProgressDialog progressDialog;
	private EditText phoneEdit;
	EditText passwordEdit;
	EditText rePasswordEdit;
	private EditText nicknameEdit;
	private Button registerButton;
	private ImageButton backButton;
	/**
	 * Filled by doRegister from the raw, untrimmed field text and reused for the login request and
	 * sessionMap.
	 */
	String phoneNumber;
	String password;
	Handler handler;
	private HashMap sessionMap=new HashMap();
	Runnable updateRunnable=new RegisterUpdateRunnable(this);
	
	/**
	 * Checks fields in order and toasts only the first problem: blank phone, blank nickname, blank
	 * password, then a mismatch. Values are trimmed, so spaces alone count as blank and "abc "
	 * matches "abc".
	 */
	private boolean validateInput()
	{
		boolean valid = false;
		if(phoneEdit.getText().toString().trim().equals(""))
		{
			Toast.makeText(UserReister.this, R.string.UserReister_phonenumber_no_null,Toast.LENGTH_SHORT).show();
		}
		else if(nicknameEdit.getText().toString().trim().equals(""))
		{
			Toast.makeText(UserReister.this, R.string.UserReister_nickname_no_null,Toast.LENGTH_SHORT).show();
		}
		else if(passwordEdit.getText().toString().trim().equals(""))
	
		{
			Toast.makeText(UserReister.this, R.string.UserReister_passwork_no_null,Toast.LENGTH_SHORT).show();
		}
		else if(!rePasswordEdit.getText().toString().trim().equals(passwordEdit.getText().toString().trim()))
		{
			Toast.makeText(UserReister.this, R.string.UserReister_passwork_no,Toast.LENGTH_SHORT).show();
		}
		else
		{
			valid = true;
			
		}
		
		return valid;
	}
	
	final boolean isNetworkAvailable() {
		return LoginChecker.isNetworkAvailable(this);
	}
	
	/**
	 * Reports the installed versionName and the app type string to the update endpoint; only a
	 * reply whose state is "1" changes UserSettings.newVersionMark, setting it to "0", while other
	 * or unparsable replies leave it as is.
	 */
	final void checkVersion(){
		PackageManager packageManager = getPackageManager();

		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
		}
		
		HashMap map = new HashMap();
		String version = packageInfo.versionName;
		String m_type = getString(R.string.app_name_on_service);
		map.put("version", version);
		map.put("m_type", m_type);
		String url = "http://203.0.113.10:8080" + "/c/update";
		String responseStr = HttpUtil.request(url, map);
		JSONObject responseObject;
		String state;
		try {
			responseObject = new JSONObject(responseStr);
			state = responseObject.getString("state");
			if (state.equals("1")) {
				UserSettings.newVersionMark = "0";
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The six-character minimum applies only in CN and TW locales; elsewhere any password that
	 * passed validateInput is registered. The length is of the untrimmed text, so in CN "12345"
	 * shows the warning dialog and "123456" registers.
	 */
	public void submit(){
		if(validateInput())
		{
			if(getResources().getConfiguration().locale.getCountry().equals("CN")||getResources().getConfiguration().locale.getCountry().equals("TW"))
			{
				if(passwordEdit.length()>=6)
					doRegister();
				else
					showMobileWarning(); 
			}
			else
			{
				doRegister();
			}
		}
	}
	
	public void showMobileWarning(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.UserReister_title);
		builder.setMessage(R.string.UserReister_msg);
		builder.setPositiveButton(R.string.UserReister_OK,new RegisterOkClickListener(this));
		builder.setNegativeButton(R.string.UserReister_cancel,new RegisterCancelClickListener(this));
		builder.create();
		builder.show();
	}
	
	public void doRegister(){
		TelephonyManager telManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telManager.getSubscriberId(); // IMSI
        // 获取设备号
        String deviceId = telManager.getDeviceId(); // device ID
        // 获取设备IP
        WifiManager  wifiManager= (WifiManager)getSystemService(Context.WIFI_SERVICE);  
        WifiInfo wifiInfo = null == wifiManager ? null : wifiManager.getConnectionInfo();
        // The address is the decimal text of the int WifiInfo returns, not dotted form; with no
        // Wi-Fi manager or connection info the concatenation below writes the text "null", as it
        // does for a null IMSI or device ID.
        String ip = (null != wifiInfo) ? Integer.toString(wifiInfo.getIpAddress())  : null;

		// state and msg start empty so a reply that cannot be parsed falls through to the failure
		// branch with the generic failure toast.
		String state="";
		phoneNumber=phoneEdit.getText().toString();//phoneNumber
		password=passwordEdit.getText().toString();//password
		String username=phoneNumber;
		String msg="";
		String phone="";
		String uid="";
		String sn = "23";
		String session = "12345";
		String type = "1";
		String device = "1248";
		String version = "321";
		// Ten fields joined by "|" in a fixed order: sn, session, ip, deviceId, imsi, type,
		// username (the phone number), device, password, version.
		String params = sn + "|" + session + "|" + ip + "|" + deviceId + "|" + imsi + "|" + type + "|" +username + "|" +device + "|" +password + "|" +version;
		String responseStr=null;
		try {
			responseStr=HttpUtil.postText("http://203.0.113.10:8080" + "/c/reg",params);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		JSONObject responseObj;
		try {
			responseObj = new JSONObject(responseStr);
			state = responseObj.getString("state");
			if(state.equals("1")){
				String results = responseObj.getString("results");
				JSONObject resultsObject = new JSONObject(results);
				phone = resultsObject.getString("phone");
				uid = resultsObject.getString("uid");//userid
				// This registration session is later replaced by the one from the login reply,
				// which is the one stored.
				session = resultsObject.getString("session");
			}else{
				msg = responseObj.getString("msg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(state.equals("1"))
		{
			//注册已经成功
			UserSettings.nickname=nicknameEdit.getText().toString();
			// Keys read later by Ziliao: userName holds the nickname, pass the password,
			// s_sessionid the login session; name, s_userid and s_username hold the entered phone,
			// the server uid and the server phone.
			sessionMap.put("userName", nicknameEdit.getText().toString());
			sessionMap.put("name", phoneNumber);
			sessionMap.put("pass", password);
			sessionMap.put("s_userid", uid);
			sessionMap.put("s_username", phone);
			Intent intent=new Intent(UserReister.this,Ziliao.class);
			// Logs in straight away with the new credentials to get a session id for the profile
			// step.
			responseStr = HttpUtil.login("http://203.0.113.10:8080" + "/c/login", phoneNumber,password); 
			JSONObject responseObject;
			String login_state;
			try {
				responseObject = new JSONObject(responseStr);
				login_state = responseObject.getString("state");
				String results = responseObject.getString("results");
				JSONObject resultsObject = new JSONObject(results);
				String session_id = resultsObject.getString("session");
				sessionMap.put("s_sessionid", session_id);
				// These globals are set whenever the login reply parses with a results object,
				// before login_state is checked, so a failed login can still change them.
				UserSettings.userId = session_id;
				UserSettings.password = password;
				UserSettings.userName = username;
				if (login_state.equals("1")) {
					Bundle bundle=new Bundle();
					bundle.putSerializable("sessionid", sessionMap);
					intent.putExtra("session",bundle);
					progressDialog.dismiss();
					// finish comes before startActivity so this screen leaves the back stack;
					// Ziliao's back key opens a new registration screen instead.
					finish();
					startActivity(intent);
				} else {
					progressDialog.dismiss();
					Toast.makeText(UserReister.this, R.string.UserReister_msg,Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				progressDialog.dismiss();
				Toast.makeText(UserReister.this, R.string.UserReister_msg,Toast.LENGTH_SHORT).show();
			}
		}
		else{
			progressDialog.dismiss();
			// Compares the server's msg text with a fixed string to choose the phone-number toast;
			// any other msg, including an empty one, gets the generic failure toast.
			if(msg.equals("\u7487\u30e6\u589c\u93c8\u54c4\u5f7f\u942e\u4f78\u51e1\u7f01\u5fda\ue766\u5a09\u3125\u553d.")){
				Toast.makeText(getApplicationContext(), R.string.UserReister_mobile_phone,Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(getApplicationContext(), R.string.UserReister_failed,Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhuce_main);
		// Background looper for handler, so work posted to it stays off the UI thread; onDestroy
		// removes pending updateRunnable calls and quits it.
		HandlerThread thread=new HandlerThread("MyHandlerThread");
		thread.start();
		handler=new Handler(thread.getLooper());
		phoneEdit=(LoginEditText)findViewById(R.id.registerUser);
		passwordEdit=(LoginEditText)findViewById(R.id.registerPwd);
		nicknameEdit=(LoginEditText)findViewById(R.id.users);
		rePasswordEdit=(LoginEditText)findViewById(R.id.reregisterPwd);
		backButton=(ImageButton)findViewById(R.id.backBtn);
		registerButton=(Button)findViewById(R.id.register_btn);
		backButton.setOnClickListener(new RegisterBackClickListener(this));
		backButton.setOnTouchListener(new RegisterBackTouchListener(this));
		passwordEdit.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));
		rePasswordEdit.setOnFocusChangeListener(new RegisterRePasswordFocusListener(this));
		registerButton.setOnClickListener(new RegisterSubmitClickListener(this));
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		handler.removeCallbacks(updateRunnable);
		handler.getLooper().quit();
	}
	
	@Override	
	public boolean onKeyDown(int keyCode, KeyEvent event)//覆写Activity类的onKeyDown(int keyCode, KeyEvent event)方法 
	{
	   Intent intent=null;
	   // Back finishes this screen and opens LoginActivity; the event still goes on to super.
	   if ((keyCode == KeyEvent.KEYCODE_BACK))
	   { 
		   finish();
		   intent=new Intent(UserReister.this,LoginActivity.class);   
		   startActivity(intent);
	   }
	   return super.onKeyDown(keyCode, event);
	}   
}
