package com.welrovio.Launcher1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.bt.craigwatch.R;
import com.welrovio.Launcher2.LeftsideSettingActivity;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridViewActivityTest {

	// the session's user name, six items with image and label, each opening what its label names
	@Test
	public void itemsOpenTheirScreens() {
		// The name is read from a HashMap stored as a Serializable under "sessionid" in the
		// "session" bundle extra. Renaming either key breaks the lookup.
		HashMap<String, String> session = new HashMap<String, String>();
		session.put("s_username", "alice");
		Bundle bundle = new Bundle();
		bundle.putSerializable("sessionid", session);
		Intent intent = new Intent().putExtra("session", bundle);
		GridViewActivity activity = Robolectric.buildActivity(GridViewActivity.class, intent).setup().get();
		assertEquals("alice", ((TextView) activity.findViewById(R.id.username_show)).getText().toString());

		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		// images, labels and opens are parallel arrays indexed by grid position. Reordering the
		// grid means reordering all three.
		int[] images = { R.drawable.ic_main_connection, R.drawable.ic_main_settings, R.drawable.ic_main_app_store,
				R.drawable.ic_main_watch_bg, R.drawable.ic_main_watch_simulator, R.drawable.ic_main_tm_store };
		int[] labels = { R.string.bluetooth_setting_activity, R.string.setting_activity,
				R.string.notification_preference_category, R.string.health_control, R.string.watch_customize,
				R.string.recommended_application_preference_title };
		// Position 0 starts a system action rather than a component, so its entry is null and the
		// branch below checks the action instead.
		String[] opens = { null, LeftsideSettingActivity.class.getName(), PushActivity.class.getName(),
				GsensorActivity.class.getName(), WatchActivity.class.getName(),
				RecommendedAppActivity.class.getName() };
		assertEquals(6, grid.getChildCount());
		for (int i = 0; i < 6; i++) {
			View item = grid.getChildAt(i);
			assertEquals(activity.getString(labels[i]),
					((TextView) item.findViewById(R.id.itemText)).getText().toString());
			assertEquals(images[i], shadowOf(((ImageView) item.findViewById(R.id.icon_image)).getDrawable())
					.getCreatedFromResId());
			// getNextStartedActivity consumes the intent, so each click is checked only against
			// its own start.
			grid.performItemClick(item, i, i);
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (opens[i] == null) {
				assertEquals("android.settings.BLUETOOTH_SETTINGS", next.getAction());
			} else {
				assertEquals(opens[i], next.getComponent().getClassName());
			}
		}
	}

	@Test
	public void noSessionShowsDefaultName() {
		// Without the "session" extra, the name field keeps a fixed default text.
		GridViewActivity activity = Robolectric.buildActivity(GridViewActivity.class).setup().get();
		assertEquals("\u5a34\u5b2d\u762f",
				((TextView) activity.findViewById(R.id.username_show)).getText().toString());
	}
}
