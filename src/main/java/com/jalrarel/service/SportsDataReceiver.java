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
	public void onReceive(Context context, Intent it) {
		if(it.getAction().equals("GetSportsDataRequst"))
		{
			MainService server = MainService.getInstance();
			String head = "gsensor_set oviphone_apk 0 0 " + String.valueOf("1".length()) + " ";
			AppLog.log("MyEXCDService", "wwj>>> sendSportsDataRequest() msg = " + head + "1");
			AppLog.log("MyEXCDService", "wwj>>> sendSportsDataRequest() isBTConnected = " + server.bluetoothManager.isConnected());
			server.sendCommand(head);
			server.sendBytes("1".getBytes());
		}
		else if(it.getAction().equals("BrakeSendSportsDataRequst"))
		{
			MainService server = MainService.getInstance();
			String head = "gsensor_set oviphone_apk 0 0 " + String.valueOf("0".length()) + " ";
			AppLog.log("MyEXCDService", "wwj>>> sendSportsDataDisconnect() msg = " + head + "0");
			AppLog.log("MyEXCDService", "wwj>>> sendSportsDataDisconnect() isBTConnected = " + server.bluetoothManager.isConnected());
			server.sendCommand(head);
			server.sendBytes("0".getBytes());
		}

	}

}
