package com.jalrarel.remotecamera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.jalrarel.util.AppLog;

/**
 * The watch's capture command takes a picture; EXIT closes the camera screen.
 */
class RemoteCameraReceiver extends BroadcastReceiver {

	final RemoteCamera camera;

	RemoteCameraReceiver(RemoteCamera camera) {
		this.camera = camera;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		AppLog.log("RemoteCamera", "onReceive " + intent.getAction());
		// The filter holds only CAPTURE and EXIT, so every other action here is EXIT.
		if ("com.jalrarel.RemoteCamera.CAPTURE".equals(intent.getAction())) {
			camera.preview.takePicture();
		} else {
			camera.finish();
		}
	}
}
