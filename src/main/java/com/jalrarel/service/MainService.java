package com.jalrarel.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CallLog;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.jalrarel.btconnection.BtConnection;
import com.jalrarel.util.AppContextManager;
import com.jalrarel.util.AppLog;
import com.jalrarel.util.ConnectionManager;
import com.welrovio.Launcher1.GsensorActivity;
import com.welrovio.Launcher2.LeftsideHomepageActivity;
import com.welrovio.Launcher2.SportsData;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Owns the watch link while the app runs: sends commands to the watch and hands what it reports
 * on to the app's receivers.
 */
public class MainService extends Service {

	private static final String TAG = "MainService";

	/**
	 * Set in onCreate and cleared in onDestroy; null while the service is not running.
	 */
	static MainService instance = null;
	public static boolean isMainServiceActive = false;

	public BtConnection btConnection;
	final SportsData sportsData = new SportsData();
	MediaPlayer mapPlayer = null;

	private final BtConnectionReceiver btConnectionReceiver = new BtConnectionReceiver(this);
	private final CommandReceiver commandReceiver = new CommandReceiver(this);
	private final SportsDataReceiver sportsDataReceiver = new SportsDataReceiver();
	private ContentChangeObserver contentObserver;
	// app ids that commandReceiver is registered for
	private final Set<String> appIds = new HashSet<String>();

	public static MainService getInstance() {
		return instance;
	}

	public static void startMainService() {
		Context context = AppContextManager.getInstance().getContext();
		AppLog.log(TAG, "startMainService()");
		context.startService(new Intent(context, MainService.class));
	}

	// whether this app is among the enabled accessibility services
	public static boolean isAccessibilityEnabled() {
		Context context = AppContextManager.getInstance().getContext();
		String services = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		AppLog.log(TAG, "isAccessibilityEnabled(), services = " + services);
		return services != null && services.contains(context.getPackageName() + "/");
	}

	@Override
	public void onCreate() {
		AppLog.log(TAG, "onCreate()");
		super.onCreate();
		instance = this;
		isMainServiceActive = true;
		// The same link object that the rest of the app gets from ConnectionManager.
		btConnection = ConnectionManager.getInstance(this).getConnection();
		registerReceiver(btConnectionReceiver, new IntentFilter("com.jalrarel.connection.BT_CONNECTION_CHANGED"));
		// Always registered, so commandReceiver is registered at least once and can be
		// unregistered in onDestroy.
		registerAppId("oviphone_apk");
		IntentFilter sportsFilter = new IntentFilter("GetSportsDataRequst");
		sportsFilter.addAction("BrakeSendSportsDataRequst");
		registerReceiver(sportsDataReceiver, sportsFilter);
		contentObserver = new ContentChangeObserver(this, new Handler());
		// true also reports changes to rows below the call log URI.
		getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, contentObserver);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppLog.log(TAG, "onStartCommand(), connected = " + btConnection.isConnected());
		if (btConnection.isConnected()) {
			// linked before this service listened: its connected report is handled now
			sendBroadcast(new Intent("com.jalrarel.connection.BT_CONNECTION_CHANGED").putExtra("EXTRA_TYPE", 1));
		}
		// Returns at once when the link is already up or being dialed.
		btConnection.connect();
		// The system restarts the service after killing it.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		AppLog.log(TAG, "onDestroy()");
		stopRinging();
		getContentResolver().unregisterContentObserver(contentObserver);
		unregisterReceiver(sportsDataReceiver);
		// One unregister removes the receiver for every app id it was registered with.
		unregisterReceiver(commandReceiver);
		unregisterReceiver(btConnectionReceiver);
		isMainServiceActive = false;
		instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void registerAppId(String appId) {
		// Set.add returns false for a known id, so each id adds its filter only once.
		if (appIds.add(appId)) {
			registerReceiver(commandReceiver, new IntentFilter(appId));
		}
	}

	// header of a command, "<cmd> oviphone_apk 0 0 <payload byte count> "; a link that is down is
	// connected again, and its connected report asks the watch for its data
	public void sendCommand(String command) {
		AppLog.log(TAG, "sendCommand(), " + command);
		btConnection.connect();
		// connect() only starts dialing on a new thread, so on a down link this write returns
		// false and the command is not sent.
		btConnection.write(command.getBytes());
	}

