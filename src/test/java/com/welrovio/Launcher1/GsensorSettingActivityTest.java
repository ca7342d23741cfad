package com.welrovio.Launcher1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.com.bt.craigwatch.R;
import com.welrovio.Launcher2.SettingSportsgoalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GsensorSettingActivityTest {

	// shows the kept goal (10000 at first); the button keeps the typed goal in "filename"/"keyname"
	@Test
	public void savesTypedGoal() {
		GsensorSettingActivity activity = Robolectric.buildActivity(GsensorSettingActivity.class).setup().get();
		EditText goal = (EditText) activity.findViewById(R.id.editText1);
		// With nothing stored, the field shows 10000.
		assertEquals("10000", goal.getText().toString());
		goal.setText("8000");
		activity.findViewById(R.id.itemImage1).performClick();
		// The goal is kept as a string. SettingSportsgoalActivity reads the same store, so it
		// shows the same goal.
		assertEquals("8000", activity.getSharedPreferences("filename", 0).getString("keyname", null));
		assertTrue(activity.isFinishing());
		SettingSportsgoalActivity sportsGoal = Robolectric.buildActivity(SettingSportsgoalActivity.class).setup().get();
		assertEquals("8000", ((EditText) sportsGoal.findViewById(R.id.editText1)).getText().toString());
	}
}
