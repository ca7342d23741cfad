/*
 * Screen for editing the user's height, shown in centimetres or converted to whole inches
 * depending on UserSettings.useMetric. The worker Handler runs on a HandlerThread started in
 * onCreate. onDestroy removes saveTask, a HeightUpdateTask bound to this activity, from that
 * Handler and quits the thread. saveHeight writes the user settings as one comma-separated line to
 * the same userInfo.txt that BirthdayActivity uses, replacing the file.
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

public class HeightActivity extends Activity
{

  private ImageView backButton;
  private Button confirmButton;
  private final String storageDir = AppContextManager.getInstance().getContext().getFilesDir().getAbsolutePath();
  EditText heightEdit;
  private TextView unitText;
  private String userInfoPath = storageDir + "/" + "rwatchlzj" + "/" + "userInfo.txt";
  Runnable saveTask = new HeightUpdateTask(this);
  Handler worker;
  ProgressDialog progressDialog = null;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.height);
    
    HandlerThread heightThread = new HandlerThread("ss");
    heightThread.start();
    worker = new Handler(heightThread.getLooper());
    
    TextView _name = (TextView)findViewById(R.id.text_back_top_tab);
    _name.setText(R.string.individual_height);
    // The view is looked up as a LineEditText but kept as a plain EditText reference.
    heightEdit = (LineEditText)findViewById(R.id.height_edittext);
    unitText = (TextView)findViewById(R.id.cm);

    // UserSettings.height holds centimetres. Metric mode shows it unchanged; otherwise it is
    // multiplied by 0.3937008, the number of inches per centimetre.
    if (UserSettings.useMetric) {
      unitText.setText("cm");
      heightEdit.setText(UserSettings.height);
    }
    else {
      unitText.setText("In");
      // Example: a stored 170 becomes 66.929136 and is shown as 66. An empty height is checked
      // first and stays empty, since parseDouble would throw on it.
      heightEdit.setText(UserSettings.height.equals("") ? "" : String.valueOf(truncateToInt(Double.valueOf(Double.parseDouble(UserSettings.height) * 0.3937008D))));
    }
    // Places the cursor after the prefilled text.
    heightEdit.setSelection(heightEdit.getText().length());
    backButton = ((ImageView)findViewById(R.id.back_top_tab));
    backButton.setOnClickListener(new HeightBackClickListener(this));
    confirmButton = ((Button)findViewById(R.id.btn));
    confirmButton.setOnClickListener(new HeightSaveClickListener(this));
  }

  private int truncateToInt(Double d)
  {
    // The int cast drops any fraction, so values are rounded toward zero and never up: 66.99 still
    // gives 66.
    return (int) (d * 100.0D / 100.0D);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Only a queued saveTask that has not started is removed. The loop then quits, so the thread
    // ends with the activity.
    worker.removeCallbacks(saveTask);
    worker.getLooper().quit();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      // Back returns to the personal info screen and still hands the key to the default handling.
      finish();
      startActivity(new Intent(this, SettingPersonInfoActivity.class));
    }
    return super.onKeyDown(keyCode, event);
  }

  final void saveHeight()
  {
    StringBuilder buff = new StringBuilder();
    // Same field order as BirthdayActivity.saveBirthday, so both screens write one record format.
    // Height goes in as stored, not as shown.
    buff.append(UserSettings.userId).append(",").append(UserSettings.userName).append(",").append(UserSettings.password).append(",").append(UserSettings.nickname).append(",").append(UserSettings.weight).append(",").append(UserSettings.height).append(",").append(UserSettings.gender).append(",")
      .append(UserSettings.birthday).append(",").append(UserSettings.email);
    writeFileIfNoExist(buff.toString(), this.userInfoPath);
  }

  private void writeFileIfNoExist(String info, String fileName)
  {
    File f = new File(fileName);
    File parent = f.getParentFile();
    if ((parent != null) && (!parent.exists()))
      parent.mkdirs();
    // an earlier saved line is replaced by the one with the new height
    f.delete();
    if ((!f.isFile()) && (!f.exists()))
    {
      try
      {
        f.createNewFile();
      } catch (IOException localIOException2) {
    	  localIOException2.printStackTrace();
      }
      writeUserInfo(fileName, info);
    }
  }

  private static void writeUserInfo(String fn, String infostr)
  {
    BufferedWriter writer = null;
    try
    {
      // Append mode on a freshly recreated file yields one line. IO errors are printed, and an
      // opened writer is closed in finally.
      writer = new BufferedWriter(new FileWriter(fn, true));
      writer.write(infostr, 0, infostr.length());
      writer.newLine();
      writer.flush();
    } catch (IOException e) {
        e.printStackTrace();
    } finally {
      if (writer != null)
        try
        {
          writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
  }
}
