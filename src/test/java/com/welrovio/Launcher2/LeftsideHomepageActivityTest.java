package com.welrovio.Launcher2;

import static com.jalrarel.service.WatchTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.com.bt.craigwatch.R;
import com.standin.Watch;
import com.welrovio.Launcher1.LoginActivity;
import com.welrovio.Launcher1.PushActivity;
import com.welrovio.Launcher1.WatchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/**
 * Native graphics for the whole class; the share check reads back PNG bytes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeftsideHomepageActivityTest {

	@Before
	public void reset() {
		Screens.reset();
	}

	@After
	public void end() {
		stop();
	}

	// figures and ring from the watch, the Bluetooth line, refresh, share, and the screens the home opens
	@Test
	public void homeShowsTheWatchAndOpensItsScreens() throws Exception {
		Watch watch = Watch.pair("Kite");
		watch.setSportsData(2500, "1.75", "57.8");
		inFront(LeftsideHomepageActivity.class);
		LeftsideHomepageActivity home = Robolectric.buildActivity(LeftsideHomepageActivity.class).setup().get();
		assertEquals(home.getString(R.string.accessories_leftside_homepage), Screens.text(home, R.id.titleText));
		// Before start(watch), the line still reads unbound.
		assertEquals(home.getString(R.string.accessories_unbind_msg), Screens.text(home, R.id.accesories_bind_text));
		start(watch);
		waitFor(() -> "2500".equals(Screens.text(home, R.id.sport_steps_num)));
		// 2500 of a 10000-step total is 25%, the same total that makes 10000 steps 100% and 1000
		// steps 10% below.
		assertEquals(25, home.progress);
		assertEquals(home.getString(R.string.accessories_bind_msg), Screens.text(home, R.id.accesories_bind_text));
		assertEquals(home.getString(R.string.accessories_bind), Screens.text(home, R.id.accessories_bind));

		// Cleared so awaitReceived can match only what the refresh sends.
		watch.clearReceived();
		home.findViewById(R.id.image_refresh_data).performClick();
		assertEquals(home.getString(R.string.leftside_refresh_data), ShadowToast.getTextOfLatestToast());
		assertNotNull(watch.awaitReceived("gsensor_set oviphone_apk 0 0 1 1", 5000));

		// The share writes to external storage, which must read as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		home.findViewById(R.id.shareButton).performClick();
		File png = new File(Environment.getExternalStorageDirectory(), "WELROVIO/WELROVIO.png");
		byte[] bytes = Files.readAllBytes(png.toPath());
		// Bytes 1 to 3 of the PNG signature spell PNG.
		assertTrue(bytes.length > 8 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G');

		// System screens are matched by action, since their intents have no component.
		assertStarts(home, R.id.accessories_bind, "android.settings.BLUETOOTH_SETTINGS");
		assertStarts(home, R.id.main_bottom_image1, WatchActivity.class.getName());
		assertStarts(home, R.id.main_bottom_image2, PushActivity.class.getName());
		assertStarts(home, R.id.main_bottom_image3, PushActivity.class.getName());
		assertStarts(home, R.id.main_btn_below, LoginActivity.class.getName());
		assertStarts(home, R.id.image_circle_up, SportsDetailActivity.class.getName());
		// After these clicks the home is finishing.
		assertTrue(home.isFinishing());
	}

	// first run with no watch: the accessibility prompt (cancel, then tick and OK); Bluetooth off; unbound; signed in
	@Test
	public void promptBluetoothOffAndUnbound() {
		// False so the prompt shows on this build.
		UserSettings.skipAccessibilityPrompt = false;
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// Bluetooth off gives the BT line in place of the unbound one.
		shadowOf(adapter).setEnabled(false);
		LeftsideHomepageActivity home = Robolectric.buildActivity(LeftsideHomepageActivity.class).setup().get();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.accessibility_prompt_title), shadowOf(prompt).getTitle().toString());
		answer(prompt, DialogInterface.BUTTON_NEGATIVE);
		// Cancel opens nothing.
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals(home.getString(R.string.accessories_BT_msg), Screens.text(home, R.id.accesories_bind_text));
		assertEquals(home.getString(R.string.accessories_BT), Screens.text(home, R.id.accessories_bind));

		shadowOf(adapter).setEnabled(true);
		// A session and nickname make the bottom button show the name and open personal info in
		// place of login.
		UserSettings.userId = "session";
		UserSettings.nickname = "Ann";
		home = Robolectric.buildActivity(LeftsideHomepageActivity.class).setup().get();
		prompt = ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox) prompt.findViewById(R.id.checkbox)).setChecked(true);
		// Ticking the box sets the flag at once, before OK is pressed.
		assertTrue(UserSettings.skipAccessibilityPrompt);
		answer(prompt, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
		assertEquals(home.getString(R.string.accessories_unbind), Screens.text(home, R.id.accessories_bind));
		home.findViewById(R.id.accesories_bind_text).performClick();
		assertEquals(home.getString(R.string.accessories_unbind_pop_msg), ShadowToast.getTextOfLatestToast());
		assertEquals("Ann", Screens.text(home, R.id.main_btn_below));
		assertStarts(home, R.id.main_btn_below, SettingPersonInfoActivity.class.getName());
	}

	private static void answer(AlertDialog prompt, int button) {
		prompt.getButton(button).performClick();
		// Runs the dismissal queued by the click before isShowing is checked.
		ShadowLooper.idleMainLooper();
		assertFalse(prompt.isShowing());
	}

	// the started screen's class, or the action of a system screen
	private static void assertStarts(LeftsideHomepageActivity home, int id, String expected) {
		home.findViewById(id).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(expected, started.getComponent() == null ? started.getAction() : started.getComponent().getClassName());
	}

	// the watch's records of the day, one row a session, metric then imperial; back returns home
	@Test
	public void todaysSessionsFromTheWatch() {
		Watch watch = Watch.pair("Kite");
		inFront(LeftsideHomepageActivity.class);
		LeftsideHomepageActivity home = Robolectric.buildActivity(LeftsideHomepageActivity.class).setup().get();
		start(watch);
		// steps, type (1 start, 2 end), -, year, month, day, hour, minute
		watch.sendCommand("gsensor_step_record_data", "4", "600 1 0 2024 3 5 8 0", "400 2 0 2024 3 5 8 40",
				"2000 1 0 2024 3 5 18 5", "0 2 0 2024 3 5 20 10");
		// Pairs of start and end records: 600 + 400 from 8:00 to 8:40, then 2000 + 0 from 18:05 to
		// 20:10, 3000 steps in all.
		waitFor(() -> "3000".equals(Screens.text(home, R.id.sport_steps_num)));
		SportsDetailActivity detail = Robolectric.buildActivity(SportsDetailActivity.class).setup().get();
		assertEquals(2, rows(detail).getCount());
		Map first = (Map) rows(detail).getItem(0);
		assertEquals("Steps: 1000", first.get("ItemTitle"));
		// 1000 steps give 0.55 km, and 0.55 × 0.621 = 0.34 mi below.
		assertEquals("km: 0.55", first.get("ItemTitle2"));
		assertEquals("Duration: 0:40", first.get("ItemTitle3"));
		assertTrue(((String) first.get("ItemText")).startsWith("2024.3.5 08:00"));
		assertEquals("Duration: 2:05", ((Map) rows(detail).getItem(1)).get("ItemTitle3"));

		UserSettings.useMetric = false;
		detail = Robolectric.buildActivity(SportsDetailActivity.class).setup().get();
		first = (Map) rows(detail).getItem(0);
		assertEquals("Mile: 0.34", first.get("ItemTitle2"));
		// In imperial the date reads MM.dd.yyyy with AM.
		assertTrue(((String) first.get("ItemText")).startsWith("03.05.2024 AM 08:00"));
		detail.findViewById(R.id.back_top_tab).performClick();
		assertEquals(LeftsideHomepageActivity.class.getName(), Screens.started(detail));
	}

	// imperial, in a fresh process: a day with no finished walk yet; a day of 10000 steps (calories from its
	// 5.5 km, its walk of 1:30 listed whole); a later day with no finished walk; a day after a height and weight
	// edit: steps, miles, calories and % of one total
	@Test
	public void homeFiguresInImperial() {
		UserSettings.useMetric = false;
		Watch watch = Watch.pair("Kite");
		inFront(LeftsideHomepageActivity.class);
		LeftsideHomepageActivity home = Robolectric.buildActivity(LeftsideHomepageActivity.class).setup().get();
		start(watch);
		watch.sendCommand("gsensor_step_record_data", "1", "600 1 0 2024 3 5 8 0");
		// A start with no end gives no finished walk, so every figure is zero.
		assertFigures(home, "3-5-2024", "0", "0.0", "0.0", "0%");
		watch.sendCommand("gsensor_step_record_data", "2", "10000 1 0 2024 3 6 8 0", "0 2 0 2024 3 6 9 30");
		// 10000 steps is 100%; 5.5 km × 0.621371 = 3.42 mi.
		assertFigures(home, "3-6-2024", "10000", "3.42", "341.9", "100%");
		// 8:00 to 9:30 is listed as 1:30.
		assertEquals("Duration: 1:30", ((Map) rows(Robolectric.buildActivity(SportsDetailActivity.class).setup().get()).getItem(0)).get("ItemTitle3"));
		watch.sendCommand("gsensor_step_record_data", "1", "700 1 0 2024 3 7 8 0");
		assertFigures(home, "3-7-2024", "0", "0.0", "0.0", "0%");
		// 70 in and 150 lb as the edit screens cache them
		UserSettings.height = "177.8";
		// 150 × 0.45359 = 68.0388 kg; 70 × 2.54 = 177.8 cm.
		UserSettings.weight = "68.0388";
		watch.sendCommand("gsensor_step_record_data", "2", "1000 1 0 2024 3 8 8 0", "0 2 0 2024 3 8 8 30");
		// 1000 of 10000 steps is 10%.
		assertFigures(home, "3-8-2024", "1000", "0.35", "39.5", "10%");
	}

	private static void assertFigures(LeftsideHomepageActivity home, String date, String steps, String miles, String calories, String percent) {
		// The date is M-D-YYYY in imperial; waiting for it means the new day's figures are on
		// screen.
		waitFor(() -> date.equals(Screens.text(home, R.id.text_sportsdate)));
		assertEquals(steps, Screens.text(home, R.id.sport_steps_num));
		assertEquals(miles, Screens.text(home, R.id.sport_km_num));
		assertEquals(calories, Screens.text(home, R.id.sport_calories_num));
		assertEquals(percent, Screens.text(home, R.id.text_spotspercentage));
	}

	private static ListAdapter rows(SportsDetailActivity detail) {
		return ((ListView) detail.findViewById(R.id.sports_detail_id)).getAdapter();
	}
}
