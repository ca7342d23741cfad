/*
 * Shows the about screen: title, the app label with its installed version, a login-or-nickname
 * button and a new-version marker, with the update row wired to a click listener. onCreate starts
 * a background HandlerThread for aboutmeHandler, and onDestroy quits its looper, so handler work
 * runs off the UI thread only while the activity lives. checkUpdate sends the installed version
 * name and a service type string to an update endpoint, parses the JSON reply, and either passes
 * the APK address and notes to UpdateDownloader or shows a toast. Each of its three outcomes
 * dismisses progressdialog, so a dialog must be assigned before it runs.
 */
package com.welrovio.Launcher2;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppLog;
import com.welrovio.Launcher1.HttpUtil;
import com.welrovio.Launcher1.UpdateDownloader;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LeftsideAboutmeActivity extends BaseActivity {
	private TextView titleText;
	ImageView image_new;
	Handler aboutmeHandler;
	/**
	 * Request parameters for checkUpdate; the map lives as long as the activity, and each check
	 * overwrites its two keys, so repeated checks send the latest values.
	 */
	HashMap params = new HashMap();
	ProgressDialog progressdialog = null;
	/**
	 * Set from the server reply in checkUpdate only when state is "1"; empty until then.
	 */
	private String apkUrl = "";
	private String updateInfo = "";
	Runnable refreshAboutmeRunnable = new AboutMeRefreshTask(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppLog.log("LeftsideAboutmeActivity", "wwj>>>onCreate()--11");
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.leftside_aboutme_fragment);
		AppLog.log("LeftsideAboutmeActivity", "wwj>>>onCreate()--22");

		image_new = (ImageView) this.findViewById(R.id.image_new);
		// The marker drawable is set only when newVersionMark is "0"; any other value leaves the
		// ImageView as the layout defines it.
		if (UserSettings.newVersionMark.equals("0")) {
			System.out.println("11111");
			image_new.setBackgroundResource(R.drawable.image_new);
		} else {
			System.out.println("333333");
		}

		RelativeLayout relative_new = (RelativeLayout) this
				.findViewById(R.id.relative_new);
		relative_new.setOnClickListener(new AboutMeUpdateClickListener(this));

		// A dedicated looper thread keeps work posted to aboutmeHandler off the UI thread;
		// onDestroy quits this looper, which ends the thread.
		HandlerThread ht = new HandlerThread("aboutThread");
		ht.start();
		this.aboutmeHandler = new Handler(ht.getLooper());
		this.titleText = (TextView) this.findViewById(R.id.titleText);
		this.titleText.setText(this
				.getText(R.string.accessories_leftside_about));
		TextView buttontext1 = (TextView) this.findViewById(R.id.main_btn_below);
		// An empty userId means no one is logged in, so the button shows the login prompt instead
		// of a nickname.
		if (UserSettings.userId.equals("")) {
			buttontext1.setText(R.string.lgoin_or_register);
		} else {
			buttontext1.setText(UserSettings.nickname);
		}
		buttontext1.setOnClickListener(new AboutMeProfileClickListener(this));
		TextView versionView = (TextView) this.findViewById(R.id.text_3);
		versionView.setText(this.getVersionText());

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Quits the looper started in onCreate; without this the background thread would keep
		// running after the activity is gone.
		aboutmeHandler.getLooper().quit();
	}

	@Override
	public boolean onSliderTouch(MotionEvent event) {
		return true;
	}


	/**
	 * Builds the app label followed by the version name, e.g. label "Watch" and version "1.2" give
	 * "Watch 1.2". The label is read before the package lookup, so a failed lookup still gives
	 * "Watch (unknown)".
	 */
	private String getVersionText() {
		String versionName = null;
		int versionCode = 0;
		String appname = null;
		try {
			appname = this.getString(R.string.app_name);
			versionName = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName;
			versionCode = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException exception) {
			versionName = "(unknown)";
			exception.printStackTrace();
		}
		versionName = appname + " " + versionName;
		return versionName;
	}

	// Asks the server whether a newer version exists and offers it for download.
	final void checkUpdate() {

		System.out.println("\u6769\u6d99\u6f75\u6d5c\ufffd");
		PackageManager manager = this.getPackageManager();
		String versionName = null;
		System.out.println("1111");
		String m_type = null;
		System.out.println("2222");
		PackageInfo packageinfo = null;
		try {
			packageinfo = manager.getPackageInfo(this.getPackageName(), 0);
			System.out.println("3333");
		} catch (PackageManager.NameNotFoundException exception) {
			System.out.println("\u5bee\u509a\u7236\u6d5c\u54caameNotFoundException");
			exception.printStackTrace();
		}
		versionName = packageinfo.versionName;
		System.out.println("4444");
		// Service-side name for this app, sent as m_type alongside the version.
		m_type = getString(R.string.app_name_on_service);
		this.params.put("version", versionName);
		this.params.put("m_type", m_type);
		JSONObject jsonObj1 = null;
		JSONObject resultjsonobj = null;
		System.out.println("5555");
		// Blocking HTTP call. A reply that is not valid JSON fails in the constructor below and
		// falls into the catch block, which shows the network toast.
		String results = HttpUtil.request("http://203.0.113.10:8080/c/update",
				params);
		System.out.println("version=========" + versionName + "result=============" + results);

		try {
			jsonObj1 = new JSONObject(results);
			String state = jsonObj1.getString("state");
			// State "1" means the reply carries results, a JSON string that itself holds the apk
			// path and update notes. Any other state dismisses the dialog and shows the version
			// toast.
			if (state.equals("1")) {
				
				String result = jsonObj1.getString("results");
				
				resultjsonobj = new JSONObject(result);
				// The apk field is a server-relative path, so it is appended to the same host and
				// port used for the request.
				apkUrl = "http://203.0.113.10:8080" + resultjsonobj.getString("apk");
				updateInfo = resultjsonobj.getString("update");
				
				System.out.println("apkUrl======" + apkUrl + "update======" + updateInfo);
				progressdialog.dismiss();
				new UpdateDownloader(this,
						apkUrl, updateInfo).checkUpdate();
			}

			else {
				System.out.println("\u5bb8\u832c\u7ca1\u93c4\ue21b\u6e36\u93c2\u626e\u5897\u93c8\ufffd");
				progressdialog.dismiss();
				Toast.makeText(LeftsideAboutmeActivity.this, R.string.AboutMe_version,
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException exception) {
			// Any JSON failure ends here with the network toast: an unparseable reply, or a
			// missing state, results, apk or update key.
			progressdialog.dismiss();
			Toast.makeText(LeftsideAboutmeActivity.this, R.string.AboutMe_check_network,
					Toast.LENGTH_SHORT).show();
			// jsonObj1 is non-null only if the whole reply parsed, so the server's msg field is
			// logged only in that case.
			if (jsonObj1 != null) {
				try {
					System.out.println("msg==========" + jsonObj1.get("msg"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			exception.printStackTrace();
		}
	}

}
