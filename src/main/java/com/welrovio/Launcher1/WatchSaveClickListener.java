/*
 * Saves a new device name from the watch screen. Nothing is sent unless the service's btConnection
 * reports connected, and an empty name only shows a toast. A non-empty name goes to the owner's
 * sendDeviceName and to the connection's setDeviceName before the success toast.
 */
package com.welrovio.Launcher1;

import android.view.View;
import android.widget.Toast;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppLog;
import com.jalrarel.service.MainService;

class WatchSaveClickListener implements View.OnClickListener {
	
	private final WatchActivity owner;
	private final MainService service;
	
	WatchSaveClickListener(WatchActivity owner, MainService service) {
        this.owner = owner;
        this.service = service;
    }
	
	@Override
	public void onClick(View v) {
		String deviceName = owner.deviceNameEdit.getText().toString();
		
        AppLog.log("WatchActivity", "crh>>> onClick()");
        if(!service.btConnection.isConnected()) {
	        Toast.makeText(owner.getApplicationContext(),
	                R.string.connect_device_prompt,
	                Toast.LENGTH_SHORT).show();
        	return;
        }
        // Only an exactly empty string is rejected; a name of spaces passes because the text is
        // not trimmed.
        if(deviceName.length() == 0) {
            Toast.makeText(owner.getApplicationContext(),
                    R.string.device_name_empty,
                    Toast.LENGTH_SHORT).show();
        } else {
        	owner.sendDeviceName(deviceName);
            service.btConnection.setDeviceName(deviceName);
            Toast.makeText(owner.getApplicationContext(),
            		R.string.modify_success,
            		Toast.LENGTH_SHORT).show();
        }	
	}
}
