/*
 * Gives the Ziliao back button a pressed look: back4 while the finger is down, back3 once it is
 * released.
 */
package com.welrovio.Launcher1;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.com.bt.craigwatch.R;

class ZiliaoBackTouchListener implements View.OnTouchListener {
	
	private final Ziliao owner;
	
	ZiliaoBackTouchListener(Ziliao owner) {
        this.owner = owner;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
        	((ImageButton)v).setImageDrawable(owner.getResources().getDrawable(R.drawable.back4));
        } else if (event.getAction() == MotionEvent.ACTION_UP){
        	((ImageButton)v).setImageDrawable(owner.getResources().getDrawable(R.drawable.back3));
        }
		// False keeps the touch unconsumed, so the same button's click handler still runs.
		return false;
	}

}
