/*
 * Lets the user edit the nickname and keeps a plain-text copy of the profile in app storage.
 * onCreate starts a background HandlerThread, fills the edit box from UserSettings.nickname and
 * passes the activity to the back and save click listeners, which work on it from outside.
 * saveUserInfo turns the shared UserSettings fields into one comma-separated line, and
 * writeInfoFile with appendLine makes that line the file's whole content. onDestroy drops the
 * pending update task and then stops the background looper.
 */
package com.welrovio.Launcher2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppContextManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class NicknameActivity extends Activity{
		
		private ImageView backButton;
		private Button confirmButton;
		EditText nicknameEdit;
		ProgressDialog progressDialog = null;
        private final String storageDir = AppContextManager.getInstance().getContext().getFilesDir().getAbsolutePath();
		/**
		 * SettingPersonInfoActivity builds this same path and writes the same line format to it,
		 * so whichever screen saves last decides the file's content.
		 */
		private String userInfoPath = storageDir + "/"+"rwatchlzj"+"/" + "userInfo.txt";
		Handler handler;
		
		/**
		 * Kept as a field so that onDestroy can remove this exact instance from the handler's
		 * queue.
		 */
		Runnable updateRunnable = new NicknameUpdateTask(NicknameActivity.this);
		
		final void saveUserInfo() {
			// Nine fields go out in a fixed order: userId, userName, password, nickname, weight,
			// height, gender, birthday, email. Values are joined with commas as they are, with
			// nothing escaped, so a reader must split in this same order.
			String content = "" + UserSettings.userId + "," + UserSettings.userName + "," + UserSettings.password + ","+ UserSettings.nickname 
					+","+UserSettings.weight+","+UserSettings.height+","+UserSettings.gender+","+UserSettings.birthday+","+UserSettings.email;
			writeInfoFile(content, userInfoPath);
		}
		private void writeInfoFile(String conString, String path) {
			File file = new File(path);
		    File parentFile = file.getParentFile();  
		    if(parentFile!=null&&!parentFile.exists()) {
		    	parentFile.mkdirs();          
		    }  
		    // an earlier saved line is replaced by the current one
		    file.delete();
		    // The write only happens when the delete left no file behind. If the delete fails,
		    // this branch is skipped and the old content stays, with no error reported.
		    if((!file.isFile())&&(!file.exists())){
		    	try {
					// A failure here is only printed. appendLine still runs, and its FileWriter
					// creates the file itself if it is missing.
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
		    	appendLine(path,conString);
		    	
		    }
		}
		private static void appendLine(String logName, String con) {
			BufferedWriter bufferWriter = null;
			FileWriter fileWriter = null;
			try {
				// Append mode is harmless here because the file was just deleted and recreated
				// empty. The result is exactly one line ending in the platform line separator.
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
						// Closing the BufferedWriter also closes the FileWriter it wraps, so that
						// writer needs no separate close.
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
			System.out.println("trace3");
			setContentView(R.layout.nickname);
			// Anything posted through handler runs on this thread and not on the UI thread.
			HandlerThread mHanderThread = new HandlerThread("ssss");
			mHanderThread.start();
			handler = new  Handler(mHanderThread.getLooper());
			((TextView)findViewById(R.id.text_back_top_tab)).setText(R.string.register_hint2);
			System.out.println("trace");
			// The cast needs the layout to declare a LineEditText under this id, or a
			// ClassCastException is thrown.
			nicknameEdit=(LineEditText)findViewById(R.id.nickname_edittext);
			System.out.println("trace1");
			nicknameEdit.setText(UserSettings.nickname);
			nicknameEdit.setSelection(nicknameEdit.getText().length());
			System.out.println("trace2");
			backButton=(ImageView)findViewById(R.id.back_top_tab);
			System.out.println("trace3");
			backButton.setOnClickListener(new NicknameBackClickListener(NicknameActivity.this));
			System.out.println("trace4");
			confirmButton=(Button)findViewById(R.id.btn);
			System.out.println("trace5");
			confirmButton.setOnClickListener(new NicknameSaveClickListener(NicknameActivity.this));
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// The pending task is removed before the looper quits, so it cannot run after the
			// activity is destroyed.
			handler.removeCallbacks(updateRunnable);
			handler.getLooper().quit();
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back finishes this screen and opens the profile screen explicitly. The event is
			// still passed on to super.
			if(keyCode==KeyEvent.KEYCODE_BACK){
				finish();
				startActivity(new Intent(NicknameActivity.this,SettingPersonInfoActivity.class));
			}
			return super.onKeyDown(keyCode, event);
		}

}
