package com.welrovio.Launcher1;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppLog;
import com.jalrarel.service.MainService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PushActivity extends PreferenceActivity {

	static final Intent accessibilityIntent = new Intent(
			"android.settings.ACCESSIBILITY_SETTINGS");
	// the preference sets of chosen and of blocked apps' packages
	static final String SELECTED_APPS_KEY = "select_notifi_preference";
	static final String BLOCKED_APPS_KEY = "select_blocks_preference";

	public PushActivity() {
		AppLog.log("PushActivity", "PushActivity(), Create PushActivity!");
	}

	// asks the user to turn on the accessibility service
	final void showAccessibilityPrompt() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.accessibility_prompt_title);
		builder.setMessage(R.string.accessibility_prompt_content);
		builder.setNegativeButton(R.string.cancel, new PushDialogCancelListener(this));
		builder.setPositiveButton(R.string.ok, new PushDialogClickListener(this));
		builder.create().show();
	}

	// lets the user tick installed apps, kept in the preference set under key
	final void showAppChoice(String key, CharSequence title) {
		PackageManager manager = getPackageManager();
		List<ApplicationInfo> apps = manager.getInstalledApplications(0);
		Set<String> chosen = PreferenceManager.getDefaultSharedPreferences(this)
				.getStringSet(key, new HashSet<String>());
		String[] packages = new String[apps.size()];
		CharSequence[] labels = new CharSequence[apps.size()];
		boolean[] checked = new boolean[apps.size()];
		for (int i = 0; i < apps.size(); i++) {
			packages[i] = apps.get(i).packageName;
			labels[i] = manager.getApplicationLabel(apps.get(i));
			checked[i] = chosen.contains(packages[i]);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMultiChoiceItems(labels, checked, new AppChoiceListener(this, key, packages));
		// each tick is kept at once; the button only closes the list
		builder.setPositiveButton(R.string.ok, null);
		builder.create().show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppLog.log("PushActivity", "onCreate(), Create push activity UI");
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.push_activity_layout);
		CheckBoxPreference prefEnable = (CheckBoxPreference) findPreference("enable_notifi_service_preference");
		prefEnable.setOnPreferenceClickListener(new EnableNotificationPreferenceListener(this));
		if (prefEnable.isChecked()) {
			if (!MainService.isAccessibilityEnabled()) {
				showAccessibilityPrompt();
			}
		}
		Preference accessibilityMenu = findPreference("show_accessibility_menu_preference");
		accessibilityMenu
				.setOnPreferenceClickListener(new AccessibilityMenuPreferenceListener(this));
		Preference selectNotification = findPreference("select_notifi_preference");
		selectNotification.setOnPreferenceClickListener(new SelectNotificationPreferenceListener(this));
		Preference blockList = findPreference("select_blocks_preference");
		blockList.setOnPreferenceClickListener(new SelectBlocksPreferenceListener(this));
		AppLog.log("PushActivity",
				"wwj>>>onCreate--MainService.mIsMainServiceActive="
						+ MainService.isMainServiceActive);
		if (!MainService.isMainServiceActive) {
			AppLog.log("PushActivity", "service == null");
			MainService.startMainService();
		}
	}

	@Override
	public void onDestroy() {
		AppLog.log("PushActivity", "onDestroy()");
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		AppLog.log("PushActivity", "onStart(), SettingActivity starts!");
		super.onStart();
	}
}
