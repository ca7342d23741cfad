package com.jalrarel.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;

import com.jalrarel.btconnection.BtConnection;
import com.standin.Watch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Shared steps of the watch link tests: the service on the stand-in watch, the task in front, waiting. */
public final class WatchTests {

	/**
	 * Set by start and cleared by stop, so one service is tracked at a time.
	 */
	private static ServiceController<MainService> service;
	private static Watch watch;

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Creates MainService (from the start intent when a screen sent one) and waits until it is linked to the watch. */
	public static MainService start(Watch paired) {
		Intent intent = shadowOf(app()).getNextStartedService();
		watch = paired;
		service = Robolectric.buildService(MainService.class, intent).create().startCommand(0, 1);
		assertTrue("watch linked", watch.awaitConnected(5000));
		return service.get();
	}

	/** Pairs a watch and starts the service on it. */
	public static Watch connect(String name) {
		Watch paired = Watch.pair(name);
		start(paired);
		return paired;
	}

	/** Ends the service and the link (its reader thread) after a test. */
	public static void stop() {
		if (service != null) {
			// Taken before destroy so the wait below checks the link this service owned.
			final BtConnection link = service.get().btConnection;
			service.destroy();
			watch.disconnect();
			// Waits for the reader thread to see the loss, so it does not run on into the next
			// test.
			waitFor(() -> !link.isConnected());
			service = null;
		}
	}

	/** The task list as the system shows it with this activity in front. */
	public static void inFront(Class<?> activity) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app(), activity);
		shadowOf((ActivityManager) app().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
	}

	/** The default ringtone as a 1 s sound. */
	public static void registerRingtone() {
		// MediaInfo(1000, 0): 1000 ms long, no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 8000;
		while (true) {
			// Posted main-looper work runs before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The deadline is checked only after the condition, so a condition already true never
			// times out.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
