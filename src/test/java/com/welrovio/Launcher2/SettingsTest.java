package com.welrovio.Launcher2;

import static com.jalrarel.service.WatchTests.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.com.bt.craigwatch.R;
import com.standin.AppServer;
import com.welrovio.Launcher1.GsensorSettingActivity;
import com.welrovio.Launcher1.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void reset() {
		Screens.reset();
	}

	// the four entries; the unit choice turns the home's distance unit between km and miles
	@Test
	public void entriesAndUnits() {
		// Any non-empty id counts as signed in for these entries. Later in the test, an empty id
		// gets the sign-in toast and starts nothing.
		UserSettings.userId = "session";
		assertEntryOpens(0, SettingPersonInfoActivity.class);
		assertEntryOpens(1, SettingChangepassActivity.class);
		assertEntryOpens(2, SettingSportsgoalActivity.class);

		LeftsideSettingActivity settings = Robolectric.buildActivity(LeftsideSettingActivity.class).setup().get();
		Screens.clickItem(settings, R.id.setting_list_id, 3);
		ShadowAlertDialog units = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(settings.getString(R.string.listsetting1), units.getTitle().toString());
		// Item 1 is miles and item 0 is kilometres. Each home screen is built anew so that it
		// reads the unit when it is created.
		units.clickOnItem(1);
		assertFalse(UserSettings.useMetric);
		assertEquals("mi", Screens.text(Robolectric.buildActivity(LeftsideHomepageActivity.class).setup().get(), R.id.sport_km_unit));
		Screens.clickItem(settings, R.id.setting_list_id, 3);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(UserSettings.useMetric);
		assertEquals("km", Screens.text(Robolectric.buildActivity(LeftsideHomepageActivity.class).setup().get(), R.id.sport_km_unit));

		UserSettings.userId = "";
		Screens.clickItem(settings, R.id.setting_list_id, 1);
		assertEquals(settings.getString(R.string.LeftsideListViewAdapter_login), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(settings).getNextStartedActivity());
	}

	// the saved goal sets the home's percentage, an empty or 0 goal (either goal screen) the default 10000;
	// back (button or key) returns to the settings
	@Test
	public void sportsGoal() {
		SettingSportsgoalActivity goal = Robolectric.buildActivity(SettingSportsgoalActivity.class).setup().get();
		EditText edit = (EditText) goal.findViewById(R.id.editText1);
		assertEquals("10000", edit.getText().toString());
		edit.setText("5000");
		goal.findViewById(R.id.OK_setting_button).performClick();
		assertFinishedTo(goal);
		// 2500 steps of a 5000 goal is 50%.
		assertEquals("50%", homePercentAt2500Steps());

		goal = Robolectric.buildActivity(SettingSportsgoalActivity.class).setup().get();
		((EditText) goal.findViewById(R.id.editText1)).setText("");
		goal.findViewById(R.id.OK_setting_button).performClick();
		// An empty goal falls back to 10000, so 2500 steps is 25%.
		assertEquals("25%", homePercentAt2500Steps());
		GsensorSettingActivity pedometer = Robolectric.buildActivity(GsensorSettingActivity.class).setup().get();
		((EditText) pedometer.findViewById(R.id.editText1)).setText("0");
		pedometer.findViewById(R.id.itemImage1).performClick();
		assertEquals("25%", homePercentAt2500Steps());

		goal = Robolectric.buildActivity(SettingSportsgoalActivity.class).setup().get();
		goal.findViewById(R.id.back_top_tab).performClick();
		assertFinishedTo(goal);
		goal = Robolectric.buildActivity(SettingSportsgoalActivity.class).setup().get();
		goal.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFinishedTo(goal);
	}

	private static String homePercentAt2500Steps() {
		LeftsideHomepageActivity home = Robolectric.buildActivity(LeftsideHomepageActivity.class).setup().get();
		// The 2500 in this payload is the step count the percentage is worked out from.
		home.sendBroadcast(new Intent("RefreshSportsActivitydata").putExtra("EXTRA_DATA", "gsensor_data oviphone_apk 0 0 2500 1.75 57.8".getBytes()));
		// The broadcast is delivered on the main looper; running it lets the home update its text
		// before it is read.
		ShadowLooper.idleMainLooper();
		return Screens.text(home, R.id.text_spotspercentage);
	}

	private static void assertFinishedTo(SettingSportsgoalActivity goal) {
		// Leaving the goal screen both finishes it and starts the settings list again, so both are
		// checked.
		assertTrue(goal.isFinishing());
		assertEquals(LeftsideSettingActivity.class.getName(), Screens.started(goal));
	}

	private static void assertEntryOpens(int position, Class<?> screen) {
		LeftsideSettingActivity settings = Robolectric.buildActivity(LeftsideSettingActivity.class).setup().get();
		Screens.clickItem(settings, R.id.setting_list_id, position);
		assertTrue(settings.isFinishing());
		assertEquals(screen.getName(), Screens.started(settings));
	}


	// name and version, the new-version mark, the update check on the server; no network; the name button
	@Test
	public void aboutShowsVersionAndChecks() throws Exception {
		UserSettings.newVersionMark = "0";
		LeftsideAboutmeActivity about = Robolectric.buildActivity(LeftsideAboutmeActivity.class).setup().get();
		assertEquals(about.getString(R.string.app_name) + " 1.0", Screens.text(about, R.id.text_3));
		// A mark of "0" gives the new-version badge a background; an empty mark leaves it with
		// none.
		assertNotNull(about.image_new.getBackground());

		AppServer server = AppServer.start();
		// The server is stopped in finally, so a failed assertion does not leave it running into
		// the next test.
		try {
			about.findViewById(R.id.relative_new).performClick();
			// The click hides the badge and keeps the progress dialog up until the server answers.
			assertEquals(View.INVISIBLE, about.image_new.getVisibility());
			assertTrue(about.progressdialog.isShowing());
			String latest = about.getString(R.string.AboutMe_version);
			waitFor(() -> latest.equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(about.progressdialog.isShowing());
		} finally {
			server.stop();
		}

		UserSettings.newVersionMark = "";
		about = Robolectric.buildActivity(LeftsideAboutmeActivity.class).setup().get();
		assertNull(about.image_new.getBackground());
		// With no active network the check shows the network message and sends nothing.
		shadowOf(about.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		about.findViewById(R.id.relative_new).performClick();
		assertEquals(about.getString(R.string.AboutMe_check_network), ShadowToast.getTextOfLatestToast());
		about.findViewById(R.id.main_btn_below).performClick();
		assertEquals(LoginActivity.class.getName(), Screens.started(about));
	}
}
