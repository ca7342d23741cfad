/*
 * Reacts to an autofocus result by cancelling focus and taking a picture that goes to the
 * preview's picture callback, whether or not focus succeeded.
 */
package com.jalrarel.remotecamera;

import android.hardware.Camera;
import android.util.Log;

final class AutoFocusHandler implements Camera.AutoFocusCallback {
	final CameraPreview preview;

	AutoFocusHandler(CameraPreview preview) {
		this.preview = preview;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		Log.i("RemoteCamera", "onAutoFocus Callback");
		camera.cancelAutoFocus();
		camera.takePicture(null, null, preview.pictureCallback);
	}
}
