/*
 * Callback through which a BarView is handed to the implementer.
 */
package com.welrovio.Launcher2;

public interface OnResultListener {
    void onResult(BarView barView);
}
