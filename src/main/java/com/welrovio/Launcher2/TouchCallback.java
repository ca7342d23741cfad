/*
 * Callbacks for a slider: one reports drags and one lets the implementer handle touch events.
 */
package com.welrovio.Launcher2;

import android.view.MotionEvent;

public interface TouchCallback {
    void onDrag(boolean draggedOut);

    boolean onSliderTouch(MotionEvent motionEvent);
}
