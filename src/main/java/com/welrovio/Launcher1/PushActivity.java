package com.welrovio.Launcher1;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppLog;
import com.jalrarel.service.MainService;

public class PushActivity extends PreferenceActivity {

	static final Intent accessibilityIntent = new Intent(
			"android.settings.ACCESSIBILITY_SETTINGS");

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
		Preference notification_list = findPreference("show_accessibility_menu_preference");
		notification_list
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
