/*
 * Builds the home screen: a daily sports progress ring, the distance unit, the Bluetooth bind
 * status, share and account buttons, and bottom shortcuts, each with its own listener. The screen
 * talks to the data side through broadcasts. onStart registers sportsReceiver for the refresh and
 * connection-lost actions and requests sports data. onDestroy and an opened drawer send the stop
 * request, and a closed drawer requests data again. onCreate also shows an accessibility prompt
 * when no connection is active and the user has not opted out, and starts MainService if its flag
 * says it is not running.
 */
package com.welrovio.Launcher2;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.bt.craigwatch.R;
import com.jalrarel.btconnection.BtConnection;
import com.jalrarel.util.AppLog;
import com.jalrarel.service.MainService;

import java.io.File;
import java.io.FileOutputStream;

public class LeftsideHomepageActivity extends BaseActivity {

	RoundProgressBar progressBar;
	TextView text_percentMark;
	TextView date;
	/**
	 * Last percentage computed by getSportsProgress, which overwrites this field each time it
	 * runs.
	 */
	int progress = 0;
	private TextView textview_kmUnit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppLog.log("LeftsideHomepageActivity", "wwj>>>onCreate()--11");
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.leftside_homepage_fragment);
		AppLog.log("LeftsideHomepageActivity", "wwj>>>onCreate()--22");
		// The prompt appears only when both conditions hold: the user has not opted out and no
		// Bluetooth connection is active.
		if (!UserSettings.skipAccessibilityPrompt) {
			if (!BtConnection.active) {
				this.showAccessibilityPrompt();
			}
		}

		titleText = (TextView) this.findViewById(R.id.titleText);
		titleText.setText(R.string.accessories_leftside_homepage);

		this.textview_kmUnit = (TextView) this.findViewById(R.id.sport_km_unit);
		// The unit label follows the metric setting; the non-metric label is the literal "mi", not
		// a string resource.
		if (UserSettings.useMetric) {
			this.textview_kmUnit.setText(this
					.getText(R.string.leftside_km_unit));
		} else {
			this.textview_kmUnit.setText("mi");
		}

		ImageView shareButton = (ImageView) this.findViewById(R.id.shareButton);
		shareButton.setOnClickListener( new ShareClickListener(this));
		
		TextView buttontext_below = (TextView) this.findViewById(R.id.main_btn_below);
		if (UserSettings.userId.equals("")) {
			buttontext_below.setText(R.string.lgoin_or_register);
		} else {
			buttontext_below.setText(UserSettings.nickname);
		}
		buttontext_below.setOnClickListener(new AccountClickListener(this));

		bindButton = (Button) this.findViewById(R.id.accessories_bind);
		bindtextView = (TextView) this.findViewById(R.id.accesories_bind_text);
		bindButton.setOnClickListener(new BluetoothSettingsClickListener(this));
		// Also called in onResume, so the hint and button reflect Bluetooth changes made while the
		// user was on another screen.
		this.updateBindState();

		progressBar = (RoundProgressBar) findViewById(R.id.SportsProgressBar1);
		text_percentMark = (TextView) findViewById(R.id.text_spotspercentage);
		date = (TextView) findViewById(R.id.text_sportsdate);

		// Computed with zero activity, which gives 0 for any positive goal, so the ring first
		// shows 0%.
		progress = getSportsProgress(0);
		AppLog.log("LeftsideHomepageActivity", "wwj>>> progress=" + progress);
		progressBar.setProgress(progress);
		text_percentMark.setText(String.valueOf(progress) + "%");

		ImageView image_circleup = (ImageView) findViewById(R.id.image_circle_up);
		image_circleup.setOnClickListener(new TodaySleepClickListener(this));
		
		ImageView image_refresh = (ImageView) findViewById(R.id.image_refresh_data);
		image_refresh.setOnClickListener(new RefreshSportsClickListener(this));

		ImageView image_watch_setting = (ImageView) findViewById(R.id.main_bottom_image1);
		image_watch_setting.setOnClickListener(new WatchSettingClickListener(this));
		ImageView image_notificationsetting = (ImageView) findViewById(R.id.main_bottom_image2);
		image_notificationsetting.setOnClickListener(new NotificationSettingClickListener(this));
		ImageView image_push = (ImageView) findViewById(R.id.main_bottom_image3);
		image_push.setOnClickListener(new PushClickListener(this));

		AppLog.log("LeftsideHomepageActivity", "wwj>>>onCreate--MainService.mIsMainServiceActive=" + MainService.isMainServiceActive);
		// Skips the start when the static flag already reports the service as running.
		if(!MainService.isMainServiceActive){
			AppLog.log("LeftsideHomepageActivity","service == null");
			MainService.startMainService();
		}
	}

	@Override
	protected void onDestroy() {
		// Tells the data side to stop sending sports data before sportsReceiver is unregistered.
		Intent intent = new Intent();
		intent.setAction("BrakeSendSportsDataRequst");
		this.sendBroadcast(intent);
		AppLog.log("LeftsideHomepageActivity","wwj>>>onDestroy-Sportsdata.BREAK_SEND_SPORTS_DATA_ACTION");
		this.unregisterReceiver(sportsReceiver);
		super.onDestroy();
		AppLog.log("LeftsideHomepageActivity", "wwj>>>onDestroy");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppLog.log("LeftsideHomepageActivity", "wwj>>> onPause()");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		AppLog.log("LeftsideHomepageActivity", "wwj>>> onRestart()");
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.updateBindState();
		AppLog.log("LeftsideHomepageActivity", "wwj>>> onResume()");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Both actions are delivered to the same sportsReceiver instance.
		IntentFilter intentFilter = new IntentFilter(
				"RefreshSportsActivitydata");
		this.registerReceiver(sportsReceiver, intentFilter);
		
		IntentFilter intentFilter2 = new IntentFilter(
				"BTConnectLostRefreshSportsActivity");
		this.registerReceiver(sportsReceiver, intentFilter2);
		
		// Requests fresh sports data each time the screen becomes visible.
		Intent intent = new Intent();
		intent.setAction("GetSportsDataRequst");
		this.sendBroadcast(intent);
		AppLog.log("LeftsideHomepageActivity", "wwj>>> onStart()--sendBroadcast--Sportsdata.GET_SPORTS_DATA_ACTION");
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppLog.log("LeftsideHomepageActivity", "wwj>>> onPause()");
	}

	/**
	 * Intent for the system accessibility settings screen, built once and shared as a static.
	 */
	protected static final Intent accessibilitySettingsIntent = new Intent(
			Settings.ACTION_ACCESSIBILITY_SETTINGS);
	private TextView titleText;
	private TextView bindtextView;
	private Button bindButton;

	@Override
	public boolean onSliderTouch(MotionEvent event) {
		return true;
	}

	/**
	 * opened true sends the stop request and false sends the data request, so sports data is
	 * requested only while the drawer is closed.
	 */
	@Override
	public void onDrag(boolean opened) {
		if (opened) {
			Intent intent = new Intent();
			intent.setAction("BrakeSendSportsDataRequst");
			this.sendBroadcast(intent);
			AppLog.log("LeftsideHomepageActivity", "wwj>>>Sportsdata.BREAK_SEND_SPORTS_DATA_ACTION");
			AppLog.log("LeftsideHomepageActivity",
					" leftsilder is close");

		} else {
			Intent intent = new Intent();
			intent.setAction("GetSportsDataRequst");
			this.sendBroadcast(intent);
			AppLog.log("LeftsideHomepageActivity", "wwj>>>Sportsdata.GET_SPORTS_DATA_ACTION");
			AppLog.log("LeftsideHomepageActivity",
					" leftsilder is open");

		}
	}

	// Updates the bind hint and button according to the Bluetooth state.
	final void updateBindState() {
		// getDefaultAdapter returns null on devices without Bluetooth; in that case the hint and
		// button keep their layout text.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		if (bluetoothAdapter != null) {
			this.bindtextView = (TextView) this
					.findViewById(R.id.accesories_bind_text);

			// Three cases. Bluetooth off shows the enable text in red. Bluetooth on with an active
			// connection shows the bound text in black. Bluetooth on without a connection shows
			// the unbind text in red and makes the hint clickable.
			if (!bluetoothAdapter.isEnabled()) {
				bindtextView.setText(this
						.getText(R.string.accessories_BT_msg));
				bindButton.setText(this.getText(R.string.accessories_BT));
				bindtextView.setTextColor(Color.rgb(255, 0, 0));
			} else {
				if (BtConnection.active) {
					bindtextView.setText(this
							.getText(R.string.accessories_bind_msg));
					bindButton.setText(this
							.getText(R.string.accessories_bind));
					bindtextView.setTextColor(Color.rgb(0, 0, 0));
				} else {
					bindtextView.setText(this.getText(R.string.accessories_unbind_msg));
					bindtextView.setTextColor(Color.rgb(255, 0, 0));
					bindButton.setText(this.getText(R.string.accessories_unbind));
					// setOnClickListener replaces any earlier listener, so repeated calls from
					// onResume do not stack handlers.
					bindtextView.setOnClickListener(new UnbindClickListener(this));
				}
			}
		}

	}

	// Saves a screenshot of the current window to WELROVIO/WELROVIO.png on external storage.
	final void saveScreenshot() {

		
		AppLog.log("LeftsideHomepageActivity", "GetAndSaveCurrentImage>>>>>>>>");
		// temBitmap is reassigned below to the decor view's drawing cache, which is what gets
		// written.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		Bitmap temBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		View view = getWindow().getDecorView();
		// The drawing cache must be enabled before getDrawingCache returns the rendered window.
		view.setDrawingCacheEnabled(true);

		temBitmap = view.getDrawingCache();

		String sdCardPath = getSdCardPath();
		// Without mounted external storage, nothing is saved.
		if (sdCardPath == null) {
			return;
		}
		String filePath = sdCardPath + "/" + "WELROVIO";
		// The file name is fixed, so each screenshot overwrites the previous one.
		String filePath2 = filePath + "/" + "WELROVIO" + ".png";

		try {
			File file = new File(filePath);
			File file2 = new File(filePath2);
			if (!file.exists()) {
				file.mkdirs();
			}
			if (!file2.exists()) {
				file2.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file2);
			if (fos != null) {
				try {
					// PNG is lossless, so the compressor ignores the quality value 90.
					temBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
					fos.flush();
				} finally {
					fos.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the external storage root as a string only when its state is mounted; otherwise
	 * returns null.
	 */
	final String getSdCardPath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		File sdDir = null;
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		return sdDir == null ? null : sdDir.toString();

	}

	/**
	 * Created once per activity; the same instance is registered in onStart and unregistered in
	 * onDestroy.
	 */
	private final BroadcastReceiver sportsReceiver = new SportsDataReceiver(this);

	/**
	 * The dialog view is inflated without a parent because setView attaches it to the dialog.
	 */
	private void showAccessibilityPrompt() {
		View promptView = LayoutInflater.from(this).inflate(
				R.layout.checkbox_layout, null);
		CheckBox checkbox = (CheckBox) promptView.findViewById(R.id.checkbox);
		checkbox.setOnCheckedChangeListener(new ToggleCheckListener(this));
		new AlertDialog.Builder(this).setTitle(R.string.accessibility_prompt_title).setView(promptView)
				.setPositiveButton(R.string.ok,new LoginRedirectDialogListener(this))
				.setNegativeButton(R.string.cancel,new DismissDialogListener(this)).create().show();
	}

	/**
	 * Default goal; each getSportsProgress call replaces it with the stored value.
	 */
	private int sportsGoal = 1000;
	SportsData sportsData = new SportsData();
	private BluetoothAdapter bluetoothAdapter = null;
	/**
	 * Returns the percentage of the stored goal reached, using integer division. sportsReal 2500
	 * against goal 10000 gives 25. 15000 gives 150, since there is no upper clamp. Negative input
	 * yields 0. The goal is read from the "filename" preferences under "keyname", defaulting to
	 * "10000".
	 */
	int getSportsProgress(int sportsReal) {
		SharedPreferences shared = this.getSharedPreferences("filename",
				Context.MODE_PRIVATE);
		String goalsportMark = shared.getString("keyname", "10000");
		// the goal screens save the text as typed: an empty or zero goal counts as the default 10000
		sportsGoal = goalsportMark.matches("0*") ? 10000 : Integer.valueOf(goalsportMark);
		AppLog.log("LeftsideHomepageActivity",
				"wwj>>> getsportsprogressnum sportsgoal_num = " + sportsGoal);
		AppLog.log("LeftsideHomepageActivity",
				"wwj>>> getsportsprogressnum sportreal_num = " + sportsReal);
		progress = sportsReal * 100 / sportsGoal;
		AppLog.log("LeftsideHomepageActivity", "wwj>>> getsportsprogressnum progress = " + progress);
		if (progress < 0) {
			progress = 0;
		}
		return progress;

	}
}
