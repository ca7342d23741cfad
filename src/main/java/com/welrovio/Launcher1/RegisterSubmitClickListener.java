/*
 * Starts registration only when the owner reports a network. It opens a progress dialog and posts
 * updateRunnable to the owner's handler; without a network it shows only a toast.
 */
package com.welrovio.Launcher1;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.com.bt.craigwatch.R;

class RegisterSubmitClickListener implements View.OnClickListener {

	private final UserReister owner;
	
	RegisterSubmitClickListener(UserReister owner) {
        this.owner = owner;
    }
	
	@Override
	public void onClick(View v) {
		if(owner.isNetworkAvailable()==true)
		{
		owner.progressDialog = ProgressDialog.show(owner, "", owner.getString(R.string.UserReister_loadings), true);  
    	// Cancelable, so the back key can close the dialog.
    	owner.progressDialog.setCancelable(true);
    	owner.handler.post(owner.updateRunnable);  
		}
		else
		{
			 Toast.makeText(owner, R.string.UserReister_inter, Toast.LENGTH_SHORT)   
		        .show(); 
		}

	}
	
}
