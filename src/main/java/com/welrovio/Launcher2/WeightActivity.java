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

/**
 * Edits the profile weight: shown and entered in kilograms in metric mode, in pounds otherwise;
 * the save runs WeightSaveTask on a worker thread.
 */
public class WeightActivity extends Activity
{

  private ImageView backButton;
  private Button confirmButton;
  EditText weightEdit;
  private TextView unitText;
  Runnable saveTask = new WeightSaveTask(this);
  Handler worker;
  ProgressDialog progressDialog = null;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.weight);

    HandlerThread weightThread = new HandlerThread("weight");
    weightThread.start();
    // Saves run on this thread, off the main thread; onDestroy stops its looper.
    worker = new Handler(weightThread.getLooper());

    TextView _name = (TextView)findViewById(R.id.text_back_top_tab);
    _name.setText(R.string.weight);
    weightEdit = (EditText)findViewById(R.id.tzEdit);
    unitText = (TextView)findViewById(R.id.weight_kg);

    if (UserSettings.useMetric) {
      unitText.setText("kg");
      weightEdit.setText(UserSettings.weight);
    }
    else {
      unitText.setText("Lb");
      // Pounds are cut to a whole number: 70 kg shows as 154 Lb. An empty weight stays empty.
      weightEdit.setText(UserSettings.weight.equals("") ? "" : String.valueOf((int) (Double.parseDouble(UserSettings.weight) * 2.2046226D)));
    }
    // Puts the cursor after the shown value.
    weightEdit.setSelection(weightEdit.getText().length());
    backButton = ((ImageView)findViewById(R.id.back_top_tab));
    backButton.setOnClickListener(new WeightBackClickListener(this));
    confirmButton = ((Button)findViewById(R.id.btn));
    confirmButton.setOnClickListener(new WeightSaveClickListener(this));
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // A save that has not started is dropped; quit lets the message already running finish.
    worker.removeCallbacks(saveTask);
    worker.getLooper().quit();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // The key is still passed on, so the default Back handling finishes the activity as well.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      finish();
      startActivity(new Intent(this, SettingPersonInfoActivity.class));
    }
    return super.onKeyDown(keyCode, event);
  }
}
