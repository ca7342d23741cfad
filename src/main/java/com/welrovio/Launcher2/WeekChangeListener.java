/*
 * Callback that a page fragment uses to report its week offset to the hosting activity.
 */
package com.welrovio.Launcher2;

public interface WeekChangeListener {
	void onWeekChanged(int week);
}
