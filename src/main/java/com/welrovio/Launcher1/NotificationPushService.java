package com.welrovio.Launcher1;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.accessibility.AccessibilityEvent;

import com.jalrarel.util.AppLog;
import com.jalrarel.service.MainService;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The accessibility service that the push settings ask for: while the push is on, each
 * notification of a chosen, unblocked app goes to the watch as
 * "notification oviphone_apk 0 0 <byte count> " followed by "<app label>:<text>" in UTF-8.
 */
public class NotificationPushService extends AccessibilityService {

	@Override
	protected void onServiceConnected() {
		AccessibilityServiceInfo info = new AccessibilityServiceInfo();
		// Only notification changes are asked for, but onAccessibilityEvent still checks the type
		// and drops anything else.
		info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
		info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
		setServiceInfo(info);
		AppLog.log("NotificationPushService", "onServiceConnected()");
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		// An event without a package can't be matched against the chosen or blocked lists.
		if (event.getEventType() != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED
				|| event.getPackageName() == null) {
			return;
		}
		String packageName = event.getPackageName().toString();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Missing sets read as empty, so nothing is pushed until apps are chosen; a blocked app is
		// skipped even when chosen.
		Set<String> chosen = prefs.getStringSet(PushActivity.SELECTED_APPS_KEY, new HashSet<String>());
		Set<String> blocked = prefs.getStringSet(PushActivity.BLOCKED_APPS_KEY, new HashSet<String>());
		if (!prefs.getBoolean("enable_notifi_service_preference", false)
				|| !chosen.contains(packageName) || blocked.contains(packageName)) {
			AppLog.log("NotificationPushService", "not pushed: " + packageName);
			return;
		}
		// Without the running MainService there is no link to the watch, so the notification is
		// dropped, not queued.
		MainService service = MainService.getInstance();
		if (service == null) {
			AppLog.log("NotificationPushService", "no MainService, not pushed: " + packageName);
			return;
		}
		try {
			// The header counts UTF-8 bytes, not characters: "Mail:hé" is 7 characters but 8
			// bytes.
			byte[] bytes = (getAppLabel(packageName) + ":" + getText(event)).getBytes("UTF-8");
			// The command goes before the bytes whose length it announces.
			service.sendCommand("notification oviphone_apk 0 0 " + bytes.length + " ");
			service.sendBytes(bytes);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private String getAppLabel(String packageName) {
		PackageManager manager = getPackageManager();
		try {
			return manager.getApplicationLabel(manager.getApplicationInfo(packageName, 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			// A package the manager can't find is labelled by its own name.
			return packageName;
		}
	}

	// the event's text, or else the notification's ticker text
	private static String getText(AccessibilityEvent event) {
		StringBuilder text = new StringBuilder();
		List<CharSequence> parts = event.getText();
		for (int i = 0; i < parts.size(); i++) {
			if (i > 0) {
				text.append(' ');
			}
			text.append(parts.get(i));
		}
		Parcelable data = event.getParcelableData();
		// The ticker text is used only when the event carried no text at all.
		if (text.length() == 0 && data instanceof Notification
				&& ((Notification) data).tickerText != null) {
			text.append(((Notification) data).tickerText);
		}
		return text.toString();
	}

	@Override
	public void onInterrupt() {
		AppLog.log("NotificationPushService", "onInterrupt()");
	}
}
