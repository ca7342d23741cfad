/*
 * Run on the thread started by HistoryClickListener: it reaches the activity through that
 * listener, finishes it and starts LeftsideHistoryActivity from it.
 */
package com.welrovio.Launcher2;

import android.content.Intent;

class HistoryNavigateTask implements Runnable {

	final HistoryClickListener owner;

	HistoryNavigateTask(HistoryClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.finish();
		Intent tointent = new Intent(owner.activity,LeftsideHistoryActivity.class);
		owner.activity.startActivity(tointent);
	}

}
