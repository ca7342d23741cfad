/*
 * Turns a flat array of pedometer events into per-walk step rows for the newest day, keeps a
 * running table of that day's walks, and sends walks not yet queued to a server, one request per
 * walk. loadServerRecords drives it: it parses the array into data, findLatestSportsDate picks the
 * day, start and end events of that day are paired into latestData rows, then updateDailyRecords
 * merges them into dailyRecords and, when a user id is set, updatePendingRecords decides which
 * rows uploadRecords sends. Every field is static and shared across instances and calls, so the
 * day and last-row markers kept by one load decide what the next load adds or sends. Helpers
 * convert steps to kilometres, kilometres to miles and distance to calories, compute minute gaps
 * between date strings, fetch a date range of records back into serverRows and build a loading
 * dialog.
 */
package com.welrovio.Launcher2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jalrarel.util.AppLog;
import com.welrovio.Launcher1.HttpUtil;

public class SportsData {
	public static int dailyRowCount = 0;
	public static int pendingRowCount = 0;
	/**
	 * Set by updatePendingRecords and read by loadServerRecords to decide whether uploadRecords
	 * runs; true only when that call has just refilled pendingRecords with a whole day or with
	 * newer rows.
	 */
	private static boolean hasPendingRows = true;
	public static int filteredRowCount = 0;
	/**
	 * Day (savedYear, savedMonth, savedDay) that pendingRecords belongs to; compared with
	 * lastYear/lastMonth/lastDay to tell a new day from more walks on the same one.
	 */
	public static int savedYear = 0;
	public static int savedMonth = 0;
	public static int savedDay = 0;
	/**
	 * latestYear, latestMonth and latestDay name the day chosen by findLatestSportsDate; only
	 * events on this day become latestData rows.
	 */
	public static int latestDay = 0;
	/**
	 * Sum of column 10 over the latestData rows; zero makes updateDailyRecords and
	 * updatePendingRecords leave their tables as they are.
	 */
	public static int latestDayTotalSteps = 0;
	/**
	 * Number of eight-value events in data, taken from the input's fifth entry and cut to what the
	 * array actually holds.
	 */
	public static int record_num;
	/**
	 * Sum of column 10 over all 216 dailyRecords rows; zero-filled rows add nothing.
	 */
	public static int totalSteps = 0;
	public static int latestYear = 0;
	public static int latestMonth = 0;
	public static int latestRowCount = 0;

	/**
	 * One row per raw event, eight ints in input order: column 0 is a step count, column 1 the
	 * event type (1 starts a walk, 2 ends it), columns 3 to 7 year, month, day, hour and minute;
	 * column 2 is read nowhere here.
	 */
	public static int[][] data;

	/**
	 * Walk rows for the latest day, eleven ints each: columns 0 to 4 are start year, month, day,
	 * hour and minute, columns 5 to 9 the same for the end, column 10 the walk's steps; only the
	 * first latestRowCount rows are valid.
	 */
	public static int[][] latestData;
	/**
	 * The day's walks accumulated across loads in the same eleven-column layout, fixed at 216 rows
	 * with dailyRowCount in use and the rest zero; null until the first load whose day has steps.
	 */
	public static int[][] dailyRecords;
	/**
	 * Rows queued for uploadRecords in the same layout: 216 rows after a whole-day copy, but
	 * exactly pendingRowCount rows after a same-day filter.
	 */
	private static int[][] pendingRecords;
	/**
	 * Scratch table for the same-day filter, sized to dailyRowCount because at most every daily
	 * row can pass.
	 */
	private static int[][] filteredRecords;

	/**
	 * Day that dailyRecords holds (lastYear, lastMonth, lastDay), set each time dailyRecords is
	 * rebuilt from latestData.
	 */
	public static int lastYear = 0;
	public static int lastMonth = 0;
	public static int lastDay = 0;
	public static TextView statusText;
	public static LinearLayout progressLayout;

	/**
	 * Keys of each upload request in the order uploadRecords fills them: a fixed type of "1", the
	 * user id, steps, kilometres, start time and end time.
	 */
	public static final String[] recordKeys = { "type", "z", "actualstep", "km", "sports_start_time", "sports_end_time" };
	/**
	 * Fields copied from each fetched list element into serverRows columns 0 to 3, in this order.
	 */
	public static final String[] serverFieldNames = { "actualstep", "km", "sports_start_time", "sports_end_time" };
	public static int serverRowCount;
	/**
	 * Fetched records, serverRowCount rows of the four serverFieldNames values; an entry stays
	 * null where its element lacks that field.
	 */
	public static String[][] serverRows;

