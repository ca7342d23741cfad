/*
 * Decodes the EXTRA_DATA bytes of a broadcast as space-separated text and dispatches on the first
 * token. For the oviphone_apk action it handles several commands. version_id shows a one-time
 * genuine-software dialog, and version_data sets the shared band-version flag. G-sensor data goes
 * to whichever screen is active, step records go to a background CommandTask, and find_phone
 * starts or stops ringing. A broadcast with any other action shows a pirated-software dialog when
 * its payload starts with version_id. Broadcasts without a payload are ignored.
 */
package com.jalrarel.service;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.WindowManager;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppLog;
import com.jalrarel.btconnection.BtConnection;

class CommandReceiver extends BroadcastReceiver {

    final MainService service;

    CommandReceiver(MainService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("oviphone_apk".equals(intent.getAction())) {
        	byte[] data = intent.getByteArrayExtra("EXTRA_DATA");
        	if (data == null) {
        		return;
        	}
        	 // Fields are positional and split on single spaces. Several commands read the fifth
        	 // field, commands[4], and are guarded by length > 4. For example, "find_phone a b c
        	 // 1" yields commands[4] = "1".
        	 final String[] commands =new String(data).split(" ");
			AppLog.log("MainService", "crh>>> mEXCDReceiver onReceive()");
			AppLog.log("MainService", "wwj>>> MainService-mEXCDReceiver onReceive()--commands[0]="+commands[0]);
			if(commands[0].equals("version_id") && commands.length > 4){
        		// isFirstConnect defaults to true, and it is committed as false right after the
        		// dialog is shown. So the genuine-software dialog appears once per stored
        		// preference, not once per connection.
        		SharedPreferences preferences=service.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
        		boolean isFirstConnect=preferences.getBoolean("isFirstConnect", true);
        		AppLog.log("MainService", "crh>>> create AlertDialog isFirstConnect = "+isFirstConnect);
        		if(isFirstConnect){
        			AppLog.log("MainService", "crh>>> create AlertDialog");
        			// A service has no activity window, so the dialog uses the application context
        			// and is typed as a system alert window. Its OK listener does nothing beyond
        			// the default dismiss.
        			AlertDialog.Builder builder = new AlertDialog.Builder(service.getApplicationContext());
    				builder.setMessage(service.getString(R.string.genuine_software)+"\n"+service.getString(R.string.genuine_software_prompt)+"\n"+commands[4]+"\n")
    				.setPositiveButton(R.string.ok, new DialogClickListener());
    				
    				AlertDialog dialog=builder.create();
    				dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    				dialog.show();
    				
    				SharedPreferences.Editor editor=preferences.edit();
    				editor.putBoolean("isFirstConnect", false);
    				editor.commit();
    				AppLog.log("MainService", "crh>>> create AlertDialog editor.commit()");
    				
        		}
        	} else if (commands[0].equals("version_data") && commands.length > 4) {
                AppLog.log("MainService", "crh>>> commands[4]=" + commands[4]);
                String versionData = commands[4];
                // A fifth field containing OPT_BAND anywhere marks a band device; any other value
                // clears the flag. BtConnectionReceiver also clears it on disconnect.
                if(versionData.indexOf("OPT_BAND")>=0){
                	BtConnection.IS_BAND_VERSION =  true;
                	AppLog.log("MainService", "crh>>> version\u6d93\ue15e\u74e8\u9366\u256fub=\u9225\u6de28A\u9225\ufffd,\u93c4\ue21b\u589c\u941c\ue21c\u5897\u93c8\ufffd");
                }else{
                	BtConnection.IS_BAND_VERSION =  false;
                	AppLog.log("MainService", "crh>>> version\u6d93\ue15d\u7b09\u701b\u6a3a\u6e6asub=\u9225\u6de28A\u9225\ufffd");
                }
			}else if (commands[0].equals("gsensor_set")) {
				AppLog.log("MainService", "wwj>>> Mainservice--\u7039\u70b4\u6902\u93c1\u7248\u5d41\u9428\ufffd--\u9350\u5d86\ue0bc\u7487\u950b\u7730");
				// While the sports screen is active, the whole raw payload is rebroadcast so that
				// screen can refresh. Otherwise the payload goes to the g-sensor screen.
				// gsensor_data below follows the same route.
				if(service.isSportsActivityActive()){
		   					Intent refreshIntent=new Intent();
		   					refreshIntent.putExtra("EXTRA_DATA", data);//传送的是信息
		   					refreshIntent.setAction("RefreshSportsActivitydata");
		   					service.sendBroadcast(refreshIntent);
		   				} else {
		   					service.sendToGsensorActivity(data);
		   				}
			}else if (commands[0].equals("gsensor_data")) {
				AppLog.log("MainService", "wwj>>> Mainservice--\u7039\u70b4\u6902\u93c1\u7248\u5d41\u9428\u52ec\u5e34\u93c0\ufffd");
				if(service.isSportsActivityActive()){
	   					Intent refreshIntent=new Intent();
	   					refreshIntent.putExtra("EXTRA_DATA", data);//传送的是信息
	   					refreshIntent.setAction("RefreshSportsActivitydata");
	   					service.sendBroadcast(refreshIntent);
	   				} else {
	   					service.sendToGsensorActivity(data);
	   				}
			}else if (commands[0].equals("gsensor_step_record_data")) {
				AppLog.log("MainService", "wwj>>> Mainservice--\u93c0\u8dfa\u57cc\u6769\u612c\u59e9\u93c1\u7248\u5d41");
				// Step records are loaded on a new thread instead of in onReceive, which runs on
				// the main thread.
				new Thread(new CommandTask(this,commands,data)).start(); //新建一个线程去处理运动报告的数据
			}else if(commands[0].equals("find_phone") && commands.length > 4){
				// A fifth field of "1" starts the find-phone alert. Any other value, such as "0",
				// stops the ringing.
				if (commands[4].equals("1")) {
					service.findPhone(context);
				} else {
					service.stopRinging();
				}
			}else {
				// Unknown first tokens reach this branch. So do version_id, version_data and
				// find_phone messages with five or fewer fields, which are only logged.
				AppLog.log("MainService", "crh>>> mEXCDReceiver onReceive() commands[0] = "+commands[0] );
			}
        }else {
        	// any other action: warn about pirated software
        	byte[] data = intent.getByteArrayExtra("EXTRA_DATA");
        	if (data == null) {
        		return;
        	}
            final String[] commands =new String(data).split(" ");
        	AppLog.log("MainService", "crh>>> mEXCDReceiver onReceive() commands = "+commands );
        	// Only index 0 is read here, so no length check is needed. This dialog has no buttons,
        	// ignores touches outside it, and is shown every time without a preference gate.
        	if(commands[0].equals("version_id")){
        		AppLog.log("MainService", "crh>>> create AlertDialog");
    			AlertDialog.Builder builder = new AlertDialog.Builder(service.getApplicationContext());
				builder.setMessage(service.getString(R.string.pirated_software)+"\n"+service.getString(R.string.pirated_software_prompt));
    			AlertDialog dialog=builder.create();
    			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    			dialog.setCanceledOnTouchOutside(false);
    			dialog.show();
    		}
        }
    }



}
