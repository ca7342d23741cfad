package com.welrovio.Launcher1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.com.bt.craigwatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WhatsnewActivityTest {

	// five pages with a dot each; a swipe or a dot moves the page, the dots follow; start ends the first launch
	@Test
	public void pagesDotsAndStart() {
		WhatsnewActivity activity = Robolectric.buildActivity(WhatsnewActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		LinearLayout dots = (LinearLayout) activity.findViewById(R.id.ll);
		assertEquals(5, pager.getAdapter().getCount());
		// The dot of the current page is disabled; all the others are enabled.
		assertFalse(dots.getChildAt(0).isEnabled());

		dots.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertFalse(dots.getChildAt(2).isEnabled());
		assertTrue(dots.getChildAt(0).isEnabled());

		pager.setCurrentItem(4);
		// Runs the queued page-change work before the dots are checked.
		ShadowLooper.idleMainLooper();
		assertFalse(dots.getChildAt(4).isEnabled());
		assertTrue(dots.getChildAt(2).isEnabled());

		activity.findViewById(R.id.iv_start).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GridViewActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// The default passed is true, so false shows that start wrote the flag.
		assertFalse(activity.getSharedPreferences("first_pref", 0).getBoolean("isFirstIn", true));
	}
}