	/**
	 * True when the date is exactly the latest day and hour and minute are in clock range, so an
	 * event with hour 24 or minute 60 on that day is dropped.
	 */
	private boolean isLatestDateTime(int year, int month, int day, int hour, int minute) {
		if (year == latestYear && month == latestMonth && day == latestDay && (hour >= 0 && hour <= 23)
				&& (minute >= 0 && minute <= 59)) {
			return true;
		}
		return false;
	}

	// digits, with a decimal part as the imperial edits cache centimetres and kilograms (177.8)
	private boolean isDigitsOnly(String text) {
		// matches() demands the whole string, so empty text, a sign, spaces or a trailing dot such
		// as "177." fail and the callers keep their defaults.
		return Pattern.compile("[0-9]+(\\.[0-9]+)?").matcher(text).matches();
	}

	/**
	 * Merges latestData into dailyRecords: a first load or a later day replaces the table, the
	 * same day appends only walks ending after the current last row, and an earlier day leaves it
	 * unchanged; totalSteps is then recomputed.
	 */
	private void updateDailyRecords() {
		if (latestDayTotalSteps > 0) {
			// The first load with steps copies latestData outright, since there is no stored day
			// to compare against; the flag is cleared so later loads compare days.
			if (UserSettings.firstDailyLoad) {
				dailyRecords = new int[216][11];
				for (int j = 0; j < 216; j++) {
					for (int m = 0; m < 11; m++) {
						if (j < latestRowCount) {
							dailyRecords[j][m] = latestData[j][m];
						} else {
							dailyRecords[j][m] = 0;
						}
					}
				}
				// Rows past 216 are not copied, so the count is capped to match.
				dailyRowCount = Math.min(latestRowCount, 216);
				lastYear = latestYear;
				lastMonth = latestMonth;
				lastDay = latestDay;
				UserSettings.firstDailyLoad = false;
			} else {
				// Both dates are set to midnight, so the result is whole days in minutes: 1440 for
				// the next day, 0 for the same day, negative when latestData is from an earlier
				// day than the table.
				long minutesBetween = getMinutesBetween(
						new StringBuilder().append(String.valueOf(lastYear)).append("-").append(String.valueOf(lastMonth)).append("-")
								.append(String.valueOf(lastDay)).append(" ").append("00").append(":").append("00").toString(), new StringBuilder()
								.append(String.valueOf(latestYear)).append("-").append(String.valueOf(latestMonth)).append("-")
								.append(String.valueOf(latestDay)).append(" ").append("00").append(":").append("00").toString(), "yyyy-MM-dd HH:mm");
				if (minutesBetween > 0L) {
					dailyRecords = new int[216][11];
					for (int i = 0; i < 216; i++) {
						for (int k = 0; k < 11; k++) {
							if (i < latestRowCount) {
								dailyRecords[i][k] = latestData[i][k];
							} else {
								dailyRecords[i][k] = 0;
							}
						}
					}
					dailyRowCount = Math.min(latestRowCount, 216);
					lastYear = latestYear;
					lastMonth = latestMonth;
					lastDay = latestDay;
				} else if (minutesBetween >= 0L) {
					// Compares end times with the last stored row: with that row ending at 10:30,
					// a new row ending at 10:30 gives 0 and is skipped as already held, one ending
					// at 10:45 gives 15 and is appended.
					if (minutesBetween == 0L) {
						String lastEndTime = new StringBuilder().append(String.valueOf(dailyRecords[(dailyRowCount - 1)][5])).append("-")
								.append(String.valueOf(dailyRecords[(dailyRowCount - 1)][6])).append("-")
								.append(String.valueOf(dailyRecords[(dailyRowCount - 1)][7])).append(" ")
								.append(String.valueOf(dailyRecords[(dailyRowCount - 1)][8])).append(":")
								.append(String.valueOf(dailyRecords[(dailyRowCount - 1)][9])).toString();
						for (int n = 0; n < latestRowCount; n++) {
							String rowEndTime = new StringBuilder().append(String.valueOf(latestData[n][5])).append("-")
									.append(String.valueOf(latestData[n][6])).append("-").append(String.valueOf(latestData[n][7])).append(" ")
									.append(String.valueOf(latestData[n][8])).append(":").append(String.valueOf(latestData[n][9])).toString();
							long diff = getMinutesBetween(lastEndTime, rowEndTime, "yyyy-MM-dd HH:mm");
							// Appending stops without notice once the table holds 216 rows.
							if (diff > 0L && dailyRowCount < 216) {
								for (int i1 = 0; i1 < 11; i1++) {
									dailyRecords[dailyRowCount][i1] = latestData[n][i1];
								}
								dailyRowCount += 1;
							}
						}
					}
				}
			}
		}
		totalSteps = 0;
		// no day's records yet in this process until a first finished walk
		for (int i2 = 0; dailyRecords != null && i2 < 216; i2++) {
			totalSteps += dailyRecords[i2][10];
		}
	}

