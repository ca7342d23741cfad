/*
 * Shows the daily sports goal for editing and hides the soft keyboard when the user taps outside
 * an input. onCreate reads the goal as a string from the private "filename" preferences under
 * "keyname" and puts it in the edit box. SportsgoalBackListener and SportsgoalSaveListener receive
 * the activity to handle leaving and saving.
 */
package com.welrovio.Launcher2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppLog;

public class SettingSportsgoalActivity extends Activity{

	private ImageView backButton;
	private TextView titleText;
	EditText goalEdit;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_sportgoal_activity_layout);
		titleText=(TextView)findViewById(R.id.text_back_top_tab);
		titleText.setText(R.string.accessories_leftside_sportsgoal);
		
		backButton=(ImageView)findViewById(R.id.back_top_tab);
		backButton.setOnClickListener(new SportsgoalBackListener(this));
		String fileName = "filename";
		String key="keyname";
		// getString throws ClassCastException if "keyname" holds a non-string value, so the save
		// side must store the goal as a String under the same file and key.
		SharedPreferences prefs = getSharedPreferences(fileName, Activity.MODE_PRIVATE);
		// default is 10000
		String content=prefs.getString(key,"10000");
		AppLog.log("SettingSportsgoalActivity", "dbg>>> onCreate() content = "+content);
		
		goalEdit=(EditText)findViewById(R.id.editText1);
		goalEdit.setText(content);
		// The cursor is placed after the last digit so that the user can edit straight away.
		goalEdit.setSelection(goalEdit.length());
		
		Button okButton = (Button) findViewById(R.id.OK_setting_button);
		okButton.setOnClickListener(new SportsgoalSaveListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen and opens LeftsideSettingActivity explicitly. The event still
		// reaches super.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			this.finish();
			startActivity(new Intent(SettingSportsgoalActivity.this,LeftsideSettingActivity.class));
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// An activity's onTouchEvent gets only touches that no view consumed, so a press outside
		// the edit box hides the keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			System.out.println("down");
			if(getCurrentFocus()!=null){
				InputMethodManager imm =(InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
	            // Without a window token there is no window to hide the keyboard from, so the call
	            // is skipped.
	            if(getCurrentFocus().getWindowToken()!=null){
	            	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	            }
			}
			
		}
		
		return super.onTouchEvent(event);
	}
	
}
