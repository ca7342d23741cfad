/*
 * Profile step that follows registration: the user fills in email, weight, height, birthday and
 * gender, and the register button posts ZiliaoSubmitRunnable to a handler on a private
 * HandlerThread. The session comes from UserReister as sessionMap inside the "session" bundle
 * extra. submitInfo takes the session id, password and nickname from it, sends them with the
 * profile to the customer-info update endpoint and mirrors the values into the static
 * UserSettings. On success it writes a comma-separated record to a local file once, refreshes
 * UserSettings from the server through loadCustomerInfo and opens LeftsideHomepageActivity.
 */
package com.welrovio.Launcher1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppContextManager;
import com.welrovio.Launcher2.LeftsideHomepageActivity;
import com.welrovio.Launcher2.LoginChecker;
import com.welrovio.Launcher2.UserSettings;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Ziliao extends Activity implements View.OnClickListener {
	/**
	 * Resolved when the activity object is built, so AppContextManager must already hold a context
	 * by then.
	 */
	private final String filesDir = AppContextManager
			.getInstance().getContext().getFilesDir().getAbsolutePath();
	private EditText emailEdit;
	private EditText weightEdit;
	private EditText heightEdit;
	EditText birthdayEdit;
	private ImageButton backButton;
	private Handler handler;

	private TextView weightUnitText, heightUnitText;

	/**
	 * Resolves to filesDir/rwatchlzj/userInfo.txt; saveUserInfo creates the rwatchlzj folder if
	 * needed.
	 */
	private String userInfoPath = filesDir + "/" + "rwatchlzj" + "/"
			+ "userInfo.txt";

	String weight;
	String height;

	HashMap queryParams = new HashMap();
	private ProgressDialog progressDialog = null;
	String sessionId;
	String gender = "0";
	/**
	 * Picker start date, which onCreate sets to today; month is zero-based, as Calendar.MONTH and
	 * DatePickerDialog both use it.
	 */
	int year = 0;
	int month = 0;
	int day = 0;
	private Calendar calendar = null;
	private RadioGroup genderGroup = null;
	RadioButton maleButton = null;
	RadioButton femaleButton = null;
	/**
	 * Replaced by the map passed from UserReister when submitInfo finds the "session" extra.
	 */
	private HashMap sessionMap = new HashMap();

	static public boolean isValidEmail(String email) {
		boolean flag = true;
		String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(email);
		flag = matcher.matches();
		return flag;
	}

	/**
	 * Opens the file in append mode, writes the text plus a line separator and always closes the
	 * writer; I/O errors are only printed.
	 */
	private static void appendToFile(String fileName, String content) {

		BufferedWriter writer = null;

		try {
			writer = new BufferedWriter(new FileWriter(fileName, true));
			writer.write(content, 0, content.length());
			// 需要换行，手动添加
			writer.newLine();
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	final void showDatePicker() {
		// Opens on the stored year, month and day; dateSetListener receives the chosen date.
		new DatePickerDialog(Ziliao.this, dateSetListener, year, month, day)
				.show();
	}

	public void initViews() {
		weightUnitText = (TextView) findViewById(R.id.text1);
		heightUnitText = (TextView) findViewById(R.id.text2);

		// The unit labels match the conversion in submitInfo: metric values go to the server
		// unchanged, imperial ones are converted to kg and cm.
		if (UserSettings.useMetric) {
			weightUnitText.setText("Kg");
			heightUnitText.setText("cm");
		} else {
			weightUnitText.setText("Lb");
			heightUnitText.setText("In");
		}

		genderGroup = (RadioGroup) findViewById(R.id.radiogroup);
		maleButton = (RadioButton) findViewById(R.id.radio1);
		femaleButton = (RadioButton) findViewById(R.id.radio2);

		emailEdit = (EditText) findViewById(R.id.email);
		weightEdit = (EditText) findViewById(R.id.tzEdit);
		heightEdit = (EditText) findViewById(R.id.sgEdit);
		birthdayEdit = (EditText) findViewById(R.id.btriday);

		backButton = (ImageButton) findViewById(R.id.backBtn1);

		backButton.setOnClickListener(new ZiliaoBackClickListener(this));
		backButton.setOnTouchListener(new ZiliaoBackTouchListener(this));

		genderGroup
				.setOnCheckedChangeListener(new ZiliaoGenderCheckListener(this));
		weightEdit
				.setOnFocusChangeListener(new ZiliaoWeightFocusListener(this));
		heightEdit
				.setOnFocusChangeListener(new ZiliaoHeightFocusListener(this));
		birthdayEdit
				.setOnFocusChangeListener(new ZiliaoBirthdayFocusListener(this));

	}

	// Writes the content only when the file does not exist yet
	public void saveUserInfo(String content, String path) {
		File file = new File(path);
		File parentDir = file.getParentFile();

		if ((parentDir != null) && (!parentDir.exists()))
			parentDir.mkdirs();

		// A later successful submit therefore leaves the first record in place.
		if (!file.isFile() && !file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			appendToFile(path, content);
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.magess_main);
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// Background looper for submitRunnable; onDestroy removes pending runs and quits it.
		HandlerThread thread = new HandlerThread("mythread");
		thread.start();

		handler = new Handler(thread.getLooper());
		initViews();

	}

	public void submitInfo() {
		if (UserSettings.useMetric) {
			weight = weightEdit.getText().toString();
			height = heightEdit.getText().toString();
		} else {
			// Imperial input is converted before sending: 150 Lb becomes about 68.04 (150 ×
			// 0.4535924) and 70 In about 177.8 (70 × 2.54); empty fields stay empty.
			weight = weightEdit.getText().toString().equals("") ? "" : new StringBuilder(String.valueOf(Double
					.parseDouble(weightEdit.getText().toString()) * 0.4535924))
					.toString();
			height = heightEdit.getText().toString().equals("") ? "" : new StringBuilder(String.valueOf(Double
					.parseDouble(heightEdit.getText().toString()) * 2.54))
					.toString();
		}

		String email = emailEdit.getText().toString();
		String birthday = birthdayEdit.getText().toString();

		// Empty fields get fixed defaults only in UserSettings; the request below still sends the
		// entered, possibly empty, weight, height and birthday.
		if ((weight == null) || (weight.equals("")))
			UserSettings.weight = "165";
		else
			UserSettings.weight = weight;

		if ((height == null) || (height.equals("")))
			UserSettings.height = "50";
		else
			UserSettings.height = height;

		if ((birthday == null) || (birthday.equals("")))
			UserSettings.birthday = "2014-7-30";
		else
			UserSettings.birthday = birthday;

		UserSettings.email = email;
		String userName = null;
		String pwd = null;
		Intent intent = getIntent();
		Bundle bundle;

		// Without the extra, session id, password and nickname stay null and are put into params
		// as null.
		if (intent != null && (bundle = intent.getBundleExtra("session")) != null) {
			sessionMap = (HashMap) bundle.getSerializable("sessionid");
			sessionId = (String) sessionMap.get("s_sessionid");
			pwd = (String) sessionMap.get("pass");
			userName = (String) sessionMap.get("userName");
		}

		HashMap params = new HashMap();
		params.put("os", "1");
		params.put("nickname", userName);
		params.put("pwd", pwd);
		params.put("gender", gender);
		params.put("email", email);
		// city is a fixed string and z carries the session id, the same key loadCustomerInfo uses.
		params.put("city", "\u6d93\ue15e\u6d57");
		params.put("birthday", birthday);
		params.put("height", height);
		params.put("weight", weight);
		params.put("z", sessionId);

		String url = "http://203.0.113.10:8080" + "/c/updateCustomerInfo";
		String responseStr = HttpUtil.request(url, params);
		Log.i("Ziliao", "Ziliao?>>>>>>>>>" + responseStr);

		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String state = jsonObject.getString("state");
			if (state.equals("1")) {
				UserSettings.userId = sessionId;
				// The record is comma-joined in this order: userId, userName, password, nickname,
				// weight, height, gender, birthday, email.
				String userInfo = new StringBuilder(String
						.valueOf(UserSettings.userId))
						.append(",")
						.append(UserSettings.userName)
						.append(",")
						.append(UserSettings.password)
						.append(",")
						.append(UserSettings.nickname)
						.append(",")
						.append(UserSettings.weight)
						.append(",")
						.append(UserSettings.height)
						.append(",")
						.append(UserSettings.gender)
						.append(",")
						.append(UserSettings.birthday)
						.append(",")
						.append(UserSettings.email).toString();

				// Saved before loadCustomerInfo so the file keeps the values just entered, not the
				// ones the server returns into UserSettings.
				saveUserInfo(userInfo, userInfoPath);
				loadCustomerInfo();
				progressDialog.dismiss();
				finish();
				Intent intent2 = new Intent(Ziliao.this,
						LeftsideHomepageActivity.class);
				startActivity(intent2);
			}

			else {
				progressDialog.dismiss();
				String msg = jsonObject.getString("msg");
				Toast.makeText(Ziliao.this,
						getString(R.string.UserReister_msg), Toast.LENGTH_SHORT)
						.show();

			}
		} catch (JSONException e) {
			e.printStackTrace();
			progressDialog.dismiss();
			Toast.makeText(Ziliao.this,
					getString(R.string.UserReister_msg), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/*
	 * 得到个人信息
	 */
	public void loadCustomerInfo() {
		// Queries the profile for UserSettings.userId; queryParams is a field, but only z is ever
		// put into it, so each call overwrites the same entry.
		queryParams.put("z", UserSettings.userId);
		String url = "http://203.0.113.10:8080" + "/c/getCustomerInfo";
		String responseStr = HttpUtil.request(url, queryParams);
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String state = jsonObject.getString("state");
			// results is parsed before state is checked, so a reply without it ends in the catch
			// even when state is not "1".
			String results = jsonObject.getString("results");
			JSONObject resultsObject = new JSONObject(results);
			if (state.equals("1")) {
				String gender = resultsObject.getString("gender");
				String height = resultsObject.getString("height");
				String weight = resultsObject.getString("weight");
				String nickname = resultsObject.getString("nickname");
				String birthday = resultsObject.getString("birthday");
				// Gender codes become localized labels: "0" the male string, "1" the female
				// string; any other value is stored as received.
				if (gender.equals("0")) {
					gender = getString(R.string.Ziliao1_man);
				} else if (gender.equals("1")) {
					gender = getString(R.string.Ziliao1_woman);
				}
				UserSettings.gender = gender;
				UserSettings.height = height;
				UserSettings.weight = weight;
				UserSettings.nickname = nickname;
				UserSettings.birthday = birthday;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.zhuceBtn:
			// Validates the email, then the network, and only then shows the cancellable progress
			// dialog and posts submitRunnable; ids other than zhuceBtn are ignored.
			if (isValidEmail(emailEdit.getText().toString())) {
				if (!LoginChecker.isNetworkAvailable(this)) {
					Toast.makeText(this, R.string.Ziliao1_inter,
							Toast.LENGTH_SHORT).show();
					return;
				}

				progressDialog = ProgressDialog.show(this, "",
						getString(R.string.Ziliao1_loading), true);
				progressDialog.setCancelable(true);
				handler.post(submitRunnable);
			} else {
				Toast.makeText(this, R.string.Ziliao1_email, Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

	private DatePickerDialog.OnDateSetListener dateSetListener = new BirthdayDateSetListener(
			this);
	Runnable submitRunnable = new ZiliaoSubmitRunnable(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending submitRunnable and quits the looper so the thread ends; a run already in
		// progress is not interrupted.
		handler.removeCallbacks(submitRunnable);
		handler.getLooper().quit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	// 覆写Activity类的onKeyDown(int keyCode, KeyEvent event)方法
	{
		Intent intent = null;
		// Back finishes this screen and opens a new UserReister; the event still reaches super.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
			intent = new Intent(Ziliao.this, UserReister.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {

	}
}