	/**
	 * Decides what uploadRecords sends, using the same day comparison as updateDailyRecords but
	 * against the day last queued; it must run after updateDailyRecords in the same load because
	 * it reads dailyRecords, dailyRowCount and lastYear/lastMonth/lastDay.
	 */
	private void updatePendingRecords() {
		// a load with no steps of the day has nothing new to send
		hasPendingRows = false;
		if (latestDayTotalSteps > 0) {
			// The first pending load queues the whole stored day, so walks stored before a user id
			// was set are still sent once.
			if (UserSettings.firstPendingLoad) {
				pendingRecords = new int[216][11];
				for (int j = 0; j < 216; j++) {
					for (int m = 0; m < 11; m++) {
						if (j < dailyRowCount) {
							pendingRecords[j][m] = dailyRecords[j][m];
						} else {
							pendingRecords[j][m] = 0;
						}
					}
				}
				pendingRowCount = dailyRowCount;
				savedYear = lastYear;
				savedMonth = lastMonth;
				savedDay = lastDay;
				hasPendingRows = true;
				UserSettings.firstPendingLoad = false;
				return;
			}
			// Midnight of the queued day against midnight of the day dailyRecords holds, read as
			// in updateDailyRecords.
			long minutesBetween = getMinutesBetween(
					new StringBuilder().append(String.valueOf(savedYear)).append("-").append(String.valueOf(savedMonth)).append("-")
							.append(String.valueOf(savedDay)).append(" ").append("00").append(":").append("00").toString(), new StringBuilder()
							.append(String.valueOf(lastYear)).append("-").append(String.valueOf(lastMonth)).append("-")
							.append(String.valueOf(lastDay)).append(" ").append("00").append(":").append("00").toString(), "yyyy-MM-dd HH:mm");
			if (minutesBetween > 0L) {
				pendingRecords = new int[216][11];
				for (int i = 0; i < 216; i++) {
					for (int k = 0; k < 11; k++) {
						if (i < dailyRowCount) {
							pendingRecords[i][k] = dailyRecords[i][k];
						} else {
							pendingRecords[i][k] = 0;
						}
					}
				}
				pendingRowCount = dailyRowCount;
				savedYear = lastYear;
				savedMonth = lastMonth;
				hasPendingRows = true;
				savedDay = lastDay;
				return;
			}
			// dailyRecords is from an earlier day than what was queued, so nothing is sent.
			if (minutesBetween < 0L) {
				hasPendingRows = false;
				return;
			}
			if (minutesBetween == 0L) {
				// The last pending row is the newest walk already queued; only dailyRecords rows
				// ending later are kept.
				String lastEndTime = new StringBuilder().append(String.valueOf(pendingRecords[(pendingRowCount - 1)][5])).append("-")
						.append(String.valueOf(pendingRecords[(pendingRowCount - 1)][6])).append("-")
						.append(String.valueOf(pendingRecords[(pendingRowCount - 1)][7])).append(" ")
						.append(String.valueOf(pendingRecords[(pendingRowCount - 1)][8])).append(":")
						.append(String.valueOf(pendingRecords[(pendingRowCount - 1)][9])).toString();
				filteredRecords = new int[dailyRowCount][11];
				filteredRowCount = 0;
				for (int n = 0; n < dailyRowCount; n++) {
					String rowEndTime = new StringBuilder().append(String.valueOf(dailyRecords[n][5])).append("-")
							.append(String.valueOf(dailyRecords[n][6])).append("-").append(String.valueOf(dailyRecords[n][7])).append(" ")
							.append(String.valueOf(dailyRecords[n][8])).append(":").append(String.valueOf(dailyRecords[n][9])).toString();
					long diff = getMinutesBetween(lastEndTime, rowEndTime, "yyyy-MM-dd HH:mm");
					if (diff > 0L) {
						for (int i1 = 0; i1 < 11; i1++) {
							filteredRecords[filteredRowCount][i1] = dailyRecords[n][i1];
						}
						filteredRowCount += 1;
					}
				}
				// pendingRecords shrinks to exactly the new rows, so its last row becomes the
				// newest queued walk that the next same-day call compares against; with none new,
				// pendingRecords keeps its old contents and nothing is sent.
				if (filteredRowCount > 0) {
					pendingRowCount = filteredRowCount;
					pendingRecords = new int[pendingRowCount][11];
					for (int i2 = 0; i2 < pendingRowCount; i2++) {
						for (int i3 = 0; i3 < 11; i3++) {
							pendingRecords[i2][i3] = filteredRecords[i2][i3];
						}
					}
					hasPendingRows = true;
					return;
				}
				hasPendingRows = false;
				return;
			}
		}
	}

