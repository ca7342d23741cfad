/*
 * Screen for requesting a forgotten password. It reads the account field, starts a background
 * HandlerThread whose Handler can run the pending request task off the main thread, and wires the
 * submit and back controls to listeners. The back key finishes the screen and opens the login
 * screen. onDestroy drops the queued task and stops the thread's looper.
 */
package com.welrovio.Launcher1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.bt.craigwatch.R;

import java.util.HashMap;

public class ForgetpasswordActivity extends Activity {

	private String account;
	ProgressDialog progressDialog;
	Handler handler;
	EditText forgetEditText;
	HashMap params = new HashMap();
	/**
	 * Built when the fields are initialized, so the same instance exists before onCreate and can
	 * be matched by removeCallbacks in onDestroy.
	 */
	Runnable pendingTask = new ForgetPasswordTask(ForgetpasswordActivity.this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_the_password);
		TextView title = (TextView) findViewById(R.id.text_back_top_tab);
		title.setText(R.string.forget_password);

		forgetEditText = (LoginEditText) findViewById(R.id.forgetpasswordEdit);
		account = forgetEditText.getText().toString();

		// Work posted to this handler runs on the new thread's looper, not on the UI thread.
		HandlerThread thread = new HandlerThread("forgetpasswordthread");
		thread.start();
		handler = new Handler(thread.getLooper());

		Button forgetpasswrodBtn = (Button) findViewById(R.id.forgetpasswrodBtn);
		forgetpasswrodBtn
				.setOnClickListener(new ForgetPasswordClickListener(this));

		ImageView backBtn = (ImageView) findViewById(R.id.back_top_tab);
		backBtn.setOnClickListener(new GoToLoginClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The pending task is removed before the looper quits so that it cannot start after the
		// activity is gone.
		handler.removeCallbacks(pendingTask);
		handler.getLooper().quit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The activity finishes and opens LoginActivity, and the key event is still passed to
			// the superclass.
			finish();
			startActivity(new Intent(this, LoginActivity.class));
		}
		return super.onKeyDown(keyCode, event);
	}
}
