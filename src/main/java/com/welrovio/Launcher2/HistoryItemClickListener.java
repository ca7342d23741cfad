/*
 * Handles taps on the history list. Only the row labelled with the sports-data-history string
 * reacts: it records the latest date and switches to the weekly sports data screen.
 */
package com.welrovio.Launcher2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.com.bt.craigwatch.R;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    
    final LeftsideHistoryActivity activity;

    HistoryItemClickListener(final LeftsideHistoryActivity leftsideHistoryActivity) {
        this.activity = leftsideHistoryActivity;
    }

    @Override
    public void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        // The row is matched by its label from initTabs() at the tapped position rather than by
        // index. Taps on any other row do nothing.
        if (((String) this.activity.initTabs().get(position)).equals(this.activity.getString(R.string.leftside_sports_data_history))) {
            this.activity.setLatestDate();
            this.activity.finish();
            this.activity.startActivity(new Intent(this.activity, SportsWeekdataFragmentActivity.class));
        }
    }
}
