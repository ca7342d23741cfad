/*
 * Updates the homepage's steps, distance, calories, date and progress views from two broadcasts.
 * "RefreshSportsActivitydata" carries a space-separated text payload in EXTRA_DATA. Its
 * "gsensor_data" form gives live values by position, while "gsensor_step_record_data" recomputes
 * them from the latest stored day in SportsData. "BTConnectLostRefreshSportsActivity" resets every
 * view to zero.
 */
package com.welrovio.Launcher2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.com.bt.craigwatch.R;

import com.jalrarel.util.AppLog;

class SportsDataReceiver extends BroadcastReceiver {
    
    final LeftsideHomepageActivity activity;

    SportsDataReceiver(final LeftsideHomepageActivity leftsideHomepageActivity) {
        super();
        this.activity = leftsideHomepageActivity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        // The three views are looked up on every broadcast, before the action is checked, and all
        // branches share them.
        final TextView caloriesView = (TextView)this.activity.findViewById(R.id.sport_calories_num);
        final TextView kmView = (TextView)this.activity.findViewById(R.id.sport_km_num);
        final TextView stepsView = (TextView)this.activity.findViewById(R.id.sport_steps_num);
        if ("RefreshSportsActivitydata".equals(action)) {
            final byte[] byteArrayExtra = intent.getByteArrayExtra("EXTRA_DATA");
            // A broadcast without EXTRA_DATA changes nothing, not even the bind state.
            if (byteArrayExtra != null) {
                // The bytes are decoded with the platform default charset and split on single
                // spaces, so two spaces in a row produce an empty token.
                final String[] split = new String(byteArrayExtra).split(" ");
                // updateBindState runs for every non-null payload, even one whose first token
                // matches neither record type.
                this.activity.updateBindState();
                // For live data, tokens 4, 5 and 6 are steps, kilometres and calories. The payload
                // needs at least seven tokens, and token 4 must parse as an integer.
                if (split[0].equals("gsensor_data")) {
                    AppLog.log("LeftsideHomepageActivity", "dbg>>>commands[4] = " + split[4]);
                    AppLog.log("LeftsideHomepageActivity", "dbg>>>commands[5] = " + split[5]);
                    AppLog.log("LeftsideHomepageActivity", "dbg>>>commands[6] = " + split[6]);
                    // Live values carry no date, so the date view shows a placeholder.
                    this.activity.date.setText("- - -");
                    stepsView.setText(split[4]);
                    if (UserSettings.useMetric) {
                        kmView.setText(split[5]);
                    } else {
                        // kilometres to miles, rounded as the records show them
                        kmView.setText(String.valueOf(this.activity.sportsData.kmToMiles(Float.parseFloat(split[5]))));
                    }
                    caloriesView.setText(split[6]);
                    // The same progress value feeds the bar and the label; for example, a progress
                    // of 42 shows "42%".
                    this.activity.progress = this.activity.getSportsProgress(Integer.valueOf(split[4]));
                    this.activity.progressBar.setProgress(this.activity.progress);
                    this.activity.text_percentMark.setText(new StringBuilder(String.valueOf(String.valueOf(this.activity.progress))).append("%").toString());
                } else if (split[0].equals("gsensor_step_record_data")) {
                    // With no stored records, meaning record_num is zero or negative, the views
                    // reset as they do on connection loss.
                    if (SportsData.record_num <= 0) {
                        this.activity.date.setText("- - ");
                        stepsView.setText("0");
                        kmView.setText("0.000");
                        caloriesView.setText("0.00");
                        this.activity.progress = this.activity.getSportsProgress(0);
                        this.activity.progressBar.setProgress(this.activity.progress);
                        this.activity.text_percentMark.setText(new StringBuilder(String.valueOf(String.valueOf(this.activity.progress))).append("%").toString());
                    } else {
                        // Metric mode shows the date as year-month-day and imperial as
                        // month-day-year, without padding. For example, 2014, 7 and 3 become
                        // 2014-7-3 or 7-3-2014.
                        if (UserSettings.useMetric) {
                            this.activity.date.setText(new StringBuilder(String.valueOf(String.valueOf(SportsData.latestYear))).append("-").append(String.valueOf(SportsData.latestMonth)).append("-").append(String.valueOf(SportsData.latestDay)).toString());
                        } else {
                            this.activity.date.setText(new StringBuilder(String.valueOf(String.valueOf(SportsData.latestMonth))).append("-").append(String.valueOf(SportsData.latestDay)).append("-").append(String.valueOf(SportsData.latestYear)).toString());
                        }
                        AppLog.log("LeftsideHomepageActivity", "dbg>>>\u74a7\u5b2a\ufffd\ufffd-Sportsdata.real_record_total_steps=" + SportsData.totalSteps);
                        stepsView.setText(String.valueOf(SportsData.latestDayTotalSteps));
                        // Steps, distance, calories and percentage all come from the latest day's steps.
                        float km = this.activity.sportsData.stepsToKm(SportsData.latestDayTotalSteps);
                        // Calories are computed from kilometres, before any conversion to miles.
                        float calories = this.activity.sportsData.calculateCalories((double)km);
                        // km is reused for display, so from here on it holds miles in imperial
                        // mode.
                        if (!UserSettings.useMetric) {
                            km = this.activity.sportsData.kmToMiles(km);
                        }
                        AppLog.log("LeftsideHomepageActivity", "dbg>>>mSportsdata.calculated_km_data() =" + km);
                        kmView.setText(String.valueOf(km));
                        AppLog.log("LeftsideHomepageActivity", "dbg>>>mSportsdata.calculated_calories_data() =" + calories);
                        caloriesView.setText(String.valueOf(calories));
                        // Progress uses latestDayTotalSteps, the same count as the steps view, not
                        // the SportsData.totalSteps logged above.
                        this.activity.progress = this.activity.getSportsProgress(SportsData.latestDayTotalSteps);
                        this.activity.text_percentMark.setText(new StringBuilder(String.valueOf(String.valueOf(this.activity.progress))).append("%").toString());
                        this.activity.progressBar.setProgress(this.activity.progress);
                    }
                }
            }
        } else if ("BTConnectLostRefreshSportsActivity".equals(action)) {
            // On connection loss the views return to their zero placeholders and progress becomes
            // getSportsProgress(0).
            this.activity.updateBindState();
            this.activity.date.setText("- - ");
            stepsView.setText("0");
            kmView.setText("0.000");
            caloriesView.setText("0.00");
            this.activity.progress = this.activity.getSportsProgress(0);
            this.activity.text_percentMark.setText(new StringBuilder(String.valueOf(String.valueOf(this.activity.progress))).append("%").toString());
            this.activity.progressBar.setProgress(this.activity.progress);
        }
    }
}
