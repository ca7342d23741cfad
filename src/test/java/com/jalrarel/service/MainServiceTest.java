package com.jalrarel.service;

import static com.jalrarel.service.WatchTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.widget.GridView;
import android.widget.TextView;

import com.com.bt.craigwatch.R;
import com.jalrarel.btconnection.BtConnection;
import com.standin.AppServer;
import com.standin.Watch;
import com.welrovio.Launcher1.GridViewActivity;
import com.welrovio.Launcher1.GridViewRecordsTest;
import com.welrovio.Launcher1.GsensorActivity;
import com.welrovio.Launcher1.HttpUtil;
import com.welrovio.Launcher1.WatchActivity;
import com.welrovio.Launcher2.LeftsideHomepageActivity;
import com.welrovio.Launcher2.UserSettings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

	private ActivityController<LeftsideHomepageActivity> home;

	/**
	 * These are static fields, so values set by one test would otherwise reach the next.
	 */
	@Before
	public void reset() {
		UserSettings.useMetric = true;
		UserSettings.userId = "";
		UserSettings.height = "175";
		UserSettings.weight = "60";
		UserSettings.firstDailyLoad = true;
		UserSettings.firstPendingLoad = true;
		UserSettings.skipAccessibilityPrompt = true;
		BtConnection.IS_BAND_VERSION = false;
		BtConnection.active = false;
	}

	@After
	public void end() {
		// Ending the service and link after each test keeps a reader thread from running into the
		// next one.
		stop();
	}

	// the home screen in front, which starts the service on the watch
	private Watch openHome() {
		Watch watch = Watch.pair("Kite");
		inFront(LeftsideHomepageActivity.class);
		home = Robolectric.buildActivity(LeftsideHomepageActivity.class).setup();
		start(watch);
		return watch;
	}

	private String homeText(int id) {
		return ((TextView) home.get().findViewById(id)).getText().toString();
	}

	private void waitForHome(int id, String text) {
		waitFor(() -> text.equals(homeText(id)));
	}

	@Test
	public void connectAndLoseLink() {
		Watch watch = openHome();
		// The request ending in 1 is sent once the home is shown; leaving the home sends it ending
		// in 0.
		assertNotNull(watch.awaitReceived("gsensor_set oviphone_apk 0 0 1 1", 5000));
		assertTrue(BtConnection.active);
		// OPT_BAND marks the link as a band, which the loss below clears again.
		watch.sendCommand("version_data", "OPT_BAND");
		watch.sendCommand("gsensor_data", "800", "0.44", "26.4");
		waitForHome(R.id.sport_steps_num, "800");
		assertTrue(BtConnection.IS_BAND_VERSION);

		watch.disconnect();
		waitForHome(R.id.sport_steps_num, "0");
		assertEquals("0.000", homeText(R.id.sport_km_num));
		assertEquals("0.00", homeText(R.id.sport_calories_num));
		assertEquals("0%", homeText(R.id.text_spotspercentage));
		assertFalse(BtConnection.IS_BAND_VERSION);
		assertFalse(BtConnection.active);
		// Losing the watch also broadcasts the remote camera's EXIT action.
		assertTrue(shadowOf(app()).getBroadcastIntents().stream()
				.anyMatch(intent -> "com.jalrarel.RemoteCamera.EXIT".equals(intent.getAction())));
	}

	// a watch in reach when the app starts is linked once the home starts the service
	@Test
	public void watchInReachAtAppStartIsLinked() {
		Watch watch = Watch.pair("Kite");
		watch.setSportsData(2500, "1.75", "57.8");
		// onCreate runs again with the watch already paired, so the app's own start-up links it
		// before the home starts the service.
		app().onCreate();
		assertTrue(watch.awaitConnected(5000));
		inFront(LeftsideHomepageActivity.class);
		home = Robolectric.buildActivity(LeftsideHomepageActivity.class).setup();
		start(watch);
		waitForHome(R.id.sport_steps_num, "2500");
		assertTrue(BtConnection.active);
		assertEquals(app().getString(R.string.accessories_bind_msg), homeText(R.id.accesories_bind_text));
	}

	// the home's refresh links a watch paired after the service started, and again once it is back after a loss
	@Test
	public void refreshLinksWatchPairedLaterAndAfterLoss() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		inFront(LeftsideHomepageActivity.class);
		home = Robolectric.buildActivity(LeftsideHomepageActivity.class).setup();
		ServiceController<MainService> service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
		Watch watch = null;
		for (int i = 0; i < 2; i++) {
			watch = Watch.pair("Kite");
			// A different count each round, so the second wait cannot pass on the first round's
			// value.
			watch.setSportsData(700 + i, "0.4", "20.1");
			home.get().findViewById(R.id.image_refresh_data).performClick();
			waitForHome(R.id.sport_steps_num, String.valueOf(700 + i));
			assertTrue(BtConnection.active);
			watch.disconnect();
			// The loss must be seen before the next watch is paired.
			waitFor(() -> !BtConnection.active);
		}
		service.destroy();
	}

	// a day of 52 records is longer than one read of the link; it counts whole, and nothing of it is a watch request
	@Test
	public void longStepRecordMessageCountsWhole() {
		Watch watch = openHome();
		String[] fields = new String[53];
		fields[0] = "52";
		int steps = 0;
		for (int i = 0; i < 26; i++) {
			// Start record: 1000 + i steps at hour i / 2, minute 0 or 30; its end record adds 2000
			// + i steps 20 minutes later.
			fields[1 + 2 * i] = (1000 + i) + " 1 0 2024 3 5 " + (i / 2) + " " + (i % 2 * 30);
			fields[2 + 2 * i] = (2000 + i) + " 2 0 2024 3 5 " + (i / 2) + " " + (i % 2 * 30 + 20);
			// Each pair adds 3000 + 2i, so the 26 pairs total 26 * 3000 + 2 * 325 = 78650.
			steps += 3000 + 2 * i;
		}
		// Checks the message really exceeds 1024 characters, the length this test treats as one
		// read.
		assertTrue(String.join(" ", fields).length() > 1024);
		// With a ringtone registered, a stray find-phone request would create a player, which the
		// null check at the end would catch.
		registerRingtone();
		watch.sendCommand("gsensor_step_record_data", fields);
		waitForHome(R.id.sport_steps_num, String.valueOf(steps));
		assertEquals("2024-3-5", homeText(R.id.text_sportsdate));
		assertNull(MainService.getInstance().mapPlayer);
	}

	// reaching the grid as the app does (what's new, Start) starts the service, so Health and Customize watch work first
	@Test
	public void gridStartsServiceForItsItems() {
		GridViewActivity grid = GridViewRecordsTest.openGrid();
		Watch watch = Watch.pair("Kite");
		// peek leaves the intent queued, so start below builds the service from it.
		assertEquals(MainService.class.getName(), shadowOf(app()).peekNextStartedService().getComponent().getClassName());
		start(watch);
		GridView items = (GridView) grid.findViewById(R.id.gridview);
		// Positions 3 and 4 are the Health and Customize watch items.
		items.performItemClick(items.getChildAt(3), 3, 3);
		watch.clearReceived();
		inFront(GsensorActivity.class);
		Robolectric.buildActivity(GsensorActivity.class, shadowOf(grid).getNextStartedActivity()).setup();
		assertNotNull(watch.awaitReceived("gsensor_set oviphone_apk 0 0 1 1", 5000));
		items.performItemClick(items.getChildAt(4), 4, 4);
		WatchActivity customize = Robolectric.buildActivity(WatchActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
		// The Customize screen shows the name of the paired watch.
		assertEquals("Kite", ((TextView) customize.findViewById(R.id.editText1)).getText().toString());
	}

	@Test
	public void liveDataOnHomeUntilLeft() {
		UserSettings.useMetric = false;
		Watch watch = Watch.pair("Kite");
		watch.setSportsData(2500, "1.75", "57.8");
		inFront(LeftsideHomepageActivity.class);
		home = Robolectric.buildActivity(LeftsideHomepageActivity.class).setup();
		start(watch);
		waitForHome(R.id.sport_steps_num, "2500");
		// 1.75 km is shown as 1.75 / 1.609 = 1.09 miles.
		assertEquals("1.09", homeText(R.id.sport_km_num));
		assertEquals("mi", homeText(R.id.sport_km_unit));
		assertEquals("57.8", homeText(R.id.sport_calories_num));
		// 25% of 2500 steps, like 6% of 600 below, fits a goal of 10000 steps.
		assertEquals("25%", homeText(R.id.text_spotspercentage));

		watch.clearReceived();
		home.pause().stop().destroy();
		assertNotNull(watch.awaitReceived("gsensor_set oviphone_apk 0 0 1 0", 5000));
	}

	@Test
	public void stepRecordsShowAndUpload() throws Exception {
		AppServer server = AppServer.start();
		try {
			HttpUtil.postText("http://203.0.113.10:8080/c/reg", "sn|s|ip|dev|imsi|1|13800000001|1248|secret|321");
			String login = HttpUtil.login("http://203.0.113.10:8080/c/login", "13800000001", "secret");
			// The session from the login reply becomes userId, the key the records are then
			// queried under.
			UserSettings.userId = new JSONObject(login).getJSONObject("results").getString("session");
			Watch watch = openHome();
			// two records of one walk on 5 March 2024: steps, type (1 start, 2 end), -, year, month, day, hour, minute
			watch.sendCommand("gsensor_step_record_data", "2", "100 1 0 2024 3 5 8 0", "500 2 0 2024 3 5 9 30");
			waitForHome(R.id.sport_steps_num, "600");
			assertEquals("2024-3-5", homeText(R.id.text_sportsdate));
			assertEquals("0.33", homeText(R.id.sport_km_num));
			assertEquals("20.5", homeText(R.id.sport_calories_num));
			assertEquals("6%", homeText(R.id.text_spotspercentage));
			Map<String, String> query = new HashMap<String, String>();
			query.put("z", UserSettings.userId);
			String records = HttpUtil.request("http://203.0.113.10:8080/c/getRecords", query);
			assertTrue(records, records.contains("\"actualstep\":\"600\""));
			assertTrue(records, records.contains("2024-3-5 08:00:00"));

			// A count of 0 with no records resets the home to zero.
			watch.sendCommand("gsensor_step_record_data", "0");
			waitForHome(R.id.sport_steps_num, "0");
			assertEquals("0.000", homeText(R.id.sport_km_num));
			assertEquals("0%", homeText(R.id.text_spotspercentage));
		} finally {
			server.stop();
		}
	}

	@Test
	public void findPhoneRingsUntilStoppedOrEnded() {
		registerRingtone();
		Watch watch = connect("Kite");
		MainService service = MainService.getInstance();
		watch.sendCommand("find_phone", "1");
		waitFor(() -> service.mapPlayer != null && service.mapPlayer.isPlaying());
		watch.sendCommand("find_phone", "0");
		// Stopping the search releases the player, not just pauses it.
		waitFor(() -> service.mapPlayer == null);

		watch.send("8");
		// Command 8 is answered with 1 and also starts the ring.
		assertNotNull(watch.awaitReceived("1", 5000));
		waitFor(() -> service.mapPlayer != null && service.mapPlayer.isPlaying());
		// The ringtone lasts 1 s, so 2 s of looper time passes its end, after which the player is
		// released.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(service.mapPlayer);
	}

	@Test
	public void versionsCheckGenuineSoftwareAndBand() {
		Watch watch = openHome();
		watch.sendCommand("version_id", "SN0042");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("SN0042"));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith(app().getString(R.string.genuine_software)));
		AlertDialog genuine = ShadowAlertDialog.getLatestAlertDialog();
		watch.sendCommand("version_id", "SN0042");
		// The same serial under another app's tag brings the pirated-software dialog.
		watch.send("version_id other_apk 0 0 SN0042");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != genuine);
		assertEquals(app().getString(R.string.pirated_software) + "\n" + app().getString(R.string.pirated_software_prompt),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Only two dialogs: the repeated report from this app added none.
		assertEquals(2, ShadowAlertDialog.getShownDialogs().size());

		watch.sendCommand("version_data", "OPT_BAND");
		waitFor(() -> BtConnection.IS_BAND_VERSION);
		home.get().findViewById(R.id.main_bottom_image3).performClick();
		// On a band this bottom button only shows a toast.
		assertEquals(app().getString(R.string.band_not_support_push), ShadowToast.getTextOfLatestToast());

		watch.send("fp_version");
		assertEquals("fp_version oviphone_apk 0 0 3 1.0", watch.awaitReceived("fp_version", 5000));
	}

	@Test
	public void callLogChangeWhenIdleAsksForSportsData() {
		Watch watch = connect("Kite");
		assertNotNull(watch.awaitReceived("gsensor_set oviphone_apk 0 0 1 1", 5000));
		watch.clearReceived();
		app().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
		assertNotNull(watch.awaitReceived("gsensor_set oviphone_apk 0 0 1 1", 5000));

		// during a call nothing is asked
		watch.clearReceived();
		shadowOf(app().getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		app().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
		// Waits 500 ms and expects nothing.
		assertNull(watch.awaitReceived("gsensor_set", 500));
	}

	@Test
	public void noBondedWatchLeavesLinkDown() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		MainService service = Robolectric.buildService(MainService.class).create().startCommand(0, 1).get();
		// A sports data request with no bonded watch must leave the link down.
		app().sendBroadcast(new Intent("GetSportsDataRequst"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(service.btConnection.isConnected());
		assertEquals("", service.btConnection.getName());
		assertFalse(BtConnection.active);
	}
}
