/*
 * Lets the user edit the name of the device on the Bluetooth connection held by the MainService
 * singleton; sendDeviceName pushes a name to the remote side as a text command header followed by
 * the raw bytes.
 */
package com.welrovio.Launcher1;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppLog;
import com.jalrarel.service.MainService;

import java.io.UnsupportedEncodingException;

public class WatchActivity extends Activity {
	EditText deviceNameEdit;
	
	/**
	 * Empty names are dropped. The header carries the UTF-8 byte count, not the character count,
	 * so the receiver knows how many bytes follow: "Wätch" has 5 characters but 6 bytes, so the
	 * command text ends in "6 ". The header goes out before the payload. UTF-8 is always available
	 * on the platform, so the empty catch is not expected to run.
	 */
	final void sendDeviceName(String deviceName){
		MainService mainService = MainService.getInstance();
		AppLog.log("WatchActivity", "crh>>> sendDeviceNameToRemote() deviceName = "+deviceName);
		if (deviceName.length() == 0) return;
		try {
			byte[] bytes = deviceName.getBytes("UTF-8");
			String cmdOfList = "device_name oviphone_apk 0 0 "+String.valueOf(bytes.length)+" ";
			AppLog.log("WatchActivity", "crh>>> sendDeviceNameToRemote() cmdOfList = "+cmdOfList);
			mainService.sendCommand(cmdOfList);
			mainService.sendBytes(bytes);
		}catch (UnsupportedEncodingException e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.watch_activity_layout);
		
		((TextView)findViewById(R.id.text_back_top_tab)).setText(R.string.accessories_customwatch);
		((ImageView)findViewById(R.id.back_top_tab)).setOnClickListener(new WatchBackClickListener(this));
		
		MainService mainService  = MainService.getInstance();
		// A disconnected device only produces a toast; the screen still opens and shows the
		// connection's stored name.
		boolean isConnected = mainService.btConnection.isConnected();
		if(!isConnected){			
			Toast.makeText(getApplicationContext(),R.string.connect_device_prompt,Toast.LENGTH_SHORT).show();
		}
		deviceNameEdit = (EditText) findViewById(R.id.editText1);
		deviceNameEdit.setText(mainService.btConnection.getName());
		deviceNameEdit.setSelection(deviceNameEdit.length());
		
		Button okButton = (Button)findViewById(R.id.OK_setting_button);
		okButton.setOnClickListener(new WatchSaveClickListener(this,mainService));
	}
}
