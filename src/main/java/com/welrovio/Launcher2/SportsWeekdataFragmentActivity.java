package com.welrovio.Launcher2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The history's week chart: a pager of 365 weeks (SportsWeekdataAdapter) whose last page is the
 * seven days ending on SportsData.latestDate, the latest day with records. The selected week's
 * records are fetched from the server (WeekdataLoadTask), split into the seven day tables and drawn
 * as seven BarViews scaled to the week's highest day (BarUpdateHandler); a tapped bar opens that
 * day's list.
 */
public class SportsWeekdataFragmentActivity extends FragmentActivity implements WeekChangeListener {

	boolean dragging = false;
	boolean movingForward = false;
	boolean movingBackward = false;
	int lastPosition = 0;
	ProgressDialog progressDialog = null;
	SportsData sportsData = new SportsData();
	/**
	 * Made with the activity on the main thread, so the reloads posted to it run there.
	 */
	Handler updateHandler = new BarUpdateHandler(this);

	// Each page's bar row and date line, by week offset (0 = the latest week, -1 the one before).
	private final SparseArray<LinearLayout> barLayouts = new SparseArray<LinearLayout>();
	private final SparseArray<TextView> weekTexts = new SparseArray<TextView>();
	private int selectedWeek = 0;
	// One load at a time: all of them share SportsData's server rows.
	private boolean loading = false;
	private final Runnable reloadTask = new Runnable() {
		@Override
		public void run() {
			loadWeek();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppLog.log("SportsWeekdataFragmentActivity", "wwj>>>onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sports_weekdata_activity);
		((TextView) findViewById(R.id.text_back_top_tab)).setText(R.string.leftside_sports_data_history);
		((ImageView) findViewById(R.id.back_top_tab)).setOnClickListener(new HistoryClickListener(this));

		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new SportsWeekdataAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new WeekPageChangeListener(this));
		// 364 is the last of the 365 pages, the latest week; page p shows week offset p - 364.
		viewPager.setCurrentItem(364);
	}

	// A page has made its view: SportsData.progressLayout and statusText are that page's.
	@Override
	public void onWeekChanged(int week) {
		AppLog.log("SportsWeekdataFragmentActivity", "wwj>>>onWeekChanged week=" + week);
		// The page's views arrive through static fields, so they are taken here before another
		// page replaces them.
		barLayouts.put(week, SportsData.progressLayout);
		weekTexts.put(week, SportsData.statusText);
		if (SportsData.statusText != null) {
			Calendar first = firstDay(week);
			// The last day is the day before the next week's first, so week 0 ends on latestDate
			// itself.
			Calendar last = firstDay(week + 1);
			last.add(Calendar.DAY_OF_MONTH, -1);
			// Year first in metric mode, month first otherwise.
			SimpleDateFormat format = new SimpleDateFormat(UserSettings.useMetric ? "yyyy.MM.dd" : "MM.dd.yyyy");
			SportsData.statusText.setText(format.format(first.getTime()) + " - " + format.format(last.getTime()));
		}
		// Only the selected week's page starts a load; pages the pager builds ahead show just
		// their dates.
		if (week == selectedWeek) {
			loadWeek();
		}
	}

	final void showWeek(int position) {
		// Page 364 is week 0, page 363 week -1.
		selectedWeek = position - 364;
		loadWeek();
	}

	// The first of the seven days of a week offset; the week 0 ends on SportsData.latestDate.
	private Calendar firstDay(int week) {
		Calendar day = (Calendar) SportsData.latestDate.clone();
		// For example, week -1 runs from 13 to 7 days before latestDate.
		day.add(Calendar.DAY_OF_MONTH, week * 7 - 6);
		return day;
	}

	private void loadWeek() {
		if (loading) {
			// initBars loads the selected week when the running load was for another one
			return;
		}
		loading = true;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar first = firstDay(selectedWeek);
		Calendar last = firstDay(selectedWeek + 1);
		last.add(Calendar.DAY_OF_MONTH, -1);
		// Cancelable, so the user can close the dialog; the load thread keeps running regardless.
		progressDialog = ProgressDialog.show(this, "", getString(R.string.SettingChangepassActivity_loading), true);
		progressDialog.setCancelable(true);
		// The page number is passed; initBars turns SportsData.serverPage back into an offset.
		new Thread(new WeekdataLoadTask(this, format.format(first.getTime()), format.format(last.getTime()),
				selectedWeek + 364)).start();
	}

	/**
	 * Runs on the main thread once a week's rows are in SportsData.serverRows: fills the seven day
	 * tables (one row slot per server row, null where the row is another day's) and draws the
	 * week's bars on its page.
	 */
	final void initBars() {
		// Cleared first so that the reload posted at the end can start.
		loading = false;
		int week = SportsData.serverPage - 364;
		int rows = SportsData.serverRowCount;
		// an empty slot is a row of nulls, which the detail screen skips
		String[][][] tables = new String[7][rows][4];
		// Every day's table has a slot for every row, so row i sits at index i in whichever table
		// it belongs to.
		long[] steps = new long[7];
		long most = 0;
		SimpleDateFormat rowDate = new SimpleDateFormat("yyyy-MM-dd");
		Calendar first = firstDay(week);
		Calendar start = Calendar.getInstance();
		for (int i = 0; i < rows; i++) {
			String[] row = SportsData.serverRows[i];
			// A row without steps or start time is left out of every day.
			if (row[0] == null || row[2] == null) {
				continue;
			}
			try {
				// parse reads only the leading yyyy-MM-dd, so a trailing time is ignored.
				start.setTime(rowDate.parse(row[2]));
			} catch (ParseException e) {
				AppLog.log("SportsWeekdataFragmentActivity", "wwj>>>bad start time " + row[2]);
				continue;
			}
			Calendar day = (Calendar) first.clone();
			for (int d = 0; d < 7; d++) {
				// Matched by year and day of year, so the hours of the two calendars don't matter.
				if (day.get(Calendar.YEAR) == start.get(Calendar.YEAR)
						&& day.get(Calendar.DAY_OF_YEAR) == start.get(Calendar.DAY_OF_YEAR)) {
					tables[d][i] = row;
					// row[0] has to be a whole number; anything else throws out of initBars.
					steps[d] += Integer.parseInt(row[0]);
					break;
				}
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		for (int d = 0; d < 7; d++) {
			// The week's highest day scales every bar; a week with no steps leaves most at 0.
			most = Math.max(most, steps[d]);
		}
		SportsData.firstDayServerData = tables[0];
		SportsData.secondDayServerData = tables[1];
		SportsData.thirdDayServerData = tables[2];
		SportsData.fourthDayServerData = tables[3];
		SportsData.fifthDayServerData = tables[4];
		SportsData.sixthDayServerData = tables[5];
		SportsData.seventhDayServerData = tables[6];

		// The page may be gone or not yet made; the tables are stored for the detail screen either
		// way.
		LinearLayout layout = barLayouts.get(week);
		if (layout != null) {
			layout.removeAllViews();
			// Before the first layout the size is 0, so the screen width and half its height are
			// used.
			int width = layout.getWidth() > 0 ? layout.getWidth() - layout.getPaddingLeft() - layout.getPaddingRight()
					: getResources().getDisplayMetrics().widthPixels;
			int height = layout.getHeight() > 0 ? layout.getHeight() - layout.getPaddingTop() - layout.getPaddingBottom()
					: getResources().getDisplayMetrics().heightPixels / 2;
			SimpleDateFormat dateFormat = new SimpleDateFormat(UserSettings.useMetric ? "d.M" : "M/d");
			SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEE");
			Calendar today = Calendar.getInstance();
			Calendar day = (Calendar) first.clone();
			for (int d = 0; d < 7; d++) {
				// For example, 6000 steps against a top of 8000 gives a bar 0.75 high; a week with
				// no steps draws empty bars.
				BarView bar = new BarView(this, d, most > 0 ? (float) steps[d] / most : 0f, steps[d]);
				// Integer division: 1080 px gives seven 154 px bars with 2 px left over.
				bar.setLayoutSize(width / 7, height);
				bar.setTextSizes(px(TypedValue.COMPLEX_UNIT_SP, 14), px(TypedValue.COMPLEX_UNIT_SP, 11),
						px(TypedValue.COMPLEX_UNIT_SP, 12));
				bar.setDateAndDataHeights(px(TypedValue.COMPLEX_UNIT_DIP, 40), px(TypedValue.COMPLEX_UNIT_DIP, 20));
				bar.setData(dateFormat.format(day.getTime()), weekdayFormat.format(day.getTime()), day, today);
				bar.setClickListener(new BarViewClickAdapter(this));
				layout.addView(bar);
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		AppLog.log("SportsWeekdataFragmentActivity", "wwj>>>week " + week + " steps max=" + most);
		// The selection moved while this load ran, so the selected week is loaded next, from the
		// main thread's queue.
		if (week != selectedWeek) {
			updateHandler.post(reloadTask);
		}
	}

	private int px(int unit, float value) {
		// For example, 40 dip at density 3.0 is 120 px; any fraction is cut off.
		return (int) TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
	}

	// A tapped bar (BarViewClickAdapter) opens the list of that day's records.
	final void onBarClicked(BarView barView) {
		AppLog.log("SportsWeekdataFragmentActivity", "wwj>>>bar clicked flag=" + barView.dayIndex);
		// The detail screen reads the chosen day here, along with the day tables filled in
		// initBars.
		SportsData.selectedDay = barView.dayIndex;
		finish();
		startActivity(new Intent(this, SportsWeekDayDetailActivity.class));
	}
}
