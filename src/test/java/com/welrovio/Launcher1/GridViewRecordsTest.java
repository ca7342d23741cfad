package com.welrovio.Launcher1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.com.bt.craigwatch.R;
import com.welrovio.Launcher2.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GridViewRecordsTest extends ServerTest {

	// the grid as the app opens it (what's new, Start) for a user signed in with the session
	private static GridViewActivity grid(String session) {
		// UserSettings.userId is static and carries the session the grid's requests send, so it
		// must be set before the grid opens.
		UserSettings.userId = session;
		return openGrid();
	}

	/** The grid as the app opens it: what's new, its last page, Start. */
	public static GridViewActivity openGrid() {
		// Page 4 is the last page. The looper is idled so the page change settles before Start is
		// clicked.
		WhatsnewActivity whatsnew = Robolectric.buildActivity(WhatsnewActivity.class).setup().get();
		((ViewPager) whatsnew.findViewById(R.id.viewpager)).setCurrentItem(4);
		ShadowLooper.idleMainLooper();
		whatsnew.findViewById(R.id.iv_start).performClick();
		// The grid is built from the intent that what's new actually started, so its extras are
		// the app's own.
		return Robolectric.buildActivity(GridViewActivity.class, shadowOf(whatsnew).getNextStartedActivity()).setup().get();
	}

	// record set stores the record; record query shows it. The clicks return while the server is
	// held: the requests do not run on the main thread
	@Test
	public void setThenQueryShowsRecord() throws Exception {
		GridViewActivity activity = grid(account("13800000011", "secret11", "Kim"));
		// Holding the server's monitor stalls its replies. If a click ran its request on the main
		// thread, performClick would block here and never return.
		synchronized (server) {
			activity.findViewById(R.id.button1).performClick();
			activity.findViewById(R.id.button2).performClick();
			assertEquals(null, ShadowToast.getTextOfLatestToast());
		}
		// Waiting for the "list = " prefix ensures the query reply came after the set reply.
		// String.valueOf turns a missing toast into "null", so startsWith cannot throw.
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("list = "));
		assertTrue(ShadowToast.showedToast("\u93b4\u612c\u59db"));
		String shown = ShadowToast.getTextOfLatestToast();
		assertTrue(shown, shown.startsWith("list = [{") && shown.contains("\"actualstep\":\"100\"")
				&& shown.contains("\"sleeptime\":\"2014-05-21 22:00:00\""));
	}

	@Test
	public void unknownSessionShowsServerMessage() throws Exception {
		GridViewActivity activity = grid("nobody");
		activity.findViewById(R.id.button1).performClick();
		waitFor(() -> "session expired".equals(ShadowToast.getTextOfLatestToast()));
	}
}
