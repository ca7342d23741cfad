package com.welrovio.Launcher1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.TextView;

import com.com.bt.craigwatch.R;
import com.jalrarel.service.MainService;
import com.standin.Watch;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GsensorActivityTest {

	/**
	 * START and STOP differ only in the last field: 1 begins live data and 0 ends it.
	 */
	private static final String START = "gsensor_set oviphone_apk 0 0 1 1";
	private static final String STOP = "gsensor_set oviphone_apk 0 0 1 0";

	private Application app;
	private Watch watch;

	@Before
	public void connectWatch() {
		app = RuntimeEnvironment.getApplication();
		watch = Watch.pair("MyWatch");
		// Starting the service makes it connect to the paired watch; startId 1 is the first start.
		Robolectric.buildService(MainService.class).create().startCommand(0, 1);
		assertTrue(watch.awaitConnected(5000));
		// The service sends one gsensor_set on connecting. It is consumed and cleared so later
		// waits see only what the activity sends.
		assertNotNull(watch.awaitReceived("gsensor_set", 5000)); // the request on connecting
		watch.clearReceived();
		// the pedometer is the screen in front
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, GsensorActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	// date and goal shown, live data asked for on open and stopped on close, the watch's values shown
	@Test
	public void showsLiveDataFromWatch() {
		// The goal is read from preferences "filename", key "keyname", the store
		// GsensorSettingActivity writes.
		app.getSharedPreferences("filename", 0).edit().putString("keyname", "8000").commit();
		watch.setSportsData(1234, "0.9", "56");
		ActivityController<GsensorActivity> controller = Robolectric.buildActivity(GsensorActivity.class).setup();
		GsensorActivity activity = controller.get();
		assertEquals("8000", text(activity, R.id.textView1));
		assertFalse(text(activity, R.id.dateText).trim().isEmpty());
		assertEquals(START, watch.awaitReceived("gsensor_set", 5000));

		// Live values reach the running activity as a new intent, so the started intent is fed
		// back through newIntent.
		controller.newIntent(awaitPedometerIntent());
		assertEquals("1234", text(activity, R.id.row2));
		assertEquals("0.9", text(activity, R.id.row3));
		assertEquals("56", text(activity, R.id.row4));

		// A gsensor_set "0" from the watch means it stopped sending, and the activity answers with
		// the stopped prompt.
		watch.sendCommand("gsensor_set", "0");
		controller.newIntent(awaitPedometerIntent());
		assertEquals(app.getString(R.string.gsensor_stopped_prompt), ShadowToast.getTextOfLatestToast());

		// Cleared first so the wait sees the STOP sent on close, not the START sent on open.
		watch.clearReceived();
		controller.pause().stop().destroy();
		assertEquals(STOP, watch.awaitReceived("gsensor_set", 5000));
	}

	// the first image button writes the screenshot (none while no storage is mounted), the second opens
	// the goal screen; back, the new goal shows
	@Test
	public void buttonsSaveScreenshotAndOpenGoal() throws Exception {
		// Unmounted storage must leave no file. The delete keeps a file from an earlier run from
		// passing the check.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		ActivityController<GsensorActivity> controller = Robolectric.buildActivity(GsensorActivity.class).setup();
		GsensorActivity activity = controller.get();
		File png = new File(Environment.getExternalStorageDirectory(), "WELROVIO/WELROVIO.png");
		png.delete();
		activity.findViewById(R.id.itemImage1).performClick();
		assertFalse(png.exists());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity.findViewById(R.id.itemImage1).performClick();
		// The file must decode as an image, not merely exist.
		byte[] bytes = Files.readAllBytes(png.toPath());
		assertNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));

		activity.findViewById(R.id.itemImage2).performClick();
		Intent goal = shadowOf(activity).getNextStartedActivity();
		assertEquals(GsensorSettingActivity.class.getName(), goal.getComponent().getClassName());
		app.getSharedPreferences("filename", 0).edit().putString("keyname", "6000").commit();
		// Cycling through restart makes the activity read the goal again, so the value written
		// while the goal screen was open shows.
		controller.pause().stop().restart().start().resume();
		assertEquals("6000", text(activity, R.id.textView1));
	}

	// the watch restarting its data gets the request again; short or empty messages change nothing
	@Test
	public void watchMessagesOutsideTheRules() {
		ActivityController<GsensorActivity> controller = Robolectric.buildActivity(GsensorActivity.class).setup();
		assertEquals(START, watch.awaitReceived("gsensor_set", 5000));
		watch.clearReceived();
		// A gsensor_set "1" means the watch restarted its data, so the activity sends START again.
		watch.sendCommand("gsensor_set", "1");
		controller.newIntent(awaitPedometerIntent());
		assertEquals(START, watch.awaitReceived("gsensor_set", 5000));

		// gsensor_data with too few fields is ignored. So is a plain intent without the watch's
		// extras, leaving row2 at its initial "0".
		watch.sendCommand("gsensor_data", "1", "2");
		controller.newIntent(awaitPedometerIntent());
		controller.newIntent(new Intent(app, GsensorActivity.class));
		assertEquals("0", text(controller.get(), R.id.row2));
	}

	private Intent awaitPedometerIntent() {
		// Polls 250 times at 20 ms, about 5 s like the other waits. The message arrives on another
		// thread, so the main looper is idled each round to let it post the intent.
		for (int i = 0; i < 250; i++) {
			ShadowLooper.idleMainLooper();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && GsensorActivity.class.getName().equals(next.getComponent().getClassName())) {
				return next;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("the watch's message did not reach the pedometer");
	}

	private static String text(GsensorActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
