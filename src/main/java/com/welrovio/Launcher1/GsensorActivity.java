/*
 * Screen that shows a goal value and live motion-sensor readings from the connected device. On
 * creation it displays the current date and time and the goal stored under "keyname" in the
 * "filename" preferences (default "10000"). It then asks the device, through MainService, to start
 * sending sensor data, and onDestroy asks it to stop. Readings arrive as new intents whose
 * "EXTRA_DATA" bytes hold space-separated fields, which fill three text rows. Click listeners
 * handle the screenshot and goal-setting images, and onRestart reloads the goal text.
 */
package com.welrovio.Launcher1;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppLog;
import com.jalrarel.service.MainService;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.Date;

public class GsensorActivity extends Activity {
	/**
	 * Sends the fixed header and then payload "1". The header's length field is the literal 1,
	 * matching the one-byte payload.
	 */
	private void sendGsensorDataRequest()
	{
		MainService server = MainService.getInstance();
		String head = "gsensor_set oviphone_apk 0 0 1 ";
		AppLog.log("GsensorActivity", "crh>>> sendGsensorDataRequest() msg = "+head+"1");
		AppLog.log("GsensorActivity", "crh>>> sendGsensorDataRequest() isBTConnected = "+server.btConnection.isConnected());
		server.sendCommand(head);
		server.sendBytes("1".getBytes());
		AppLog.log("GsensorActivity", "crh>>>sendGsensorDataRequest()");
	}
	
	/**
	 * Same header, followed by payload "0", to stop the data stream.
	 */
	private void sendGsensorDataDisconnect()
	{
		MainService server = MainService.getInstance();
		String head = "gsensor_set oviphone_apk 0 0 1 ";
		AppLog.log("GsensorActivity", "crh>>> sendGsensorDataDisconnect() msg = "+head+"0");
		AppLog.log("GsensorActivity", "crh>>> sendGsensorDataDisconnect() isBTConnected = "+server.btConnection.isConnected());
		server.sendCommand(head);
		server.sendBytes("0".getBytes());
		AppLog.log("GsensorActivity", "sendGsensorDataDisconnect()");
	}
	
	// capture screen
	final void saveScreenshot() {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			return;
        Display display = getWindowManager().getDefaultDisplay();
        Bitmap bmp = Bitmap.createBitmap(display.getWidth(), 
                  display.getHeight(), Bitmap.Config.ARGB_8888);
        View decorView = getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        // The drawing-cache bitmap replaces the one created just above, and that bitmap is what
        // gets saved.
        bmp = decorView.getDrawingCache();
        
		String imgPath = getSdCardPath() + "/WELROVIO";
		try 
		{
			File path = new File(imgPath);
			File file = new File(imgPath + "/WELROVIO.png");
			if (!path.exists())
			{
				path.mkdirs();
			}
			if (!file.exists()) 
			{
				file.createNewFile();
			}
			FileOutputStream os = new FileOutputStream(file);
			if (os != null) 
			{
				try
				{
					// PNG is lossless, so the quality value 90 has no effect on the output.
					bmp.compress(Bitmap.CompressFormat.PNG, 90, os);
					os.flush();
				}
				finally
				{
					// The stream is closed in finally even if compress or flush throws. Any
					// exception is printed and not passed on to the caller.
					os.close();
				}
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	final String getSdCardPath() {
		boolean exist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		File sdCardDir = null;
		if (exist)
			sdCardDir = Environment.getExternalStorageDirectory();
		return sdCardDir.toString();
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gsensor_activity_layout);
		
		ImageView screenshotImage = (ImageView) findViewById(R.id.itemImage1);
		screenshotImage.setOnClickListener(new ScreenshotClickListener(this));
		
		ImageView goalImage = (ImageView) findViewById(R.id.itemImage2);
		goalImage.setOnClickListener(new GoalSettingClickListener(this));
		
		TextView dateText = (TextView) findViewById(R.id.dateText);
		Date date = new Date();
		DateFormat format = DateFormat.getDateInstance(DateFormat.FULL);
		String myDate = format.format(date);
		String mytime = DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
		dateText.setText(myDate + " " + mytime);
		
		// getRunningTasks(1) returns only the topmost task, and its top activity class name is
		// logged next to this class's name for comparison.
		String topActivity = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getClassName();
		AppLog.log("GsensorActivity", "top Activity = " + topActivity);
		AppLog.log("GsensorActivity", "this Activity = " + GsensorActivity.class.getName());
		SharedPreferences setting = getSharedPreferences("filename", 0);
		String content = setting.getString("keyname", "10000");
		AppLog.log("GsensorActivity", "crh>>> onCreate() content = " + content);
		
		TextView textCount = (TextView) findViewById(R.id.textView1);
		textCount.setText(content);
		
		// The start request is sent last, after the goal text and the listeners are in place.
		sendGsensorDataRequest();
	}
	
	@Override
	protected void onDestroy()
	{
		AppLog.log("GsensorActivity", "crh>>> onDestroy()");
		// The stop request is sent before the superclass teardown.
		sendGsensorDataDisconnect();
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		// setIntent makes later getIntent calls return this newest intent rather than the one that
		// created the activity.
		setIntent(intent);
		byte[] value = intent.getByteArrayExtra("EXTRA_DATA");
		if(value == null)
		{
			AppLog.log("GsensorActivity", "crh>>> onNewIntent() no EXTRA_DATA");
			return;
		}
		String content = new String(value);
		// For example, "gsensor_data a b c d e f" splits into seven fields. Fields 4, 5 and 6
		// ("d", "e", "f") go to rows 2, 3 and 4, and the check length > 6 makes sure index 6
		// exists.
		String[] commands = content.split(" ");
		for(int index = 0; index < commands.length; index++)
		{
			AppLog.log("GsensorActivity", "crh>>>commands[" + index + "] = "+commands[index]);
		}
		AppLog.log("GsensorActivity", "crh>>> onNewIntent()");
		
		if(commands[0].equals("gsensor_data") && commands.length > 6)
		{
			TextView gsensor_data = (TextView) findViewById(R.id.row2);
			TextView present_gsensor_data = (TextView) findViewById(R.id.row3);
			TextView past_gsensor_data = (TextView) findViewById(R.id.row4);
			AppLog.log("GsensorActivity", "crh>>>commands[4] = " + commands[4]);
			AppLog.log("GsensorActivity", "crh>>>commands[5] = " + commands[5]);
			AppLog.log("GsensorActivity", "crh>>>commands[6] = " + commands[6]);
			gsensor_data.setText(commands[4]);
			present_gsensor_data.setText(commands[5]);
			past_gsensor_data.setText(commands[6]);
		}
		else if(commands[0].equals("gsensor_set") && commands.length > 4)
		{
			if(commands[4].equals("1"))
				sendGsensorDataRequest();
			else
			{
				Toast.makeText(getApplicationContext(), R.string.gsensor_stopped_prompt, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	protected void onRestart() 
	{
		super.onRestart();
		AppLog.log("GsensorActivity", "crh>>> onRestart()");
		
		// The goal is read again so that a value edited on the settings screen shows when the user
		// comes back.
		SharedPreferences setting = getSharedPreferences("filename", 0);
		String content = setting.getString("keyname", "10000");
		AppLog.log("GsensorActivity", "crh>>> onCreate() content = " + content);		
		TextView textCount = (TextView) findViewById(R.id.textView1);
		textCount.setText(content);
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		AppLog.log("GsensorActivity", "crh>>> onStart()");
	}
	
}
