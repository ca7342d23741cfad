/*
 * Shows the settings screen: a title, a login-or-nickname button, a four-row list handled by
 * LeftsideItemClickListener, and a logout button. storageDir and userInfoPath are computed when
 * the activity object is constructed, from the internal files directory of the context held by
 * AppContextManager.
 */
package com.welrovio.Launcher2;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppContextManager;
import com.jalrarel.util.AppLog;

import java.util.ArrayList;
import java.util.List;

public class LeftsideSettingActivity extends BaseActivity {
	private TextView titleText;
	private ListView listView;
	public int settingIndex = 0;
	/**
	 * Evaluated at construction, before onCreate, so AppContextManager must already hold a context
	 * when this activity is created.
	 */
	private final String storageDir = AppContextManager.getInstance().getContext().getFilesDir().getAbsolutePath();
	/**
	 * Path of the user info file in the rwatchlzj folder under internal storage; it has package
	 * access, so other classes in this package can read it.
	 */
	String userInfoPath = storageDir + "/" + "rwatchlzj" + "/" + "userInfo.txt";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppLog.log("LeftsideSettingActivity", "wwj>>>onCreate()--11");
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.leftside_setting_fragment);
		AppLog.log("LeftsideSettingActivity", "wwj>>>onCreate()--22");
		this.titleText = (TextView) this.findViewById(R.id.titleText);
		this.titleText.setText(this.getText(R.string.accessories_leftside_setting));
		TextView buttontext_below= (TextView) this.findViewById(R.id.main_btn_below);
		// An empty userId means no one is logged in, so the button shows the login prompt instead
		// of a nickname.
		if (UserSettings.userId.equals("")) {
			buttontext_below.setText(R.string.lgoin_or_register);
		} else {
			buttontext_below.setText(UserSettings.nickname);
		}
		buttontext_below.setOnClickListener(new AccountClickListener(this));
		
		this.listView = (ListView) this.findViewById(R.id.setting_list_id);
		StringListAdapter listAdapter = new StringListAdapter(this,
				android.R.layout.simple_list_item_1, this.initTabs());
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new LeftsideItemClickListener(this));
		
		Button login_out_btn = (Button) this.findViewById(R.id.login_out_btn);
		login_out_btn.setOnClickListener(new LogoutClickListener(this));
	}

	/**
	 * Row order sets the item positions the click listener receives: about is position 0, change
	 * password 1, sports goal 2, and change 3.
	 */
	final List initTabs() {
		List tabs = new ArrayList();
		tabs.add(getString(R.string.accessories_leftside_aboutme));
		tabs.add(getString(R.string.accessories_leftside_changepassword));
		tabs.add(getString(R.string.accessories_leftside_sportsgoal));
		tabs.add(getString(R.string.accessories_leftside_change));
		return tabs;
	}

	
	
	@Override
	public boolean onSliderTouch(MotionEvent event) {
		return true;
	}

}
