/*
 * When the confirm-password field loses focus and is not empty, warns if its trimmed text differs
 * from the trimmed password. So "abc " and "abc" count as matching.
 */
package com.welrovio.Launcher1;

import android.view.View;
import android.widget.Toast;

import com.com.bt.craigwatch.R;

class RegisterRePasswordFocusListener implements View.OnFocusChangeListener {

	private final UserReister owner;
	
	RegisterRePasswordFocusListener(UserReister owner) {
        this.owner = owner;
    }
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus==false && !(owner.rePasswordEdit.getText().toString().trim().equals(owner.passwordEdit.getText().toString().trim()))&&(owner.rePasswordEdit.getText().toString().length()>0))
		{
			Toast.makeText(
					owner,
					R.string.UserReister_passworks,
					Toast.LENGTH_SHORT).show();
		}
		
		
	}
}
