/*
 * Screen for editing the user's birthday. It parses the stored value into year, month and day,
 * opens a date picker at that date and shows the picked date as text. The worker Handler runs on a
 * HandlerThread started in onCreate. saveTask runs a BirthdayUpdateTask and then, on the UI
 * thread, returns to the personal info screen with result code 2. saveBirthday writes the user
 * settings as one comma-separated line into userInfo.txt under the app's files directory,
 * replacing any earlier file.
 */
package com.welrovio.Launcher2;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppContextManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BirthdayActivity extends Activity
{

	TextView birthdayText;
	private Button saveButton;
	private ImageView backButton;
	private Calendar calendar = null;
	/**
	 * Picker start date. The month is zero-based as DatePickerDialog expects, while the stored
	 * string uses months counted from 1.
	 */
	int year = 0;
	int month = 0;
	int day = 0;
	private final String storageDir = AppContextManager.getInstance().getContext().getFilesDir().getAbsolutePath();
	/**
	 * Same path as HeightActivity's userInfoPath, so both screens write the same file.
	 */
	private String userInfoPath = storageDir + "/" + "rwatchlzj" + "/" + "userInfo.txt";
	Handler worker;
	ProgressDialog progressDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.birthday);
		// an unfilled birthday (the profile form can leave it empty) starts the picker at today
		String[] times = (UserSettings.birthday.equals("") ? new SimpleDateFormat("yyyy-M-d").format(new Date()) : UserSettings.birthday).split("-");
		year = Integer.parseInt(times[0]);
		// Example: a stored month part of 3 gives month index 2, which the picker shows as March.
		// The yyyy-M-d format matches the string built in onDateSet.
		month = Integer.parseInt(times[1]) - 1;
		day = Integer.parseInt(times[2]);

		birthdayText = (TextView) findViewById(R.id.birtext);
		// Shows the stored string unchanged, so an empty birthday leaves the text blank even
		// though the picker opens at today.
		birthdayText.setText(UserSettings.birthday);
		showDatePicker();
		// Looper thread behind worker. onDestroy quits it, so it lives only as long as this
		// activity.
		final HandlerThread handlerThread = new HandlerThread("ss");
		handlerThread.start();
		worker = new Handler(handlerThread.getLooper());
		TextView _name = (TextView) findViewById(R.id.text_back_top_tab);
		_name.setText(R.string.individual_brithday);
		backButton = (ImageView) findViewById(R.id.back_top_tab);
		backButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				finish();
				startActivity(new Intent(BirthdayActivity.this, SettingPersonInfoActivity.class));
			}
		});
		LinearLayout onClick = (LinearLayout) findViewById(R.id.onClick);
		onClick.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				showDatePicker();

			}
		});
		saveButton = (Button) findViewById(R.id.birbtn);
		saveButton.setOnClickListener(new BirthdaySaveClickListener(this));
	}

	Runnable saveTask = new Runnable()
	{
		public void run()
		{
			// sends the birthday to the server, which saves it here once accepted
			new BirthdayUpdateTask(BirthdayActivity.this).run();
			// Activity calls must run on the UI thread, so finishing and navigation are posted
			// back after the update task returns on the worker thread.
			BirthdayActivity.this.runOnUiThread(new Runnable()
			{
				public void run()
				{
					// The result code is set before finish so that a caller which started this
					// screen for a result receives it.
					setResult(2);
					finish();
					startActivity(new Intent(BirthdayActivity.this, SettingPersonInfoActivity.class));
				}
			});
		}
	};

	final void saveBirthday()
	{
		StringBuilder buff = new StringBuilder();
		// Field order is userId, userName, password, nickname, weight, height, gender, birthday,
		// email; HeightActivity writes the same order.
		buff.append(UserSettings.userId).append(",").append(UserSettings.userName).append(",").append(UserSettings.password).append(",").append(UserSettings.nickname).append(",").append(UserSettings.weight).append(",").append(UserSettings.height).append(",").append(UserSettings.gender).append(",")
				.append(UserSettings.birthday).append(",").append(UserSettings.email);
		writeFileIfNoExist(buff.toString(), userInfoPath);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Drops a saveTask still queued but not yet started, then stops the thread's loop. A task
		// already running is not interrupted.
		worker.removeCallbacks(saveTask);
		worker.getLooper().quit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back closes this screen and opens the personal info screen, then still passes the
			// key on to the default handling.
			finish();
			startActivity(new Intent(this, SettingPersonInfoActivity.class));
		}
		return super.onKeyDown(keyCode, event);
	}

	final void showDatePicker()
	{
		new DatePickerDialog(BirthdayActivity.this, dateListener, year, month, day).show();
	}

	private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int nyear, int monthOfYear, int dayOfMonth)
		{
			// monthOfYear is zero-based, so one is added to match the stored format. Only the text
			// view changes here, not UserSettings.birthday.
			String birStr = String.valueOf(nyear) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(dayOfMonth);
			birthdayText.setText(birStr);
		}
	};

	private void writeFileIfNoExist(String info, String fileName)
	{
		File f = new File(fileName);
		File parent = f.getParentFile();
		if ((parent != null) && (!parent.exists()))
			parent.mkdirs();
		// an earlier saved line is replaced by the one with the new birthday
		f.delete();
		// After the delete this check normally passes. If createNewFile fails, the error is only
		// printed and writing is still tried, since FileWriter creates the file itself.
		if ((!f.isFile()) && (!f.exists()))
		{
			try
			{
				f.createNewFile();
			} catch (IOException localIOException2)
			{
				localIOException2.printStackTrace();
			}
			writeUserInfo(fileName, info);
		}
	}

	private static void writeUserInfo(String fn, String infostr)
	{
		BufferedWriter writer = null;
		try
		{
			// Append mode, but the file was just recreated empty, so it ends up holding the single
			// line plus a newline. IO errors are printed, not thrown, and an opened writer is
			// closed in finally.
			writer = new BufferedWriter(new FileWriter(fn, true));
			writer.write(infostr, 0, infostr.length());
			writer.newLine();
			writer.flush();
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			if (writer != null)
				try
				{
					writer.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
		}
	}
}
