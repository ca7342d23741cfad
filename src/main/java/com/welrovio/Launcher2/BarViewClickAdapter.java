/*
 * Forwards a click reported by a BarView, once registered as its listener, to the activity's
 * onBarClicked.
 */
package com.welrovio.Launcher2;

class BarViewClickAdapter implements OnResultListener{
	final SportsWeekdataFragmentActivity activity;

	BarViewClickAdapter(SportsWeekdataFragmentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(BarView barView)
	{
		activity.onBarClicked(barView);
	}

}
