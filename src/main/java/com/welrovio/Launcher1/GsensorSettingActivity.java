/*
 * Lets the user edit the goal value stored under "keyname" in the "filename" preferences. The
 * field is prefilled with the stored value, or "10000" when none is stored. Saving is done by a
 * click listener on the image, which is given this activity. onStop and onDestroy only log the
 * current text. A touch that no view handles hides the soft keyboard.
 */
package com.welrovio.Launcher1;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppLog;

public class GsensorSettingActivity extends Activity {
	EditText editText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gsensor_setting_activity_layout);
		editText = (EditText) findViewById(R.id.editText1);
		SharedPreferences setting = getSharedPreferences("filename", 0);
		String content = setting.getString("keyname", "10000");
		AppLog.log("GsensorSettingActivity", "crh>>> onCreate() content = " + content);
		editText.setText(content);
		// Puts the cursor at the end of the prefilled text.
		editText.setSelection(editText.length());
		
		ImageView image = (ImageView) findViewById(R.id.itemImage1);
		image.setOnClickListener(new GoalSaveClickListener(this));
	}
	
	@Override
	protected void onDestroy()
	{
		AppLog.log("GsensorSettingActivity", "crh>>> onDestroy() content = " + editText.getText().toString());
		super.onDestroy();
	}
	
	@Override
	protected void onStop()
	{
		AppLog.log("GsensorSettingActivity", "crh>>> onStop() content = " + editText.getText().toString());
		super.onStop();
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Activity.onTouchEvent receives only touches that no view consumed, so this runs for taps
        // outside the input, and only on ACTION_DOWN.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
           System.out.println("down");
           if (getCurrentFocus() != null)
           {
              // hide the soft keyboard when touching outside the input
              InputMethodManager manager = (InputMethodManager)              getSystemService(INPUT_METHOD_SERVICE);
              // hideSoftInputFromWindow needs the focused view's window token, so the call is
              // skipped when that token is null.
              if (getCurrentFocus().getWindowToken() != null)
              {
                  manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
              }
           }
        }
        // The event is still passed to the superclass whether or not the keyboard was hidden.
        return super.onTouchEvent(event);
    }
}
