/*
 * Shows the user's profile and lets each row be edited through listeners that receive this
 * activity. onCreate fills the nickname, gender, height, weight and birthday views from
 * UserSettings. It converts height and weight to inches and pounds when UserSettings.useMetric is
 * false, and then rewrites the local profile file through saveUserInfo. Gender changes go through
 * showGenderDialog, whose two button listeners hold this activity, and updateGender, which posts
 * the new value to the server on a separate thread. The file format and write steps are the same
 * as in NicknameActivity.
 */
package com.welrovio.Launcher2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppContextManager;
import com.welrovio.Launcher1.HttpUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;

public class SettingPersonInfoActivity extends Activity {
	
	private ImageView backButton;
	private TextView infoTextView;
	private TextView nicknameText;
	TextView sexText;
	private TextView heightText;
	private TextView weightText;
	private TextView birthdayText;
	private TextView heightUnitText;
	private TextView weightUnitText;
    private final String storageDir = AppContextManager.getInstance().getContext().getFilesDir().getAbsolutePath();
	private String userInfoPath = storageDir + "/"+"rwatchlzj"+"/" + "userInfo.txt";

	private Calendar calendar=null;

	HashMap params =new HashMap();
	
	private int truncate(Double number) {
		// The cast to int drops the fraction, so the result is a whole number. For example, 66.93
		// becomes 66.
		return (int) (number * 100.0 / 100.0);
	}

	final void saveUserInfo() {
		// The field order matches NicknameActivity.saveUserInfo: userId, userName, password,
		// nickname, weight, height, gender, birthday, email.
		String content = "" + UserSettings.userId + "," + UserSettings.userName + "," + UserSettings.password + ","+ UserSettings.nickname 
				+","+UserSettings.weight+","+UserSettings.height+","+UserSettings.gender+","+UserSettings.birthday+","+UserSettings.email;
		writeInfoFile(content, userInfoPath);
	}
	@SuppressLint("ShowToast")
	private void writeInfoFile(String conString, String path) {
		File file = new File(path);
	    File parentFile = file.getParentFile();  
	    if(parentFile!=null&&!parentFile.exists()) {
	    	parentFile.mkdirs();          
	    }  
	    // an earlier saved line is replaced by the current one
	    file.delete();
	    // This runs only when the delete actually removed the file. Otherwise nothing is written
	    // and the old line stays.
	    if((!file.isFile())&&(!file.exists())){
	    	try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
	    	appendLine(path,conString);
	    	
	    }
	}

	// the chosen gender ("0" man, "1" woman, as the profile form sends it) goes to the server
	final void updateGender(String gender) {
		// params is the activity's shared map, and its "z" key holds the user id. A new thread is
		// started for each call, and the server's reply is ignored. UserSettings.gender is not
		// changed here.
		params.put("z", UserSettings.userId);
		params.put("gender", gender);
		new Thread(new Runnable() {
			public void run() {
				HttpUtil.request("http://203.0.113.10:8080/c/updateCustomerInfo", params);
			}
		}).start();
	}

