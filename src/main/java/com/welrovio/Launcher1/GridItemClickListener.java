package com.welrovio.Launcher1;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalrarel.util.AppLog;
import com.welrovio.Launcher2.LeftsideSettingActivity;

// opens what each grid item's label names, in the order of GridViewActivity's items
class GridItemClickListener implements AdapterView.OnItemClickListener {

	private final GridViewActivity owner;

	GridItemClickListener(GridViewActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		AppLog.log("GridViewActivity", "crh>>> onItemClick() position = " + position);
		Intent intent;
		// Positions must follow GridViewActivity's item order; any position from 5 up opens the
		// recommended apps.
		switch (position) {
		case 0:
			// The system's Bluetooth settings screen, named by its action string.
			intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
			break;
		case 1:
			intent = new Intent(owner, LeftsideSettingActivity.class);
			break;
		case 2:
			intent = new Intent(owner, PushActivity.class);
			break;
		case 3:
			intent = new Intent(owner, GsensorActivity.class);
			break;
		case 4:
			intent = new Intent(owner, WatchActivity.class);
			break;
		default:
			intent = new Intent(owner, RecommendedAppActivity.class);
			break;
		}
		owner.startActivity(intent);
	}
}
