/*
 * Tracks the week pager for the activity. A selected page is passed to showWeek, and while the
 * user drags, successive pixel offsets set the activity's movingForward and movingBackward flags.
 * Scroll-state changes switch dragging on and off, and both flags are cleared once the pager
 * settles.
 */
package com.welrovio.Launcher2;

import com.jalrarel.util.AppLog;

class WeekPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final SportsWeekdataFragmentActivity activity;
	
	WeekPageChangeListener(SportsWeekdataFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		AppLog.log("SportsWeekdataFragmentActivity",
				"wwj>>>\u8930\u64b3\u58a0\u6924\u7538\u6f70\u9428\u52ea\u7d85\u7f03\ue1be\u7d2a\u9359\u51e4\u7d30arg0="+position);
		
		activity.showWeek(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (activity.dragging) 
        {
            // Compares the new offset with the previous one: 120 then 80 pixels means the page is
            // pulled back, so movingBackward is set; 80 then 120 sets movingForward.
            if (activity.lastPosition > positionOffsetPixels) {
                activity.movingBackward = true;
                activity.movingForward = false;
                AppLog.log("SportsWeekdataFragmentActivity", "wwj>>>\u935a\u621d\u5f78\u5a4a\u621d\u59e9");
            } else if (activity.lastPosition < positionOffsetPixels) {
                activity.movingBackward = false;
                activity.movingForward = true;
                AppLog.log("SportsWeekdataFragmentActivity", "wwj>>>\u935a\u621d\u4e4f\u5a4a\u621d\u59e9");
            } else if (activity.lastPosition == positionOffsetPixels) {
                // Hasn't moved, so we are stationary
                activity.movingForward = activity.movingBackward = false;
            }
        }
        // Updated on every scroll callback, dragging or not, so the first comparison of a new drag
        // uses the last offset seen.
        activity.lastPosition = positionOffsetPixels;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
		// Settling clears both direction flags, and dragging also ends below because only the
		// DRAGGING state sets it true.
		if(state==android.support.v4.view.ViewPager.SCROLL_STATE_SETTLING)
		{
			activity.movingBackward = activity.movingForward = false;
			AppLog.log("SportsWeekdataFragmentActivity", "wwj>>>\u5a4a\u621d\u59e9\u7039\u5c7e\u762f");
		}
        // User is currently dragging
        if (state == android.support.v4.view.ViewPager.SCROLL_STATE_DRAGGING) {
            activity.dragging = true;
            AppLog.log("SportsWeekdataFragmentActivity", "wwj>>>\u59dd\uff45\u6e6a\u5a4a\u621d\u59e9");
        } else {
            activity.dragging = false;
        }
	}

}
