/*
 * Click handler for the homepage's unbind control. It only shows a short toast with the unbind
 * message, using the application context, and changes no binding state.
 */
package com.welrovio.Launcher2;

import android.view.View;
import android.widget.Toast;

import com.com.bt.craigwatch.R;

class UnbindClickListener implements View.OnClickListener {
    
    final LeftsideHomepageActivity activity;

    UnbindClickListener(final LeftsideHomepageActivity leftsideHomepageActivity) {
        this.activity = leftsideHomepageActivity;
    }

    @Override
    public void onClick(final View view) {
        Toast.makeText(this.activity.getApplicationContext(), R.string.accessories_unbind_pop_msg, Toast.LENGTH_SHORT).show();
    }
}
