package com.welrovio.Launcher2;

import static com.jalrarel.service.WatchTests.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.com.bt.craigwatch.R;
import com.standin.AppServer;
import com.welrovio.Launcher1.ServerTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	private AppServer server;

	@Before
	public void start() throws Exception {
		Screens.reset();
		server = AppServer.start();
		UserSettings.userId = ServerTest.account("13800000007", "secret", "Ann");
	}

	@After
	public void end() {
		server.stop();
	}

	// the week chart from the server's records, paging a week back, a day's list and the way back
	@Test
	public void weekBarsDayListAndBack() throws Exception {
		// Today: 3000 steps from 8:00 for 45 min, and 1000 from 18:00 for 125 min; yesterday 2000;
		// 8 days ago 500, in the previous week.
		record(0, 8, 45, 3000);
		record(0, 18, 125, 1000);
		record(1, 9, 45, 2000);
		record(8, 7, 45, 500);
		LeftsideHistoryActivity history = Robolectric.buildActivity(LeftsideHistoryActivity.class).setup().get();
		Screens.clickItem(history, R.id.history_list_id, 0);
		assertEquals(SportsWeekdataFragmentActivity.class.getName(), Screens.started(history));
		SportsWeekdataFragmentActivity weeks = Robolectric.buildActivity(SportsWeekdataFragmentActivity.class).setup().get();
		LinearLayout bars = waitForBars(weeks, 364);
		// Today is the last bar: 3000 + 1000 = 4000 is the week's largest, so its ratio is 1, and
		// yesterday's is 2000 / 4000 = 0.5.
		assertBar(bars, 6, 4000, 1f, true);
		assertBar(bars, 5, 2000, 0.5f, false);
		((BarView) bars.getChildAt(6)).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(SportsWeekDayDetailActivity.class.getName(), Screens.started(weeks));
		SportsWeekDayDetailActivity day = Robolectric.buildActivity(SportsWeekDayDetailActivity.class).setup().get();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		Map row = row(day, 0);
		assertEquals("Steps: 3000", row.get("ItemTitle"));
		// km sent as steps / 1500: 3000 / 1500 = 2.0.
		assertEquals("km: 2.0", row.get("ItemTitle2"));
		assertEquals("Duration: 0:45", row.get("ItemTitle3"));
		assertTrue(((String) row.get("ItemText")).startsWith(today + " 08:00:00"));
		assertEquals("Steps: 1000", row(day, 1).get("ItemTitle"));
		// 125 min shows as 2:05.
		assertEquals("Duration: 2:05", row(day, 1).get("ItemTitle3"));
		UserSettings.useMetric = false;
		// Rebuilt because the unit is read when the screen is built.
		day = Robolectric.buildActivity(SportsWeekDayDetailActivity.class).setup().get();
		// 2.0 km × 0.621371 = 1.24 mi.
		assertEquals("Mile: 1.24", row(day, 0).get("ItemTitle2"));
		// 8:00 + 45 min ends at 08:45, shown with AM.
		assertTrue(((String) row(day, 0).get("ItemText")).endsWith("AM 08:45"));
		day.findViewById(R.id.back_top_tab).performClick();
		assertEquals(SportsWeekdataFragmentActivity.class.getName(), Screens.started(day));

		((ViewPager) weeks.findViewById(R.id.viewpager)).setCurrentItem(363);
		bars = waitForBars(weeks, 363);
		// Eight days ago is the second-to-last day of last week; as that week's only bar it has
		// ratio 1.
		assertBar(bars, 5, 500, 1f, false);
		weeks.findViewById(R.id.back_top_tab).performClick();
		// The start happens later, so it is waited for.
		waitFor(() -> shadowOf(weeks).peekNextStartedActivity() != null);
		assertEquals(LeftsideHistoryActivity.class.getName(), Screens.started(weeks));
	}

	// a record of the given minutes, daysAgo days before today, uploaded as the app's sync does
	private static void record(int daysAgo, int hour, int minutes, int steps) throws Exception {
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DAY_OF_MONTH, -daysAgo);
		start.set(Calendar.HOUR_OF_DAY, hour);
		start.set(Calendar.MINUTE, 0);
		// Minutes always start on :00 seconds.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
		String from = format.format(start.getTime());
		start.add(Calendar.MINUTE, minutes);
		ServerTest.call("/c/setRecord", "type", "1", "z", UserSettings.userId, "actualstep", String.valueOf(steps),
				"km", String.valueOf(steps / 1500f), "sports_start_time", from, "sports_end_time", format.format(start.getTime()));
	}

	// the page whose date line ends on the week's last day (364: today)
	private static LinearLayout waitForBars(SportsWeekdataFragmentActivity weeks, int page) {
		// serverPage reaches the page once its records have loaded.
		waitFor(() -> SportsData.serverPage == page && !weeks.progressDialog.isShowing());
		Calendar last = Calendar.getInstance();
		// Each page back is 7 days earlier: page 363 ends a week before today.
		last.add(Calendar.DAY_OF_MONTH, (page - 364) * 7);
		String end = new SimpleDateFormat("yyyy.MM.dd").format(last.getTime());
		ViewPager pager = (ViewPager) weeks.findViewById(R.id.viewpager);
		// The pager holds more than one page as children, so the page is found by its date line.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (Screens.text(pager.getChildAt(i), R.id.btnTodayDate).endsWith(" - " + end)) {
				return (LinearLayout) pager.getChildAt(i).findViewById(R.id.weekbarview);
			}
		}
		throw new AssertionError("no page ending " + end);
	}

	private static void assertBar(LinearLayout bars, int index, long steps, float ratio, boolean today) throws Exception {
		BarView bar = (BarView) bars.getChildAt(index);
		// Compared boxed as a Long, so this passes only while data is a long field; heightRatio
		// must be a float.
		assertEquals(steps, field(bar, "data"));
		assertEquals(ratio, (Float) field(bar, "heightRatio"), 0.001f);
		assertEquals(today, field(bar, "isToday"));
	}

	private static Object field(BarView bar, String name) throws Exception {
		Field field = BarView.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(bar);
	}

	private static Map row(SportsWeekDayDetailActivity day, int index) {
		// Each row is a map keyed ItemTitle, ItemTitle2, ItemTitle3 and ItemText.
		return (Map) ((ListView) day.findViewById(R.id.sports_weekday_id)).getAdapter().getItem(index);
	}
}