	public void sendBytes(byte[] data) {
		btConnection.write(data);
	}

	// a watch message "<cmd> <app id> ..." goes on to the broadcast its app id names
	void handleData(byte[] data) throws IOException {
		if (data == null) {
			return;
		}
		// Tokens are split on single spaces; for example, "abc oviphone_apk 0 0 5 " goes out as
		// the broadcast "oviphone_apk".
		String[] commands = new String(data, "UTF-8").split(" ");
		AppLog.log(TAG, "handleData(), commands[0] = " + commands[0]);
		// A message without a second token names no app id and is dropped.
		if (commands.length < 2) {
			return;
		}
		// Registered before the broadcast, so a message for a new app id already reaches
		// commandReceiver.
		registerAppId(commands[1]);
		Intent intent = new Intent(commands[1]);
		intent.putExtra("EXTRA_DATA", data);
		sendBroadcast(intent);
	}

	void setConnected(boolean connected) {
		AppLog.log(TAG, "setConnected(), " + connected);
		BtConnection.active = connected;
	}

	// a connection report starts the session when the link is really up
	void handleConnected() {
		// The report may arrive after the link has dropped again, so the current state is used,
		// not the report's type.
		setConnected(btConnection.isConnected());
	}

	void sendMapCommand(String command) {
		AppLog.log(TAG, "sendMapCommand(), " + command);
		btConnection.write(command.getBytes());
	}

	// rings with the default ringtone until the sound ends or stopRinging()
	void initMapPlayer() {
		// mapPlayer is non-null exactly while a ring is set up; findPhone() uses that to avoid
		// starting a second one.
		mapPlayer = new MediaPlayer();
		mapPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
		try {
			mapPlayer.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
			mapPlayer.prepare();
			mapPlayer.start();
		} catch (IOException e) {
			AppLog.log(TAG, "initMapPlayer(), " + e.getMessage());
			// A failed start is released and cleared, so the next findPhone() tries again.
			stopRinging();
		}
	}

	void findPhone(Context context) {
		AppLog.log(TAG, "findPhone()");
		if (mapPlayer == null) {
			initMapPlayer();
		}
	}

	void stopRinging() {
		AppLog.log(TAG, "stopRinging()");
		if (mapPlayer != null) {
			mapPlayer.release();
			mapPlayer = null;
		}
	}

	// answers the watch's version request with this app's version
	void sendFpVersion() {
		String version;
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			AppLog.log(TAG, "sendFpVersion(), " + e.getMessage());
			return;
		}
		// String.valueOf turns a null version into "null". For example, "1.2" is 3 bytes, giving
		// the header "fp_version oviphone_apk 0 0 3 ".
		byte[] bytes = String.valueOf(version).getBytes();
		sendCommand("fp_version oviphone_apk 0 0 " + bytes.length + " ");
		// The payload follows the header in a separate write; its length matches the count in the
		// header because both come from the same bytes.
		sendBytes(bytes);
	}

	// whether the home screen with the sports figures is in front
	boolean isSportsActivityActive() {
		return isTopActivity(LeftsideHomepageActivity.class.getName());
	}

	boolean isTopActivity(String className) {
		// Asks for the top task only.
		List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningTasks(1);
		return !tasks.isEmpty() && tasks.get(0).topActivity != null
				&& className.equals(tasks.get(0).topActivity.getClassName());
	}

	// the pedometer screen, when in front, takes the watch's gsensor messages in onNewIntent
	void sendToGsensorActivity(byte[] data) {
		// When the pedometer screen is not in front, the data is dropped.
		if (isTopActivity(GsensorActivity.class.getName())) {
			// NEW_TASK is required to start an activity from a service. SINGLE_TOP hands the data
			// to the screen already on top instead of making a new one.
			startActivity(new Intent(this, GsensorActivity.class).putExtra("EXTRA_DATA", data)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
		}
	}

	int getCallState() {
		return ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getCallState();
	}

	// after a call the watch's sports data is asked for again
	void refresh() {
		AppLog.log(TAG, "refresh()");
		// The action must match the spelling registered in onCreate.
		sendBroadcast(new Intent("GetSportsDataRequst"));
	}
}
