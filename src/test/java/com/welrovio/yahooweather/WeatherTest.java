package com.welrovio.yahooweather;

import static com.welrovio.Launcher1.ServerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.com.bt.craigwatch.R;
import com.standin.WeatherServer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	// the degree sign as the screen's code writes it
	private static final String DEG = "\u63b3";
	private WeatherServer server;
	private Application context;

	/**
	 * The alarm settings are statics that outlive each test, so they are set anew here: Celsius,
	 * push on, both times 0. Each test gets its own weather server, stopped in tearDown.
	 */
	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = WeatherServer.start();
		AlarmSettings.celsius = true;
		AlarmSettings.pushEnabled = true;
		AlarmSettings.alarmTime1 = 0;
		AlarmSettings.alarmTime2 = 0;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// job 1: a typed city shows its name, today's weather and range, the next four days; it is saved
	@Test
	public void typedCityShowsItsForecast() throws Exception {
		final LeftsideWeatherActivity activity = search(null, "Beijing");
		// The forecast arrives on another thread, so the test waits until the city shows.
		waitFor(() -> !text(activity, R.id.display_city).isEmpty());
		assertEquals("Beijing", text(activity, R.id.display_city));
		assertEquals("sunny3" + DEG + "~12" + DEG, text(activity, R.id.display_temper));
		int[][] rows = { { R.id.week1, R.id.weather1, R.id.temper1 }, { R.id.week2, R.id.weather2, R.id.temper2 },
				{ R.id.week3, R.id.weather3, R.id.temper3 }, { R.id.week4, R.id.weather4, R.id.temper4 } };
		String[][] shown = { { "partly cloudy", "14" + DEG + "/5" + DEG }, { "cloudy", "9" + DEG + "/2" + DEG },
				{ "snow", "6" + DEG + "/-1" + DEG }, { "fair", "8" + DEG + "/0" + DEG } };
		for (int i = 0; i < 4; i++) {
			// The four rows start at tomorrow, so row i is day i + 1.
			assertEquals(dayName(i + 1), text(activity, rows[i][0]));
			assertEquals(shown[i][0], text(activity, rows[i][1]));
			assertEquals(shown[i][1], text(activity, rows[i][2]));
		}
		// The alarms read the city saved here under "city" in the "cityname" preferences.
		assertEquals("Beijing", context.getSharedPreferences("cityname", 0).getString("city", null));
	}

	// a city named in letters outside ASCII, or with an apostrophe, is found, on the screen and by the alarm
	@Test
	public void cityOutsideAsciiIsFound() throws Exception {
		final LeftsideWeatherActivity activity = search(null, "Москва");
		waitFor(() -> !text(activity, R.id.display_city).isEmpty());
		assertEquals("snow-8" + DEG + "~-2" + DEG, text(activity, R.id.display_temper));
		context.sendBroadcast(new Intent(context, AlarmReceiver.class));
		String shown = notificationText();
		// The notification gives today's high and low: -2 and -8.
		assertTrue(shown, shown.contains("High: -2\nLow: -8\n"));
		search(activity, "Xi'an");
		// The city line is already filled from the first search, so the wait is on the new
		// forecast's exact text.
		waitFor(() -> ("fair1" + DEG + "~9" + DEG).equals(text(activity, R.id.display_temper)));
	}

	// job 1 errors: an empty field, an unknown city, no network
	@Test
	public void searchErrorsShowTheirMessages() throws Exception {
		LeftsideWeatherActivity activity = search(null, "");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(context.getString(R.string.citynamenull), ShadowToast.getTextOfLatestToast());
		search(activity, "Atlantis");
		waitFor(() -> context.getString(R.string.citynamecheck).equals(ShadowToast.getTextOfLatestToast()));
		// An unknown city leaves the city line empty.
		assertEquals("", text(activity, R.id.display_city));

		shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		search(activity, "Beijing");
		assertEquals(context.getString(R.string.netstatue), ShadowToast.getTextOfLatestToast());
		ViewGroup page = (ViewGroup) activity.findViewById(R.id.main_slider_main);
		// With no network the page's content is replaced: the city line is gone, and the page's
		// last child holds the no-network text.
		assertNull(activity.findViewById(R.id.display_city));
		assertEquals(context.getString(R.string.netfalse),
				((TextView) page.getChildAt(page.getChildCount() - 1)).getText().toString());
	}

	// job 2: the pop-up's button switches to Fahrenheit; the next forecast and the notification follow
	@Test
	public void unitButtonSwitchesForecastAndNotification() throws Exception {
		LeftsideWeatherActivity activity = Robolectric.buildActivity(LeftsideWeatherActivity.class).setup().get();
		activity.findViewById(R.id.settingButton).performClick();
		shadowOf(context).getLatestPopupWindow().getContentView().findViewById(R.id.btn1).performClick();
		search(activity, "Madrid");
		waitFor(() -> !text(activity, R.id.display_city).isEmpty());
		// °F = °C × 9/5 + 32, so today's 12 and 24 show as 53.6 and 75.2.
		assertEquals("sunny53.6" + DEG + "~75.2" + DEG, text(activity, R.id.display_temper));
		// 26 and 13 degrees Celsius, one decimal
		assertEquals("78.8" + DEG + "/55.4" + DEG, text(activity, R.id.temper1));

		context.sendBroadcast(new Intent(context, AlarmReceiver2.class));
		String shown = notificationText();
		assertTrue(shown, shown.contains("High: 75.2\nLow: 53.6\n"));
		// AlarmReceiver2's notification ends with tomorrow's high and low, in Fahrenheit too.
		assertTrue(shown, shown.endsWith("High: 78.8\nLow: 55.4"));
	}

	// job 3: from the pop-up's second button, the switch cancels and sets both alarms, each picker its own;
	// a time already past is set for the next day
	@Test
	public void pushSwitchAndPickersSetTheAlarms() throws Exception {
		LeftsideWeatherActivity weather = Robolectric.buildActivity(LeftsideWeatherActivity.class).setup().get();
		weather.findViewById(R.id.settingButton).performClick();
		shadowOf(context).getLatestPopupWindow().getContentView().findViewById(R.id.btn2).performClick();
		Intent next = shadowOf(weather).getNextStartedActivity();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));

		// The first tap turns push off and cancels both alarms; the second sets them again. With
		// both times 0 from setUp, they fall on 08:00 and 18:00.
		activity.findViewById(R.id.butoon_key).performClick();
		assertFalse(AlarmSettings.pushEnabled);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		activity.findViewById(R.id.butoon_key).performClick();
		assertEquals(next(8, 0), alarmTime(alarms, AlarmReceiver.class));
		assertEquals(next(18, 0), alarmTime(alarms, AlarmReceiver2.class));

		pickTime(activity, R.id.settime1button, 7, 5);
		assertEquals("07:05", text(activity, R.id.timeset1view));
		assertEquals(next(7, 5), alarmTime(alarms, AlarmReceiver.class));
		assertEquals(next(18, 0), alarmTime(alarms, AlarmReceiver2.class));
		// the current minute, already past: tomorrow's
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY), minute = now.get(Calendar.MINUTE);
		pickTime(activity, R.id.settime2button, hour, minute);
		assertEquals(String.format("%02d:%02d", hour, minute), text(activity, R.id.timeset2view));
		assertEquals("07:05", text(activity, R.id.timeset1view));
		// The alarm falls on second 0 of the picked minute. That is already past now, so the
		// expected time is the same minute tomorrow.
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MILLISECOND, 0);
		now.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(now.getTimeInMillis(), alarmTime(alarms, AlarmReceiver2.class));
		// Picking a time replaces that receiver's alarm rather than adding one.
		assertEquals(2, alarms.getScheduledAlarms().size());
	}

	// push switched off on an earlier visit: a picked time is shown but sets no alarm; one tap switches it on
	@Test
	public void pickersSetNoAlarmWhilePushIsOff() {
		// Push starts on from setUp. This first screen's tap turns it off, and the second screen
		// opens with the setting already off.
		Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.butoon_key).performClick();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The time buttons are not clickable while push is off, but performClick still opens their
		// pickers.
		assertFalse(activity.findViewById(R.id.settime1button).isClickable());
		pickTime(activity, R.id.settime1button, 5, 30);
		pickTime(activity, R.id.settime2button, 5, 30);
		assertEquals("05:30", text(activity, R.id.timeset1view));
		ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		activity.findViewById(R.id.butoon_key).performClick();
		assertTrue(AlarmSettings.pushEnabled);
		// Switching push back on sets the evening alarm at the 05:30 picked while it was off.
		assertEquals(next(5, 30), alarmTime(alarms, AlarmReceiver2.class));
	}

	// job 4: the alarm fetches the saved city's forecast into a notification that opens WeatherNotificationActivity
	@Test
	public void alarmPostsNotificationThatOpensTheForecast() throws Exception {
		context.getSharedPreferences("cityname", 0).edit().putString("city", "Beijing").commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// Only the morning receiver's alarm is fired, so only one notification follows.
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(AlarmReceiver.class.getName())) {
				alarms.fireAlarm(alarm);
			}
		}
		String shown = notificationText();
		assertTrue(shown, shown.startsWith("Today, " + dayName(0) + "\nWeather: sunny\nDate: "));
		assertTrue(shown, shown.contains("High: 12\nLow: 3\nTomorrow, " + dayName(1) + "\nWeather: partly cloudy\nDate: "));

		NotificationManager manager = context.getSystemService(NotificationManager.class);
		// The notification's content intent is what starts WeatherNotificationActivity.
		shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
		Intent open = shadowOf(context).getNextStartedActivity();
		WeatherNotificationActivity screen = Robolectric.buildActivity(WeatherNotificationActivity.class, open).setup().get();
		assertEquals(dayName(0), text(screen, R.id.textview_wek));
		assertEquals("sunny", text(screen, R.id.textview_wea));
		assertEquals("12", text(screen, R.id.textview_hightemp));
		assertEquals("3", text(screen, R.id.textview_lowtemp));
		assertEquals(dayName(1), text(screen, R.id.textview_tomorrowwek));
		assertEquals("partly cloudy", text(screen, R.id.textview_tomorrowwea));
		assertEquals("14", text(screen, R.id.textview_tomorrowhightemp));
		assertEquals("5", text(screen, R.id.textview_tomorrowlowtemp));
	}

	// job 4 error: a saved city the service does not know shows WeatherErrorHandler's message
	@Test
	public void failedFetchShowsItsMessage() throws Exception {
		context.getSharedPreferences("cityname", 0).edit().putString("city", "Atlantis").commit();
		context.sendBroadcast(new Intent(context, AlarmReceiver.class));
		// The receiver only starts the service; it is run here so the fetch takes place.
		runStartedService();
		waitFor(() -> context.getString(R.string.false1).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
	}

	// a look-up that fails (the service is out of reach) after London's takes the "no woeid" path,
	// on the screen and in the alarms' service
	@Test
	public void failedLookUpUsesNoEarlierWoeid() throws Exception {
		final LeftsideWeatherActivity activity = search(null, "London");
		waitFor(() -> !text(activity, R.id.display_city).isEmpty());
		final NotificationManager manager = context.getSystemService(NotificationManager.class);
		// The service is started once while London's woeid is known and kept, so the same instance
		// is started again below.
		ServiceController<GetWeatherService> service = Robolectric.buildService(GetWeatherService.class).create().startCommand(0, 1);
		waitFor(() -> shadowOf(manager).size() > 0);
		manager.cancelAll();

		// Nothing answers at this address, so the look-up for Madrid fails. Neither the screen nor
		// the service may then fall back on London's woeid: the screen gets the unknown-city toast
		// and the service posts no notification.
		HttpStreams.baseAddress = "http://127.0.0.1:9";
		search(activity, "Madrid");
		waitFor(() -> context.getString(R.string.citynamecheck).equals(ShadowToast.getTextOfLatestToast()));
		service.startCommand(0, 2);
		waitFor(() -> context.getString(R.string.false1).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, shadowOf(manager).size());
	}

	/** Types the city into the screen (a new one when activity is null) and presses search. */
	private static LeftsideWeatherActivity search(LeftsideWeatherActivity activity, String city) {
		if (activity == null) {
			activity = Robolectric.buildActivity(LeftsideWeatherActivity.class).setup().get();
		}
		EditText input = (EditText) activity.findViewById(R.id.city_eidttext);
		input.setText(city);
		shadowOf(activity).setCurrentFocus(input);
		activity.findViewById(R.id.city_search).performClick();
		return activity;
	}

	/** Runs the service that the alarm's receiver started, as the system would. */
	private void runStartedService() {
		// Running the main looper lets the receiver handle the broadcast and start the service.
		// Robolectric does not run a started service by itself, so it is built and started here
		// from the intent.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(context).getNextStartedService();
		assertEquals(GetWeatherService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(GetWeatherService.class, started).create().startCommand(0, 1);
	}

	private String notificationText() throws Exception {
		runStartedService();
		final NotificationManager manager = context.getSystemService(NotificationManager.class);
		waitFor(() -> shadowOf(manager).size() > 0);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	private static void pickTime(MainActivity activity, int button, int hour, int minute) {
		activity.findViewById(button).performClick();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static long alarmTime(ShadowAlarmManager alarms, Class<?> receiver) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
				return alarm.triggerAtTime;
			}
		}
		// fail throws, so this return is never reached.
		fail("no alarm for " + receiver.getSimpleName());
		return 0;
	}

	/** The next hour:minute from now: today's, or tomorrow's once today's is past. */
	private static long next(int hour, int minute) {
		Calendar time = Calendar.getInstance();
		time.set(Calendar.HOUR_OF_DAY, hour);
		time.set(Calendar.MINUTE, minute);
		time.set(Calendar.SECOND, 0);
		time.set(Calendar.MILLISECOND, 0);
		// A time equal to now counts as past and moves to tomorrow.
		if (time.getTimeInMillis() <= System.currentTimeMillis()) {
			time.add(Calendar.DAY_OF_MONTH, 1);
		}
		return time.getTimeInMillis();
	}

	private static String dayName(int daysFromToday) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, daysFromToday);
		// Locale.US keeps the day names in English whatever the machine's default locale is.
		return new SimpleDateFormat("EEEE", Locale.US).format(day.getTime());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
