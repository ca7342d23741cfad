package com.welrovio.Launcher1;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppContextManager;
import com.jalrarel.util.AppLog;
import com.welrovio.Launcher2.LeftsideHomepageActivity;
import com.welrovio.Launcher2.LoginChecker;
import com.welrovio.Launcher2.UserSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {
	private final String filesDir = AppContextManager
			.getInstance().getContext().getFilesDir().getAbsolutePath();
	SharedPreferences.Editor preferencesEditor;
	SharedPreferences preferences;
	private int launchCount;
	boolean isInitialized;
	private String userInfoPath;
	HashMap requestParams;
	Runnable deferredTask;
	private Handler handler;

	public SplashActivity() {
		isInitialized = false;
		userInfoPath = filesDir + "/" + "rwatchlzj" + "/"
				+ "userInfo.txt";
		requestParams = new HashMap();
		deferredTask = new SplashLoginRunnable(this);
	}

	private static String readFileContents(String path) {
		// read response from the file where all informations are stored locally
		File dataFile = new File(path);
		if (!dataFile.exists())
			return "";

		// Read text from file
		StringBuffer text = new StringBuffer();

		try {
			BufferedReader br = new BufferedReader(new FileReader(dataFile));
			String line;

			while ((line = br.readLine()) != null) {
				text.append(line);
				continue;
			}
			br.close();
			return text.toString();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * if count it equals 1, it means it the first time for us to run our APP.
	 */
	private void incrementLaunchCount() {
		launchCount = preferences.getInt("record_key", 0);
		launchCount += 1;
		preferencesEditor.putInt("record_key", launchCount);
		preferencesEditor.commit();
	}

	/**
	 * get all the user info , for relogin once the user enter
	 */
	final void loadUserInfoAndNavigate() {
		// all the information is stored locally
		File infoFile = new File(userInfoPath);
		/**
		 * if file does not exist, it means it's the first time the user use
		 * this app.
		 */
		System.out.println("jinlailao");
		if (!(infoFile.exists())) {
			openLoginActivity();
		} else {
			String responseTxt = readFileContents(userInfoPath);
			if (responseTxt.equals("") || responseTxt == null) {
				openLoginActivity();
			}

			else {
				String[] userInfo = responseTxt.split(",", -1);
				for (int i = 0; i < userInfo.length; i++)
					AppLog.log("SplashActivity", "wwj>>>commands[" + i + "] = "
							+ userInfo[i]);
				if (userInfo.length <= 8) {
					UserSettings.userId = userInfo[0];
					UserSettings.userName = userInfo[1];
					UserSettings.password = userInfo[2];
					UserSettings.nickname = userInfo[3];
					UserSettings.weight = userInfo[4];
					UserSettings.height = userInfo[5];
					UserSettings.gender = userInfo[6];
					UserSettings.birthday = userInfo[7];
				} else {
					UserSettings.userId = userInfo[0];
					UserSettings.userName = userInfo[1];
					UserSettings.password = userInfo[2];
					UserSettings.nickname = userInfo[3];
					UserSettings.weight = userInfo[4];
					UserSettings.height = userInfo[5];
					UserSettings.gender = userInfo[6];
					UserSettings.birthday = userInfo[7];
					UserSettings.email = userInfo[8];
				}
				System.out.println("email============" + UserSettings.email);
				if (isReady()) {
					System.out.println("inters========\u93c8\u590c\u7d89");
					handler.post(deferredTask);
				} else {
					System.out.println("inters========\u5a0c\uff04\u7d89");
					Intent intent = new Intent(SplashActivity.this,
							LeftsideHomepageActivity.class);
					startActivity(intent);
					finish();
				}

			}
		}

	}

	private void openLoginActivity() {
		Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	private boolean isReady() {
		return LoginChecker.isNetworkAvailable(this);
	}

	/**
	 * load customer information from web.
	 */
	final void loadCustomerInfo() {
		HashMap map = new HashMap();
		map.put("z", UserSettings.userId);
		String res = HttpUtil.request(
				"http://203.0.113.10:8080/c/getCustomerInfo", map);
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

	// for checking update
	final void checkUpdate() {
		PackageManager manager = getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = info.versionName;
		String m_type = getString(R.string.app_name_on_service);
		requestParams.put("version", version);
		requestParams.put("m_type", m_type);
		String res = HttpUtil.request("http://203.0.113.10:8080/c/update",
				requestParams);
		try {
			JSONObject jsonObj = new JSONObject(res);
			String state = jsonObj.getString("state");
			System.out.println("2222222222222222222222222222222222222222222222222");
			if (state.equals("1")) {
				System.out.println("00000000000000000000000000000000000000000");
				UserSettings.newVersionMark = "0";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		HandlerThread looperThread = new HandlerThread("sdsd");
		looperThread.start();
		handler = new Handler(looperThread.getLooper());
		preferences = getSharedPreferences((String) null, 0);
		preferencesEditor = preferences.edit();
		incrementLaunchCount();
		// on the first run any stored user info is discarded
		if ((launchCount == 1) && (new File(userInfoPath).exists())) {
			new File(userInfoPath).delete();
		}
		new Timer().schedule(new SplashTask(this), 1000L);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.getLooper().quit();
	}
}
