/*
 * Shared activity base that wires a left sliding menu on every resume: it looks up the slider,
 * title, open button and list in the current layout, fills the list with five typed menu items and
 * attaches the adapter and item click listener. Back presses first close an open slider. On any
 * screen other than LeftsideHomepageActivity they jump to that home page. On the home page a
 * second press within two seconds is needed to exit. Small helpers check the network, show a
 * register prompt and show a network error toast.
 */
package com.welrovio.Launcher2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppLog;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity implements View.OnClickListener, TouchCallback{
    
    /**
     * Set in initViews and asked by onBackPressed; this activity is registered as its listener, so
     * it receives the drag and touch callbacks below.
     */
    LeftSliderLayout leftSlider;
    TextView titleText;
    private ImageView openButton;
    
    private ListView tabList;
    private List tabs;
    
    /**
     * Window in milliseconds for the second back press on the home screen. lastBackPress holds the
     * time of the press that last showed the toast; it starts at zero, so a first press only shows
     * the toast.
     */
    private long exitInterval = 2000L;
    private long lastBackPress = 0L;
    Dialog dialog = null;
    
    SportsData sportsHelper = new SportsData();
    Handler handler = new BaseHandler(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onResume() {
    	AppLog.log("BaseActivity","dev>>>onResume--11");
        super.onResume();
        
        // Views, tabs and adapter are rebuilt on each resume. The content view set before this
        // point must contain main_slider_layout, openButton, titleText and listTab, or the lookups
        // return null and the listener calls fail.
        initViews();
        initTabs();
        
        LeftsideAdapter adapter = new LeftsideAdapter(this, tabs);
        tabList.setAdapter(adapter);
        tabList.setOnItemClickListener(new LeftsideMenuItemListener(this)); 
    }

    /**
     * Builds the five entries of the side menu.
     */
    private void initTabs() {
        tabs = new ArrayList();
        for (int i=0; i<5; i++) {
            LeftsideItem action = new LeftsideItem();
            // The loop index becomes the item type, so the menu entries get types 0 to 4 in list
            // order.
            action.setType(i);
            tabs.add(action);
        }
    }
    
    /**
     * init the views
     */
    private void initViews() {
        leftSlider = (LeftSliderLayout) findViewById(R.id.main_slider_layout);
        leftSlider.setOnLeftSliderLayoutListener(this);
        
        openButton = (ImageView) findViewById(R.id.openButton);
        titleText = (TextView) findViewById(R.id.titleText);
        
        tabList = (ListView) findViewById(R.id.listTab);
        
        openButton.setOnClickListener(new MainButtonClickListener(this));
    }
    
    private boolean isTopActivityHome() {
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for just the first running task, the one in front, and compares its top activity's
        // full class name with the home page class.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        String topActivityName = runningTaskInfos.get(0).topActivity.getClassName();
        AppLog.log("BaseActivity","dev>>>top Activity = " + topActivityName);
        AppLog.log("BaseActivity","LeftsideHomepageActivity = " + LeftsideHomepageActivity.class.getName());
        return topActivityName.equals(LeftsideHomepageActivity.class.getName());
    }
    
    @Override
    public void onBackPressed() {
        if (leftSlider.isOpen()) {
            leftSlider.close();
        } else {
        	// On any screen other than the home page, back closes this activity and opens the home
        	// page instead of leaving the app.
        	if(!isTopActivityHome())
        	{
        		finish();
        		startActivity(new Intent(this, LeftsideHomepageActivity.class));
        	}else{
	            long now = System.currentTimeMillis();
	            // Example: the toast was shown at time 0. A press at 1500 ms is within 2000 and
	            // finishes. A press at 2500 ms shows the toast again and moves lastBackPress to
	            // 2500.
	            if (now - lastBackPress < exitInterval) {
	                finish();
	            } else {
	                Toast.makeText(this, getText(R.string.leftside_press_again_exit), Toast.LENGTH_SHORT).show();
	                lastBackPress = now;
	            }
            }
        }
    }
    
    @Override
    public void onDrag(boolean open) {
        if (open) {
            AppLog.log("BaseActivity", " leftsilder is open");
        } else {
            AppLog.log("BaseActivity", " leftsilder is close");
        }
    }
    
    @Override
    public boolean onSliderTouch(MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        
    }
    
    /**
     * Delegates to LoginChecker with this activity as the context.
     */
    boolean isNetworkAvailable() {
        return LoginChecker.isNetworkAvailable(this);
    }
    
    /**
     * Builds a dialog whose cancel button gets a DismissDialogListener and whose sign-in button
     * gets a LoginDialogListener, both given this activity.
     */
    void showRegisterPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.leftside_register_prompt_title);
        builder.setMessage(R.string.leftside_register_prompt_msg);
        builder.setNegativeButton(R.string.cancel, new DismissDialogListener(this));
        builder.setPositiveButton(R.string.leftside_sign_in, new LoginDialogListener(this));
        
        builder.create().show();
    }
    
    final void showNetworkError() {
        Toast.makeText(this, this.getText(R.string.AboutMe_check_network), Toast.LENGTH_SHORT).show();
    }
}
