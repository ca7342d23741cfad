/*
 * Lets the user type a city and fetch its forecast. The search icon hides the keyboard and calls
 * searchIfOnline. That method checks connectivity, swaps either the forecast layout or an offline
 * message into mainContainer, and calls searchCity. searchCity saves the whitespace-stripped name
 * to preferences and runs a WeatherSearchTask on a new thread; the empty-input case goes to
 * forecastHandler instead. The settings icon opens a popup whose buttons flip the temperature
 * unit, shared through AlarmSettings.celsius, or open MainActivity.
 */
package com.welrovio.yahooweather;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.com.bt.craigwatch.R;
import com.welrovio.Launcher2.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LeftsideWeatherActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout mainContainer;
	/**
	 * Detached in bindViews and added back only once an online search starts, so the forecast area
	 * stays hidden until then.
	 */
	private LinearLayout secondaryLayout;

	private String cityName;

	ProgressDialog progressDialog;

	private TextView titleView;

	EditText cityNameInput;
	TextView cityNameView, secondDayView, secondWeatherView, secondTempView,
			thirdDayView, thirdWeatherView, thirdTempView, fourthDayView,
			fourthWeatherView, fourthTempView, fifthDayView, fifthWeatherView,
			fifthTempView;

	private TextView networkMessageView;

	private ImageView settingsButton;
	private ImageView searchButton;

	private PopupWindow popupWindow;

	private Button unitToggleButton;
	private Button returnButton;

	private TextView temperView;

	ArrayList resultList;
	HashMap resultMap;
	// the typed city's woeid, set by WeatherSearchTask
	String woeid;

	/**
	 * True means Celsius; the unit button flips it and writes the same value to
	 * AlarmSettings.celsius. It starts true whatever AlarmSettings.celsius holds.
	 */
	public boolean temperatureUnitFlag = true;

	private InputMethodManager inputMethodManager;

	String todayDay, todayDate, todayWeather, todayHigh,
			todayLow, secondDay, secondDate, secondWeather,
			secondHigh, secondLow, thirdDay, thirdDate,
			thirdWeather, thirdHigh, thirdLow, fourthDay,
			fourthDate, fourthWeather, fourthHigh, fourthLow,
			fifthDay, fifthDate, fifthWeather, fifthHigh,
			fifthLow;

	/**
	 * Looks up the widgets, so setContentView must have run first. It also builds the reusable
	 * progress dialog and the offline TextView, which only showOfflineMessage attaches. It
	 * detaches secondaryLayout so no forecast shows before the first search.
	 */
	private void bindViews() {
		cityNameInput = (EditText) findViewById(R.id.city_eidttext);
		cityNameView = (TextView) findViewById(R.id.display_city);
		temperView = (TextView) findViewById(R.id.display_temper);
		secondDayView = (TextView) findViewById(R.id.week1);
		secondWeatherView = (TextView) findViewById(R.id.weather1);
		secondTempView = (TextView) findViewById(R.id.temper1);
		thirdDayView = (TextView) findViewById(R.id.week2);
		thirdWeatherView = (TextView) findViewById(R.id.weather2);
		thirdTempView = (TextView) findViewById(R.id.temper2);
		fourthDayView = (TextView) findViewById(R.id.week3);
		fourthWeatherView = (TextView) findViewById(R.id.weather3);
		fourthTempView = (TextView) findViewById(R.id.temper3);
		fifthDayView = (TextView) findViewById(R.id.week4);
		fifthWeatherView = (TextView) findViewById(R.id.weather4);
		fifthTempView = (TextView) findViewById(R.id.temper4);
		searchButton = (ImageView) findViewById(R.id.city_search);
		settingsButton = (ImageView) findViewById(R.id.settingButton);
		progressDialog = (ProgressDialog) createProgressDialog(this);
		mainContainer = (LinearLayout) findViewById(R.id.main_slider_main);
		secondaryLayout = (LinearLayout) findViewById(R.id.mainlayout2);
		networkMessageView = new TextView(this);
		mainContainer.removeView(secondaryLayout);
		searchButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);

	}

	/**
	 * Builds the settings popup from weather_pop; its two buttons share this activity's onClick.
	 */
	private void initPopup() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.weather_pop, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		unitToggleButton = (Button) view.findViewById(R.id.btn1);
		returnButton = (Button) view.findViewById(R.id.btn2);
		unitToggleButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
		// necessary step to dismiss a PopupWindow without the use of buttons
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
	}

	/**
	 * Receives searchCity's what=3 message for empty input; ForecastMessageHandler is handed this
	 * activity.
	 */
	@SuppressLint("HandlerLeak")
	Handler forecastHandler = new ForecastMessageHandler(this);

	// Checks the network; shows the weather layout and starts the search,
	// or shows the offline message
	private void searchIfOnline() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, which takes the
		// offline branch.
		if (networkInfo != null && networkInfo.isAvailable()) {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.nettrue),
					Toast.LENGTH_SHORT).show();
			if (networkMessageView != null) {
				mainContainer.removeView(networkMessageView);
			}
			// With text entered, the forecast layout is removed and the spinner shown; the check
			// below adds the layout back as the last child of mainContainer. With empty input no
			// spinner is shown.
			if (!cityNameInput.getText().toString().equals("")) {
				if (secondaryLayout != null) {
					mainContainer.removeView(secondaryLayout);
				}
				progressDialog.show();
			}
			// addView throws IllegalStateException for a view that already has a parent, so the
			// layout is added only when detached.
			if (secondaryLayout.getParent() == null) {
				mainContainer.addView(secondaryLayout);
			}
			searchCity();
		} else {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.netstatue),
					Toast.LENGTH_SHORT).show();
			showOfflineMessage();
		}
	}

	/**
	 * Replaces the forecast layout with a centered full-size message; the parent check keeps
	 * repeated offline searches from adding it twice.
	 */
	private void showOfflineMessage() {
		mainContainer.removeView(secondaryLayout);
		networkMessageView
				.setText(getResources().getString(R.string.netfalse));
		networkMessageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		networkMessageView.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		if (networkMessageView.getParent() == null) {
			mainContainer.addView(networkMessageView);
		}
	}

	private void searchCity() {
		cityName = cityNameInput.getText().toString();
		if (!cityName.equals("")) {
			// \s* also matches the empty string, so replaceAll drops every whitespace character,
			// inner ones too: " New York " becomes "NewYork".
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(cityName);

			String trimmedCity = m.replaceAll("");
			Log.d("13132131", "jlkajfdklajf======" + trimmedCity);
			// commit writes synchronously on the UI thread; the stripped name is stored under
			// "city" in the "cityname" file.
			SharedPreferences settings = getSharedPreferences("cityname",
					MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("city", trimmedCity);
			editor.commit();
			// The city goes as the query's @city parameter, URL-encoded (as UTF-8), so apostrophes,
			// ampersands, hashes and letters outside ASCII reach the service as typed.
			String cityWoeidUrlString = "http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20geo.places%20where%20text%3D%40city&city="
					+ Uri.encode(trimmedCity) + "&diagnostics=true";
			WeatherSearchTask weatherFetchTask = new WeatherSearchTask(this,
					cityWoeidUrlString);
			// Network I/O runs on its own thread; results come back through forecastHandler to touch
			// the views.
			new Thread(weatherFetchTask).start();

		} else {
			// Empty input skips the network and posts what=3 to forecastHandler on this thread
			// instead.
			Message msg = new Message();
			msg.what = 3;
			forecastHandler.sendMessage(msg);
		}

	}

	/**
	 * Not cancelable, so the back key cannot close the spinner. It is created once in bindViews
	 * and reused for every search.
	 */
	public Dialog createProgressDialog(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("Loading...");
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * Concatenates currentTemper and prefix with no separator, then a fixed symbol, "~", high and
	 * the symbol again.
	 */
	public void showTodayWeather(String currentTemper, String prefix, String high) {
		temperView.setText(currentTemper
				+ prefix + "掳" + "~" + high + "掳");
	}

	/**
	 * Takes low before high but shows high first: low "12" and high "20" give "20", symbol, "/",
	 * "12", symbol. The next three setters fill the other rows the same way.
	 */
	public void showSecondDayWeather(String forecastDay, String forecastText,
			String forecastLow, String forecastHigh) {
		secondDayView.setText(forecastDay);
		secondWeatherView.setText(forecastText);
		secondTempView.setText(forecastHigh + "掳" + "/" + forecastLow + "掳");
	}

	public void showThirdDayWeather(String forecastDay, String forecastText,
			String forecastLow, String forecastHigh) {
		thirdDayView.setText(forecastDay);
		thirdWeatherView.setText(forecastText);
		thirdTempView.setText(forecastHigh + "掳" + "/" + forecastLow + "掳");
	}

	public void showFourthDayWeather(String forecastDay, String forecastText,
			String forecastLow, String forecastHigh) {
		fourthDayView.setText(forecastDay);
		fourthWeatherView.setText(forecastText);
		fourthTempView.setText(forecastHigh + "掳" + "/" + forecastLow + "掳");
	}

	public void showFifthDayWeather(String forecastDay, String forecastText,
			String forecastLow, String forecastHigh) {
		fifthDayView.setText(forecastDay);
		fifthWeatherView.setText(forecastText);
		fifthTempView.setText(forecastHigh + "掳" + "/" + forecastLow + "掳");
	}

	@Override
	public void onClick(View v) {

		if (v == settingsButton) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				// Anchored below the settings icon; a second tap on the icon closes it.
				popupWindow.showAsDropDown(v);
			}
		}
		if (v == searchButton) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			searchIfOnline();
		}
		if (v == unitToggleButton) {
			// The label shows the unit just chosen. AlarmSettings.celsius carries it to the
			// notification text and to WeatherNotificationActivity, both formatting through
			// TemperatureFormatter.
			if (temperatureUnitFlag == true) {
				unitToggleButton.setText("掳F");
				AlarmSettings.celsius=false;
				temperatureUnitFlag = false;
			} else {
				unitToggleButton.setText("掳C");
				temperatureUnitFlag = true;
				AlarmSettings.celsius=true;
			}
		}
		if (v == returnButton) {
			// Opens MainActivity and closes the popup; this activity is not finished, so it stays
			// on the back stack.
			Intent intent = new Intent();
			intent.setClass(LeftsideWeatherActivity.this, MainActivity.class);
			startActivity(intent);
			popupWindow.dismiss();
		}
	}

	/**
	 * Sets the layout before any lookup, then binds views, gets the input method service the
	 * search click uses, and builds the popup.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.leftside_weather_fragment);
		
		titleView=(TextView)findViewById(R.id.titleText);
		titleView.setText(getText(R.string.accessories_leftside_weather));

		bindViews();

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initPopup();

	}
}
