package com.welrovio.Launcher1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.com.bt.craigwatch.R;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GridViewRecordsTest extends ServerTest {

	private static GridViewActivity grid(String session) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("s_sessionid", session);
		Bundle bundle = new Bundle();
		bundle.putSerializable("sessionid", map);
		return Robolectric.buildActivity(GridViewActivity.class, new Intent().putExtra("session", bundle)).setup().get();
	}

	// record set stores the record; record query shows it
	@Test
	public void setThenQueryShowsRecord() throws Exception {
		GridViewActivity activity = grid(account("13800000011", "secret11", "Kim"));
		activity.findViewById(R.id.button1).performClick();
		assertEquals("\u93b4\u612c\u59db", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.button2).performClick();
		String shown = ShadowToast.getTextOfLatestToast();
		assertTrue(shown, shown.startsWith("list = [{") && shown.contains("\"actualstep\":\"100\"")
				&& shown.contains("\"sleeptime\":\"2014-05-21 22:00:00\""));
	}

	@Test
	public void unknownSessionShowsServerMessage() {
		GridViewActivity activity = grid("nobody");
		activity.findViewById(R.id.button1).performClick();
		assertEquals("session expired", ShadowToast.getTextOfLatestToast());
	}
}