	/**
	 * Starting from today, takes the first event dated today or earlier, then moves to any later
	 * date among the events after the first, comparing year, then month, then day; with no event
	 * on or before today the start stays today, and a later-dated event still wins.
	 */
	private void findLatestSportsDate() {
		Calendar calendar = Calendar.getInstance();

		int year = calendar.get(Calendar.YEAR);
		// Calendar months count from 0, so 1 is added to match the 1-based months in data.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		AppLog.log("Sportsdata", "wwj>>> get_LatestSportsDate mCurYear = " + year);
		AppLog.log("Sportsdata", "wwj>>> get_LatestSportsDate mCurMonth = " + month);
		AppLog.log("Sportsdata", "wwj>>> get_LatestSportsDate mCurDay = " + day);
		this.latestYear = year;
		this.latestMonth = month;
		this.latestDay = day;
		for (int k = 0; k < SportsData.record_num; k++) {
			String str1 = new StringBuilder().append(String.valueOf(year)).append("-").append(String.valueOf(month)).append("-")
					.append(String.valueOf(day)).append(" ").append("00").append(":").append("00").toString();
			String str2 = new StringBuilder().append(String.valueOf(SportsData.data[k][3])).append("-").append(String.valueOf(SportsData.data[k][4]))
					.append("-").append(String.valueOf(SportsData.data[k][5])).append(" ").append("00").append(":").append("00").toString();
			long l = getMinutesBetween(str1, str2, "yyyy-MM-dd HH:mm");
			// l is the event's midnight minus today's midnight, so zero or negative means the
			// event is dated today or earlier.
			if (l <= 0L) {
				this.latestYear = SportsData.data[k][3];
				this.latestMonth = SportsData.data[k][4];
				this.latestDay = SportsData.data[k][5];
				break;
			}
		}
		// Starts at index 1, so event 0 counts only through the first loop.
		for (int m = 1; m < SportsData.record_num; m++) {
			if (this.latestYear < SportsData.data[m][3]) {
				this.latestYear = SportsData.data[m][3];
				this.latestMonth = SportsData.data[m][4];
				this.latestDay = SportsData.data[m][5];
			} else if (this.latestYear == SportsData.data[m][3]) {
				if (this.latestMonth < SportsData.data[m][4]) {
					this.latestMonth = SportsData.data[m][4];
					this.latestDay = SportsData.data[m][5];
				} else if (this.latestMonth == SportsData.data[m][4]) {
					if (this.latestDay < SportsData.data[m][5]) {
						this.latestDay = SportsData.data[m][5];
					} else if (this.latestDay == SportsData.data[m][5]) {
					}
				}
			}
		}
	}

	/**
	 * Calories are weight times distance times 1.036, rounded to one decimal: 55 over 3.0 km gives
	 * 170.94, so 170.9. Weight defaults to 55 when the setting is empty or not numeric, and a
	 * decimal weight is truncated, 70.9 becoming 70.
	 */
	public float calculateCalories(double distance) {
		float calories_num = 0.0F;
		int weightx = 55;
		if ((!UserSettings.weight.equals("")) && (isDigitsOnly(UserSettings.weight))) {
			weightx = Double.valueOf(UserSettings.weight).intValue();
		}
		AppLog.log("Sportsdata", "wwj>>>calculated_calories_data-weight=" + weightx);
		AppLog.log("Sportsdata", "wwj>>>distance()=" + distance);
		float calories_num_base = (float) (weightx * distance * 1.036D);
		AppLog.log("Sportsdata", "wwj>>>calories_num_base=" + calories_num_base);
		calories_num = Math.round(calories_num_base * 10.0F) / 10.0F;
		AppLog.log("Sportsdata", "wwj>>>calories_num=" + calories_num);

		return calories_num;
	}

