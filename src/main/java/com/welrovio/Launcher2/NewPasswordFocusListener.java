/*
 * Shows a toast when the new-password field loses focus while empty or whitespace only. It does
 * not block input or move focus.
 */
package com.welrovio.Launcher2;

import android.view.View;
import android.widget.Toast;

import com.com.bt.craigwatch.R;

class NewPasswordFocusListener implements View.OnFocusChangeListener{
		
	    final SettingChangepassActivity activity;
		
		NewPasswordFocusListener(SettingChangepassActivity activity){
			this.activity =activity;
		}
		
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			// Because of trim, "   " counts as empty here, unlike the save listener, which tests
			// the untrimmed text.
			if(!hasFocus &&(activity.newPasswordEdit.getText().toString().trim
					(
					
					).equals("")))
			{
				Toast.makeText(activity, R.string.SettingChangepassActivity_newpwd_no_null,
						Toast.LENGTH_SHORT).show();
			}
		}

}
