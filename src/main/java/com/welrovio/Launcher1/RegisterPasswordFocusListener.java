/*
 * When the password field loses focus, warns if the trimmed text is shorter than six characters
 * while the raw text is not empty. So "abc" or spaces alone warn, but an empty field stays silent.
 */
package com.welrovio.Launcher1;

import android.view.View;
import android.widget.Toast;

import com.com.bt.craigwatch.R;

class RegisterPasswordFocusListener implements View.OnFocusChangeListener {
	
	private final UserReister owner;
	
	RegisterPasswordFocusListener(UserReister owner) {
        this.owner = owner;
    }
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus==false && owner.passwordEdit.getText().toString().trim().length()<6&&owner.passwordEdit.getText().toString().length()>0)
		{
			Toast.makeText(
					owner,
					R.string.UserReister_passwork,
					Toast.LENGTH_SHORT).show();
		
		}
		
	}
}