	/**
	 * Rounds to two decimals: 5 km gives 3.106856, times 100 rounds to 311, so 3.11.
	 */
	public float kmToMiles(float km) {
		return Math.round(km * 0.6213712 * 100.0) / 100.0F;
	}

	/**
	 * Step length in metres is height / 7 * 2.2 / 100, or 0.5 when height is empty or not numeric;
	 * a height of 175 gives 25 * 2.2 = 55, so 0.55 m, and 10000 steps give 5500 m, returned as 5.5
	 * after rounding to two decimals. A decimal height is truncated first.
	 */
	public float stepsToKm(int total_steps) {
		float step_num = 0.5F;
		if ((!UserSettings.height.equals("")) && (isDigitsOnly(UserSettings.height))) {
			int heightx = Double.valueOf(UserSettings.height).intValue();
			step_num = (float) (heightx / 7.0D * 2.2D) / 100.0F;
		}
		AppLog.log("Sportsdata", "wwj>>>calculated_km_data-total_steps=" + total_steps);
		AppLog.log("Sportsdata", "wwj>>>step_num=" + step_num);
		float km_num_base = step_num * total_steps / 1000.0F;
		AppLog.log("Sportsdata", "wwj>>>km_num_base=" + km_num_base);
		float km_num = Math.round(km_num_base * 100.0F) / 100.0F;
		AppLog.log("Sportsdata", "wwj>>>km_num=" + km_num);
		return km_num;
	}

	/**
	 * Builds a non-cancelable dialog whose content is the dialog_view layout from loading_dialog,
	 * with msg in its text view and loading_animation started on its image; it is returned without
	 * being shown.
	 */
	public Dialog createLoadingDialog(Context context, String msg) {

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(com.com.bt.craigwatch.R.layout.loading_dialog, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(com.com.bt.craigwatch.R.id.dialog_view);// 加载布局
		ImageView spaceshipImage = (ImageView) v.findViewById(com.com.bt.craigwatch.R.id.img);
		TextView tipTextView = (TextView) v.findViewById(com.com.bt.craigwatch.R.id.tipTextView);// 提示文字
		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, com.com.bt.craigwatch.R.anim.loading_animation);
		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		tipTextView.setText(msg);// 设置加载信息

		Dialog loadingDialog = new Dialog(context, com.com.bt.craigwatch.R.style.loading_dialog);// 创建自定义样式dialog

		loadingDialog.setCancelable(false);// 不可以用“返回键”取消
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		return loadingDialog;

	}

	/**
	 * Parses dateText with fromPattern in the default locale and reformats it with toPattern in
	 * English, so month and day names come out in English on any device; a parse failure returns
	 * an empty string.
	 */
	public String formatDate(String dateText, String fromPattern, String toPattern) {
		Date date = null;
		String result = "";
		try {
			SimpleDateFormat parser = new SimpleDateFormat(fromPattern);
			date = parser.parse(dateText);
			SimpleDateFormat formatter = new SimpleDateFormat(toPattern, Locale.ENGLISH);
			result = formatter.format(date);
		} catch (ParseException e) {
			System.out.println(e.getMessage());
		}
		return result;
	}

