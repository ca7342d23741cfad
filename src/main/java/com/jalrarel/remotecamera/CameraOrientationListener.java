package com.jalrarel.remotecamera;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Passes the device orientation on to OrientationHandler as message 123.
 */
class CameraOrientationListener extends OrientationEventListener {

	private final OrientationHandler handler;

	CameraOrientationListener(Context context, OrientationHandler handler) {
		super(context);
		this.handler = handler;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		// Angles run 0 to 359; the unknown value, sent while the device lies flat, is dropped, so
		// the handler gets no angle for it.
		if (orientation != ORIENTATION_UNKNOWN) {
			handler.obtainMessage(123, orientation, 0).sendToTarget();
		}
	}
}
