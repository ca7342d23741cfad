/*
 * Turns two broadcast actions into start and stop commands for the connected device, going through
 * the shared MainService instance. Each branch sends a text header that carries the payload
 * length, then the one-byte payload.
 */
package com.jalrarel.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrarel.util.AppLog;

public class SportsDataReceiver extends BroadcastReceiver{
	
	public SportsDataReceiver()
	{
		AppLog.log("MyEXCDService", "MyEXCDService(), MyEXCDService created!");
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The action "GetSportsDataRequst" sends payload "1". Any action that matches neither
		// branch is ignored.
		if(intent.getAction().equals("GetSportsDataRequst"))
		{
			MainService service = MainService.getInstance();
			// The number before the trailing space is the payload length, taken from "1".length(),
			// so the header ends in "0 0 1 ".
			String head = "gsensor_set oviphone_apk 0 0 " + "1".length() + " ";
			AppLog.log("MyEXCDService", "wwj>>> sendSportsDataRequest() msg = " + head + "1");
			AppLog.log("MyEXCDService", "wwj>>> sendSportsDataRequest() isBTConnected = " + service.btConnection.isConnected());
			// The header goes out first and the payload bytes right after it, matching the length
			// the header announces.
			service.sendCommand(head);
			service.sendBytes("1".getBytes());
		}
		else if(intent.getAction().equals("BrakeSendSportsDataRequst"))
		{
			MainService service = MainService.getInstance();
			// Same header layout, but with payload "0", sent when the stop action arrives.
			String head = "gsensor_set oviphone_apk 0 0 " + "0".length() + " ";
			AppLog.log("MyEXCDService", "wwj>>> sendSportsDataDisconnect() msg = " + head + "0");
			AppLog.log("MyEXCDService", "wwj>>> sendSportsDataDisconnect() isBTConnected = " + service.btConnection.isConnected());
			service.sendCommand(head);
			service.sendBytes("0".getBytes());
		}

	}

}