	/**
	 * Sends each of the first pendingRowCount rows as its own request; a response is only logged,
	 * so a failed send is not retried here and pendingRecords is not changed.
	 */
	public void uploadRecords() {
		AppLog.log("Sportsdata","wwj>>>sendSportsdataToServer");
		for (int i = 0; i <= pendingRowCount - 1; i++) {
			HashMap recordMap = new HashMap();
			DecimalFormat twoDigits = new DecimalFormat("00");
			String actualstep = String.valueOf(pendingRecords[i][10]);
			// Distance is recomputed from steps with the current height setting rather than
			// stored.
			float distance = stepsToKm(Integer.valueOf(actualstep).intValue());
			String km = String.valueOf(distance);
			AppLog.log("Sportsdata", "wwj>>>distance[" + i + "]" + distance);
			// Hour and minute are padded to two digits while year, month and day are not: a walk
			// starting 9:05 on day 3 of month 4 becomes "year-4-3 09:05:00".
			String startTime = new StringBuilder().append(String.valueOf(pendingRecords[i][0])).append("-").append(String.valueOf(pendingRecords[i][1]))
					.append("-").append(String.valueOf(pendingRecords[i][2])).append(" ")
					.append(twoDigits.format(pendingRecords[i][3])).append(":").append(twoDigits.format(pendingRecords[i][4]))
					.append(":").append("00").toString();
			String endTime = new StringBuilder().append(String.valueOf(pendingRecords[i][5])).append("-").append(String.valueOf(pendingRecords[i][6]))
					.append("-").append(String.valueOf(pendingRecords[i][7])).append(" ")
					.append(twoDigits.format(pendingRecords[i][8])).append(":").append(twoDigits.format(pendingRecords[i][9]))
					.append(":").append("00").toString();

			recordMap.put(recordKeys[0], "1");
			recordMap.put(recordKeys[1], UserSettings.userId);
			recordMap.put(recordKeys[2], actualstep);
			recordMap.put(recordKeys[3], km);
			recordMap.put(recordKeys[4], startTime);
			recordMap.put(recordKeys[5], endTime);
			
			AppLog.log("Sportsdata","wwj>>>actualstep[" + i + "]=" + actualstep);
			AppLog.log("Sportsdata","wwj>>>km[" + i + "]=" + km);
			AppLog.log("Sportsdata","wwj>>>sports_start_time[" + i + "]=" + startTime);
			AppLog.log("Sportsdata","wwj>>>sports_end_time[" + i + "]=" + endTime);
			AppLog.log("Sportsdata","wwj>>>conn.sessionid=***");
			AppLog.log("Sportsdata","wwj>>>sendSportsdataToServer-11");
			// The reply body is parsed only to log its state field; a body that is not JSON or
			// lacks state just logs the exception.
			String sendSportsdata = HttpUtil.request("http://203.0.113.10:8080/c/setRecord", recordMap);// 将数据发送到服务器
			AppLog.log("Sportsdata","wwj>>>sendSportsdataToServer-22-sendSportsdata=" + sendSportsdata);
			try {
				AppLog.log("Sportsdata","wwj>>>sendSportsdataToServer-state=" + new JSONObject(sendSportsdata).getString("state"));
			} catch (JSONException e) {
				AppLog.log("Sportsdata","wwj>>>sendSportsdataToServer-\u5bee\u509a\u7236");
				e.printStackTrace();
			}
		}
		return ;
	}
	/**
	 * Requests the user's records between startDate and endDate and, when state is "1", unpacks
	 * results.list into serverRows; any other state only logs msg.
	 */
	public void fetchRecords(String startDate, String endDate){ 
			AppLog.log("Sportsdata","wwj>>>--\u6d60\u5ea2\u6e47\u9354\u2033\u6ad2--\u947e\u5cf0\u5f47\u6769\u612c\u59e9\u93c1\u7248\u5d41 ---");
			HashMap recordMap = new HashMap();
			recordMap.put("z", UserSettings.userId);
			recordMap.put("startDate",startDate);
			recordMap.put("endDate",endDate);

			JSONObject jsonObject = null;
			
			String fetchRecords = HttpUtil.request("http://203.0.113.10:8080/c/getRecords", recordMap);
			try {
				jsonObject = new JSONObject(fetchRecords);
				if (jsonObject.getString("state").equals("1")) {
					String result = jsonObject.getString("results");
					AppLog.log("Sportsdata","wwj>>> \u947e\u5cf0\u5f47\u6769\u612c\u59e9\u93c1\u7248\u5d41-- results = " + result);
					jsonObject = new JSONObject(result);
					String list = jsonObject.getString("list");
					JSONArray list_array = new JSONArray(list);
					
					// serverRowCount follows the list length even when it is zero, but serverRows
					// is replaced only for a non-empty list, so an empty reply leaves the previous
					// rows in place with a count of 0.
					serverRowCount = list_array.length();
					if (serverRowCount > 0) {
						this.serverRows = new String[serverRowCount][4];
						for (int n = 0; n < serverRowCount; n++) {

							JSONObject list_arrayJsonObject = (JSONObject) list_array.get(n);
							AppLog.log("Sportsdata","wwj>>>\u947e\u5cf0\u5f47\u6769\u612c\u59e9\u93c1\u7248\u5d41--  list_arrayJsonObject = " + list_arrayJsonObject);
							// An element without actualstep leaves its row all null.
							if (list_arrayJsonObject.has(serverFieldNames[0])) {
								String firstField = list_arrayJsonObject.getString(serverFieldNames[0]);
								if (firstField != null)
									for (int i1 = 0; i1 < 4; i1++) {
										if (list_arrayJsonObject.has(serverFieldNames[i1])) {
											this.serverRows[n][i1] = list_arrayJsonObject.getString(serverFieldNames[i1]);
										} else {
											this.serverRows[n][i1] = null;
											AppLog.log("Sportsdata","wwj>>>--\u59dd\u3088\u7e4d\u9354\u3126\u669f\u93b9\ue1bb\u8d1f\u7ecc\ufffd");
										}
									}
							}
						}
						AppLog.log("Sportsdata","wwj>>>\u93c1\u7248\u5d41\u7481\u677f\u7d8d\u93c9\u2103\u669f--  SERVER_DATA_ROW = " + this.serverRowCount);
						AppLog.log("Sportsdata","wwj>>>--\u93b4\u612c\u59db--\u947e\u5cf0\u5f47--\u6769\u612c\u59e9\u93c1\u7248\u5d41--over");
					}
				}else{
					AppLog.log("Sportsdata","wwj>>> jsonObject msg = " + jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				AppLog.log("Sportsdata","wwj>>>\u947e\u5cf0\u5f47\u6769\u612c\u59e9\u93c1\u7248\u5d41-- \u5bee\u509a\u7236 ");
			}
			return ;
	}
	

	/**
	 * Entry point for a new batch: paramString[4] gives the event count and events follow from
	 * index 5, eight values each. With 21 entries only (21 - 5) / 8 = 2 events fit, so a stated
	 * count of 3 is cut to 2. A non-numeric entry makes Integer.valueOf throw
	 * NumberFormatException out of this method.
	 */
	public void loadServerRecords(String[] paramString) {
		record_num = Integer.valueOf(paramString[4]).intValue();
		int availableRecords = Math.max(0, (paramString.length - 5) / 8);
		if (record_num > availableRecords) {
			record_num = availableRecords;
		}
		AppLog.log("Sportsdata","wwj>>> Sportsdata.record_num=" + record_num);

		int j = 5;
		// With no events nothing below runs, so latest, daily and pending state keep their
		// previous values.
		if (record_num > 0){
			data = new int[record_num][8];
			for (int m = 0; m < record_num; m++) {
				for (int m2 = 0; m2 < 8; m2++) {
					data[m][m2] = Integer.valueOf(paramString[j]).intValue();
					j++;
					AppLog.log("Sportsdata","wwj>>>k =" +j );
					AppLog.log("Sportsdata","wwj>>>Sportsdata.data[" + m + "][" + m2 + "]" + data[m][m2]);
				}
			}
			// Must run before the pairing loop, which keeps only events on the day it picks.
			findLatestSportsDate();

			AppLog.log("Sportsdata","wwj>>>Sportsdata.latest_year=" + latestYear);
			AppLog.log("Sportsdata","wwj>>>Sportsdata.latest_month=" + latestMonth);
			AppLog.log("Sportsdata","wwj>>>Sportsdata.latest_day=" + latestDay);
			this.latestData = new int[record_num][11];

			this.latestRowCount = 0;
			// rows are built anew each load: a start left open by an earlier load does not carry over
			inSportRun = false;
			for (int m = 0; m < record_num; m++) {// 这里的record_num为原始数据个数
				// Pairs starts and ends in input order: a start opens a row with its time and
				// steps, further starts before an end only add steps, and an end adds its steps
				// and closes the row. Start 120, start 30, end 50 gives one row of 200 steps timed
				// from the first start to the end.
				if (isLatestDateTime(data[m][3], data[m][4], data[m][5], data[m][6], data[m][7])) {
					if (data[m][1] == 1) {//开始计步的类型
						if (!inSportRun) {
							for (int p = 0; p < 5; p++) {
								this.latestData[this.latestRowCount][p] = this.data[m][(p + 3)];
								AppLog.log("Sportsdata","wwj>>>Sportsdata.latest_data[" + this.latestRowCount + "][" + p + "]"
												+ this.latestData[this.latestRowCount][p]);
							}
							this.latestData[this.latestRowCount][10] = this.data[m][0];
							AppLog.log("Sportsdata","wwj>>>--\u68e3\u6828\ue0bc-Sportsdata.latest_data[" + this.latestRowCount + "][10]"
											+ this.latestData[this.latestRowCount][10]);
							inSportRun = true;
							
						} else {
							this.latestData[this.latestRowCount][10] += this.data[m][0];
							AppLog.log("Sportsdata","wwj>>>--\u7ef1\ue21a\u59de--Sportsdata.latest_data[" + this.latestRowCount + "][10]"
											+ this.latestData[this.latestRowCount][10]);
						}
					} else if (data[m][1] == 2) {//结束计步的类型
						inSportRun = false;
						this.latestData[this.latestRowCount][10] += this.data[m][0];
						AppLog.log("Sportsdata","wwj>>>--\u93c8\ufffd\u7f01\ufffd--Sportsdata.latest_data[" + this.latestRowCount + "][10]"
										+ this.latestData[this.latestRowCount][10]);

						// A walk totalling zero steps is not kept: latestRowCount does not
						// advance, so the next start overwrites that row.
						if (this.latestData[this.latestRowCount][10] != 0) {
							for (int k2 = 5; k2 < 10; k2++) {
								this.latestData[this.latestRowCount][k2] = this.data[m][(k2 - 2)];
								AppLog.log("Sportsdata","wwj>>>Sportsdata.latest_data[" + this.latestRowCount + "][" + k2 + "]" + this.latestData[this.latestRowCount][k2]);
							}
							this.latestRowCount += 1;
						}
					}
				}
			}

			this.latestDayTotalSteps = 0;
			AppLog.log("Sportsdata","wwj>>>Sportsdata.latest_data_row=" + this.latestRowCount);
			for (int m = 0; m < this.latestRowCount; m++) {
				this.latestDayTotalSteps += this.latestData[m][10];
				AppLog.log("Sportsdata","wwj>>>--\u7f01\u71bb\ue178--Sportsdata.latest_data[" + m + "][10]" + this.latestData[m][10]);
			}
			AppLog.log("Sportsdata","wwj>>>Sportsdata.latest_day_total_steps=" + this.latestDayTotalSteps);

			// Order matters: updatePendingRecords reads what updateDailyRecords just stored.
			// Without a user id nothing is queued or sent.
			updateDailyRecords();
			if (!UserSettings.userId.equals("")) {
				updatePendingRecords();
				if (this.hasPendingRows) {
					uploadRecords();
				}
			}
		}
	}
	@SuppressLint({ "SimpleDateFormat" })
	public long getMinutesBetween(String startTime, String endTime, String pattern) {
		long totalMinutes = 0L; 
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		try {
			Date endDate = format.parse(endTime);
			Date startDate = format.parse(startTime);
			long seconds = (endDate.getTime() - startDate.getTime()) / 1000L;
			AppLog.log("Sportsdata", "wwj>>>onCreate--between=" + seconds);

			totalMinutes = seconds / 60L;
			AppLog.log("Sportsdata", "wwj>>>onCreate--total_minute=" + totalMinutes);
		} catch (ParseException e) {
			System.out.println(e.getMessage());
			totalMinutes = 0L;
		}
		return totalMinutes;
	}

	public static String[] inputFields;

	public static String[][] firstDayServerData;

	public static int spareAi = 0;
	public static int spareAj = 0;
	public static int spareAk = 0;

	public static float[] spareFloats;

	public static int spareAm = 0;
	public static int spareAn = 0;
	public static int spareAp = 0;
	public static int spareAq = 0;
	public static int spareAr = 0;

	/**
	 * True between a start event and its end event while loadServerRecords pairs the latest day's
	 * events.
	 */
	protected static boolean inSportRun;
	public static int spareD = 0;
	public static int spareE = 0;
	
	public static int spareG = 0;
	public static int spareH = 0;
	
	public static int spareJ = 0;
	public static int spareK = 0;
	
	public static int spareM = 0;
	public static int spareN = 0;
	
	public static int spareP = 0;
	public static int spareQ = 0;
	
	public static int spareS = 0;
	public static int spareT = 0;
	
	public static int spareU = 0;
	
	public static int spareV = 0;
	public static int spareW = 0;
	
	public static int spareV2 = 0;
	public static int spareW2 = 0;

	public static Calendar latestDate = Calendar.getInstance();
	public static Calendar calendarY = Calendar.getInstance();
	public static Calendar calendarZ = Calendar.getInstance();
	public static boolean spareFlag = false;
	public static Calendar calendarAa = Calendar.getInstance();
	public static Calendar calendarAb = Calendar.getInstance();
	public static Calendar calendarAc = Calendar.getInstance();
	public static String[][] sixthDayServerData;
	public static String[][] secondDayServerData;

	public static LinearLayout layoutA = null;
	public static LinearLayout layoutB = null;
	public static LinearLayout.LayoutParams layoutParams = null;

	public static String[][] thirdDayServerData;

	public static String[][] fourthDayServerData;

	public static String[][] fifthDayServerData;

	public static int spareAs = -1;
	public static int serverPage = 0;
	public static String[][] seventhDayServerData;
	// Which of the seven day tables (firstDayServerData ... seventhDayServerData, 0 to 6) the day
	// detail screen lists.
	public static int selectedDay;

}
