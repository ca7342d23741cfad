/*
 * Shows a short toast from string resources when the confirm-password field loses focus while its
 * trimmed text is empty, so whitespace-only input counts as empty.
 */
package com.welrovio.Launcher2;

import android.view.View;
import android.widget.Toast;

import com.com.bt.craigwatch.R;

class ConfirmPasswordFocusListener implements View.OnFocusChangeListener{
	
	final SettingChangepassActivity activity;
	
	ConfirmPasswordFocusListener(SettingChangepassActivity activity){
		this.activity =activity;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// This is only a warning; focus still moves on and the field is left as it is.
		if(!hasFocus&&(activity.confirmPasswordEdit.getText().toString().trim
				(
				
				).equals("")))
		{
			Toast.makeText(activity, R.string.SettingChangepassActivity_newpwd_no_null,
					Toast.LENGTH_SHORT).show();
		}
	}

}