	final void showGenderDialog() {
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle(R.string.SettingPersonInfoActivity_title);
		builder.setMessage(R.string.SettingPersonInfoActivity_msg);
		// Positive and negative buttons map to man and woman through ManSelectListener and
		// WomanSelectListener, which both receive this activity.
		builder.setPositiveButton(R.string.SettingPersonInfoActivity_man, new ManSelectListener(this));
		builder.setNegativeButton(R.string.SettingPersonInfoActivity_woman, new WomanSelectListener(this));
		builder.create();
		builder.show();
	}
	
	
	private static void appendLine(String logName, String con) {
		BufferedWriter bufferWriter = null;
		FileWriter fileWriter = null;   
		try {
			// Append mode adds to a file that writeInfoFile has just emptied, so the file ends up
			// with exactly one line.
			fileWriter = new FileWriter(logName,true);
			
			bufferWriter = new BufferedWriter(fileWriter);
			bufferWriter.write(con, 0, con.length());
			bufferWriter.newLine();
			bufferWriter.flush();
			
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if (bufferWriter != null) {
				try {
					bufferWriter.close();   
				 } catch (IOException e) {  
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_personinfo_activity_layout);
		nicknameText = (TextView) findViewById(R.id.nickname1);
		sexText = (TextView)findViewById(R.id.sex1);
		heightText = (TextView) findViewById(R.id.height1);
		weightText = (TextView) findViewById(R.id.weight1);
		birthdayText = (TextView) findViewById(R.id.birthday1);
		heightUnitText = (TextView) findViewById(R.id.height_cm);
		weightUnitText = (TextView) findViewById(R.id.weight_kg);
		
		
		nicknameText.setText(UserSettings.nickname);
		// The stored gender is compared with the localized "man" text. Any other value, including
		// an empty string, is shown as woman.
		if(UserSettings.gender.equals(getText(R.string.SettingPersonInfoActivity_man))){
			sexText.setText(getText(R.string.SettingPersonInfoActivity_man));
		}else{
			sexText.setText(getText(R.string.SettingPersonInfoActivity_woman));
		}
		if (UserSettings.useMetric) {
			heightText.setText(UserSettings.height);
			weightText.setText(UserSettings.weight);
			heightUnitText.setText("cm");
			weightUnitText.setText("kg");
		} else {
			// Empty strings stay empty. Otherwise the stored value is read as centimetres or
			// kilograms, converted and cut to an int: 170 cm × 0.3937008 = 66.93 gives "66" in,
			// and 70 kg × 2.2046226 = 154.32 gives "154" lb. A stored value that is not a number
			// makes parseDouble throw NumberFormatException.
			heightText.setText(UserSettings.height.equals("") ? "" : truncate(Double.parseDouble(UserSettings.height) * 0.3937008)+"");
			weightText.setText(UserSettings.weight.equals("") ? "" : truncate(Double.parseDouble(UserSettings.weight) * 2.2046226)+"");
			heightUnitText.setText("In");
			weightUnitText.setText("Lb");
		}
		
		birthdayText.setText(UserSettings.birthday);
		// The profile file is rewritten with the current UserSettings every time this screen is
		// created.
		saveUserInfo();
		((TextView)findViewById(R.id.text_back_top_tab)).setText(R.string.accessories_leftside_aboutme);
		
		backButton=(ImageView)findViewById(R.id.back_top_tab);
		// The layout must declare a LineTextView under this id, or the cast fails.
		infoTextView = (LineTextView)findViewById(R.id.texttest);
		calendar = Calendar.getInstance();
		calendar.get(Calendar.YEAR);
		calendar.get(Calendar.MONTH);
		calendar.get(Calendar.DATE);
		
		((RelativeLayout)findViewById(R.id.nicknameLayout)).setOnClickListener(new NicknameClickListener(SettingPersonInfoActivity.this));
		((RelativeLayout)findViewById(R.id.sexLayout)).setOnClickListener(new PersonInfoClickListener(SettingPersonInfoActivity.this));
		((RelativeLayout)findViewById(R.id.heightLayout)).setOnClickListener(new HeightClickListener(SettingPersonInfoActivity.this));
		((RelativeLayout)findViewById(R.id.weightLayout)).setOnClickListener(new WeightClickListener(SettingPersonInfoActivity.this));
		((RelativeLayout)findViewById(R.id.birthdayLayout)).setOnClickListener(new BirthdayClickListener(SettingPersonInfoActivity.this));
		// Each row and the back button get a listener that holds this activity and does the row's
		// work from outside.
		backButton.setOnClickListener(new LeftsideSettingClickListener(SettingPersonInfoActivity.this));

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen and opens LeftsideSettingActivity explicitly. The event is
		// still passed to super.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			this.finish();
			startActivity(new Intent(SettingPersonInfoActivity.this,LeftsideSettingActivity.class));
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
