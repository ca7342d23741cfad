package com.welrovio.Launcher1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppContextManager;
import com.welrovio.Launcher2.LoginChecker;
import com.welrovio.Launcher2.UserSettings;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SdCardPath")
public class LoginActivity extends Activity {
	private final String filesDir = AppContextManager
			.getInstance().getContext().getFilesDir().getAbsolutePath();
	String userInfoPath = filesDir + "/" + "rwatchlzj" + "/"
			+ "userInfo.txt";
	ProgressDialog progressDialog;
	EditText userEditText;
	EditText pwdEditText;

	HashMap requestParams = new HashMap();
	Handler handler;
	Runnable pendingTask = new LoginPendingRunnable(this);
	HashMap pendingParams = new HashMap();

	/**
	 * load customer information from web.
	 */
	final void loadCustomerInfo() {
		requestParams.put("z", UserSettings.userId);
		String res = HttpUtil.request(
				"http://203.0.113.10:8080/c/getCustomerInfo", requestParams);
		try {
			JSONObject jsonObj = new JSONObject(res);
			String state = jsonObj.getString("state");
			String results = jsonObj.getString("results");
			JSONObject o = new JSONObject(results);
			if (state.equals("1")) {
				String gender = o.getString("gender");
				String height = o.getString("height");
				String weight = o.getString("weight");
				String nickname = o.getString("nickname");
				String birthday = o.getString("birthday");
				String phonenum = o.getString("phonenumber");
				String email = o.getString("email");
				if (gender.equals("0")) {
					gender = getString(R.string.ziliao_man);
				} else if (gender.equals("1")) {
					gender = getString(R.string.ziliao_woman);
				}
				UserSettings.userName = phonenum;
				UserSettings.email = email;
				UserSettings.gender = gender;
				UserSettings.height = height;
				UserSettings.weight = weight;
				UserSettings.nickname = nickname;
				UserSettings.birthday = birthday;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// the method of delete the file
	final void deleteFileAt(String fileName) {
		File file = new File(fileName);
		if (file.isFile() && file.exists()) {
			file.delete();
		}
	}

	private static void appendLine(String filePath, String line) {
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(filePath, true));
			writer.write(line, 0, line.length());
			writer.newLine();
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/*
	 * just check if the current state is log in state
	 */
	final boolean isReady() {
		return LoginChecker.isNetworkAvailable(this);
	}

	// for checking update
	final void checkUpdate() {
		PackageManager manager = getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		HashMap map = new HashMap();
		String version = info.versionName;
		String m_type = getString(R.string.app_name_on_service);
		map.put("version", version);
		map.put("m_type", m_type);
		String res = HttpUtil.request("http://203.0.113.10:8080/c/update",
				map);
		try {
			JSONObject jsonObj = new JSONObject(res);
			String state = jsonObj.getString("state");
			if (state.equals("1")) {
				UserSettings.newVersionMark = "0";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// write a string into a file
	public void writeFileIfMissing(String content, String filePath) {
		File file = new File(filePath);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		if (!file.isFile() && !file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			appendLine(filePath, content);
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity_layout);
		if (isReady()) {
			new Thread(new LoginStartupRunnable(this)).start();
		}
		HandlerThread mHandlerThread = new HandlerThread("MyThread");
		mHandlerThread.start();
		handler = new Handler(mHandlerThread.getLooper());
		userEditText = (EditText) this.findViewById(R.id.userEdit);
		pwdEditText = (EditText) this.findViewById(R.id.pwdEdit);
		Button loginBtn = (Button) this.findViewById(R.id.Login_btn);
		loginBtn.setOnClickListener(new LoginButtonListener(this));
		Button zhuceBtn = (Button) this.findViewById(R.id.Zhuce_btn);
		zhuceBtn.setOnClickListener(new RegisterButtonListener(this));
		TextView retrievePassTextView = (TextView) this
				.findViewById(R.id.passwordText);
		retrievePassTextView.setOnClickListener(new PasswordTextListener(this));
		TextView loginTxtView = (TextView) this.findViewById(R.id.loginText);
		loginTxtView.setOnClickListener(new LoginTextListener(this));
	}

	// onDestroy of LoginActivity
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(pendingTask);
		handler.getLooper().quit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.exit(0);
		}
		return super.onKeyDown(keyCode, event);
	}
}
