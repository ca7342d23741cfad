package com.welrovio.Launcher2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarel.btconnection.BtConnection;

/** Shared by the Launcher2 screen tests: the process-wide state back to a fresh start, view texts. */
final class Screens {

	private Screens() {
	}

	/**
	 * Robolectric runs these tests in one process, so these statics outlive each test. Every
	 * screen test calls this first so that an earlier test's sign-in, units, counts or records do
	 * not carry over.
	 */
	static void reset() {
		UserSettings.userId = "";
		UserSettings.nickname = "";
		UserSettings.skipAccessibilityPrompt = true;
		UserSettings.useMetric = true;
		UserSettings.firstDailyLoad = true;
		UserSettings.firstPendingLoad = true;
		UserSettings.newVersionMark = "";
		UserSettings.height = "175";
		UserSettings.weight = "60";
		BtConnection.active = false;
		BtConnection.IS_BAND_VERSION = false;
		SportsData.latestYear = 0;
		SportsData.latestMonth = 0;
		SportsData.latestDay = 0;
		SportsData.dailyRowCount = 0;
		SportsData.pendingRowCount = 0;
		SportsData.dailyRecords = null;
		SportsData.inSportRun = false;
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String started(Activity activity) {
		// getNextStartedActivity hands out each started intent once, so a second call for the same
		// start sees null.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	static void clickItem(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		// performItemClick needs a row view, so the adapter builds one for the position. The
		// position also stands in as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
