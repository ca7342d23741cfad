package com.welrovio.Launcher1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalrarel.service.MainService;
import com.standin.Watch;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {

	/**
	 * The action string of Settings.ACCESSIBILITY_SETTINGS, where the user enables the service.
	 */
	private static final String ACCESSIBILITY = "android.settings.ACCESSIBILITY_SETTINGS";

	// the enable box asks for the accessibility service: cancel only closes, OK opens the settings
	@Test
	public void enableAsksForAccessibility() {
		PushActivity activity = Robolectric.buildActivity(PushActivity.class).setup().get();
		// The box starts unticked. Ticking it while the service is not enabled shows the prompt.
		clickPreference(activity, "enable_notifi_service_preference");
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(prompt.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The box toggles. The second click unticks it, so the latest dialog must still be the old
		// one.
		clickPreference(activity, "enable_notifi_service_preference"); // off: no prompt
		assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());
		clickPreference(activity, "enable_notifi_service_preference");
		prompt = ShadowAlertDialog.getLatestAlertDialog();
		// The third click ticks it again and shows a fresh prompt. OK starts the accessibility
		// settings.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(prompt.isShowing());
		assertEquals(ACCESSIBILITY, shadowOf(activity).getNextStartedActivity().getAction());

		// This entry opens the same settings without a prompt.
		clickPreference(activity, "show_accessibility_menu_preference");
		assertEquals(ACCESSIBILITY, shadowOf(activity).getNextStartedActivity().getAction());
	}

	// "select notifications" and "select blocks" keep the ticked installed apps
	@Test
	public void selectAppsKeepsTicks() {
		installApp("com.example.chat", "Chat");
		PushActivity activity = Robolectric.buildActivity(PushActivity.class).setup().get();
		// Both entries store their ticks as a string set of package names under their own key in
		// the default shared preferences.
		for (String key : new String[] { "select_notifi_preference", "select_blocks_preference" }) {
			clickPreference(activity, key);
			ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
			int chat = position(list.getAdapter(), "Chat");
			// A null view is enough. The dialog records the tick by position.
			list.performItemClick(null, chat, chat);
			assertEquals(new HashSet<String>(Arrays.asList("com.example.chat")),
					PreferenceManager.getDefaultSharedPreferences(activity).getStringSet(key, null));
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
			// Reopening must restore the tick from the stored set.
			clickPreference(activity, key);
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().getListView().isItemChecked(chat));
		}
	}

	// the accessibility service sends a chosen, unblocked app's notification to the watch while the push is on
	@Test
	public void serviceSendsChosenNotificationsToWatch() {
		Watch watch = Watch.pair("MyWatch");
		Robolectric.buildService(MainService.class).create().startCommand(0, 1);
		assertTrue(watch.awaitConnected(5000));
		installApp("com.example.chat", "Chat");
		installApp("com.example.game", "Game");
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("enable_notifi_service_preference", true)
				.putStringSet("select_notifi_preference",
						new HashSet<String>(Arrays.asList("com.example.chat", "com.example.game")))
				.putStringSet("select_blocks_preference", new HashSet<String>(Arrays.asList("com.example.game")))
				.commit();
		// Settings are read per event: game is chosen but blocked, and mail is not chosen, so only
		// chat reaches the watch.
		NotificationPushService service = Robolectric.buildService(NotificationPushService.class).create().get();
		service.onAccessibilityEvent(notification("com.example.game", "level up"));
		service.onAccessibilityEvent(notification("com.example.mail", "new mail"));
		service.onAccessibilityEvent(notification("com.example.chat", "hello"));
		// The message ends with the app's label, a colon and the text. The label comes from the
		// installed app, not the package name.
		assertEquals("notification oviphone_apk 0 0 10 Chat:hello", watch.awaitReceived("notification", 5000));
		// Exactly one, so the game and mail events sent nothing.
		assertEquals(1, count(watch, "notification"));
	}

	// error paths: off again, nothing is sent; with the service on, enabling asks nothing; opened
	// with the box on and the service off, the screen asks at once
	@Test
	public void promptAndPushFollowTheSettings() {
		Watch watch = Watch.pair("MyWatch");
		Robolectric.buildService(MainService.class).create().startCommand(0, 1);
		assertTrue(watch.awaitConnected(5000));
		installApp("com.example.chat", "Chat");
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("enable_notifi_service_preference", false)
				.putStringSet("select_notifi_preference", new HashSet<String>(Arrays.asList("com.example.chat")))
				.commit();
		Robolectric.buildService(NotificationPushService.class).create().get()
				.onAccessibilityEvent(notification("com.example.chat", "hello"));
		// With the box off, nothing is sent even for a chosen app. A short wait suffices since
		// nothing should arrive.
		assertNull(watch.awaitReceived("notification", 500));

		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("enable_notifi_service_preference", true).commit();
		// With the box on and the service not in the secure settings, opening the screen prompts
		// at once.
		Robolectric.buildActivity(PushActivity.class).setup();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.dismiss();

		// Listing the service's component name in ENABLED_ACCESSIBILITY_SERVICES marks it enabled,
		// so ticking asks nothing.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
				"com.com.bt.craigwatch/com.welrovio.Launcher1.NotificationPushService");
		PushActivity activity = Robolectric.buildActivity(PushActivity.class).setup().get();
		// Off, then on again; neither click shows a dialog.
		clickPreference(activity, "enable_notifi_service_preference");
		clickPreference(activity, "enable_notifi_service_preference");
		assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());
	}

	private static void clickPreference(PushActivity activity, String key) {
		// Idling before and after lets the list build and lets the click's handlers finish.
		ShadowLooper.idleMainLooper();
		ListView list = activity.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
				list.performItemClick(null, i, i);
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no preference " + key);
	}

	private static int position(ListAdapter adapter, String label) {
		for (int i = 0; i < adapter.getCount(); i++) {
			// Matches on the item's toString, which must equal the app's label.
			if (label.equals(adapter.getItem(i).toString())) {
				return i;
			}
		}
		throw new AssertionError("no item " + label);
	}

	private static void installApp(String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// nonLocalizedLabel is the label PackageManager gives for the app, which the lists and the
		// watch message show.
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	private static AccessibilityEvent notification(String packageName, String text) {
		// The event's text list holds the notification text the service forwards.
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
		event.setPackageName(packageName);
		event.getText().add(text);
		return event;
	}

	private static int count(Watch watch, String prefix) {
		int n = 0;
		for (String command : watch.received()) {
			if (command.startsWith(prefix)) {
				n++;
			}
		}
		return n;
	}
}
