/*
 * Main menu screen. It reads the login session passed in the intent, or falls back to a stored
 * user id, and shows the user name. It builds a six-entry grid of icon and label maps and hands it
 * to an adapter and an item click listener, both given this activity. Two buttons get
 * record-setting and record-query listeners. If MainService is not marked active, it is started. A
 * background HandlerThread runs for the life of the screen and its looper is quit in onDestroy.
 */
package com.welrovio.Launcher1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppLog;
import com.jalrarel.service.MainService;
import com.welrovio.Launcher2.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;

public class GridViewActivity extends Activity {
	/**
	 * Map keyed by "s_userid", "s_username" and "s_sessionid", read from the "sessionid" entry of
	 * the "session" bundle extra.
	 */
	private HashMap<String, String> session;
	GridView gridView;
	/**
	 * Each element is a HashMap holding "itemImage" (a drawable id) and "itemText" (a label). It
	 * is filled in onCreate before the adapter is created.
	 */
	ArrayList itemList;

	private String[] itemTexts = null;
	int[] itemImages = null;

	String sessionId = "";
	Handler handler;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_view_activity_layout);
		HandlerThread thread = new HandlerThread("gridthread");
		thread.start();
		handler = new Handler(thread.getLooper());

		// session
		Intent intent = getIntent();
		Bundle bundle = null;
		AppLog.log("GridViewActivity", "crh>>> GridViewActivity intent = " + intent);
		bundle = intent.getBundleExtra("session");
		AppLog.log("GridViewActivity", "crh>>> GridViewActivity bundle = " + bundle);
		// Without a bundle, the session id falls back to UserSettings.userId and the name view
		// shows a fixed string.
		if(bundle != null){
			session = (HashMap) bundle.getSerializable("sessionid");
			AppLog.log("GridViewActivity", "crh>>> GridViewActivity session = " + session);
			String userid_info = session.get("s_userid");
			String username_info = session.get("s_username");
			sessionId = session.get("s_sessionid");
			AppLog.log("GridViewActivity", "crh>>> GridViewActivity userid_info = " + userid_info);
			AppLog.log("GridViewActivity", "crh>>> GridViewActivity username_info = " + username_info);
			AppLog.log("GridViewActivity", "crh>>> GridViewActivity session_id = " + sessionId);
			TextView textView = (TextView) findViewById(R.id.username_show);
			textView.setText(username_info);
		}else{
			sessionId = UserSettings.userId;

			TextView textView = (TextView) findViewById(R.id.username_show);
			textView.setText("\u5a34\u5b2d\u762f");
			
		}
		
		Button recordSetButton = (Button) findViewById(R.id.button1);
		recordSetButton.setOnClickListener(new RecordSetClickListener(this));
		
		Button recordQueryButton = (Button) findViewById(R.id.button2);
		recordQueryButton.setOnClickListener(new RecordQueryClickListener(this));

		// itemImages and itemTexts are parallel arrays: entry i of one pairs with entry i of the
		// other, so both must keep six entries to match the loop below.
		itemImages = new int[] { R.drawable.ic_main_connection,
				R.drawable.ic_main_settings, R.drawable.ic_main_app_store,
				R.drawable.ic_main_watch_bg, R.drawable.ic_main_watch_simulator,
				R.drawable.ic_main_tm_store };

		itemTexts = new String[] { getString(R.string.bluetooth_setting_activity),
				getString(R.string.setting_activity), getString(R.string.notification_preference_category),
				getString(R.string.health_control), getString(R.string.watch_customize),
				getString(R.string.recommended_application_preference_title) };

		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// transparent selector for the GridView

		itemList = new ArrayList();
		// The bound of 6 is fixed. An entry added to the arrays beyond six is left out, and
		// shortening either array throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 6; i = i + 1) {
			HashMap map = new HashMap();

			map.put("itemImage", itemImages[i]);
			map.put("itemText", itemTexts[i]);
			itemList.add(map);
		}
		gridView.setAdapter(new GridViewAdapter(this, this));
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		// The service is started only when its static isMainServiceActive flag is false, so an
		// already running service is not started again.
		if (!MainService.isMainServiceActive) {
			MainService.startMainService();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Quitting the looper ends the background thread started in onCreate.
		handler.getLooper().quit();
	}

}
