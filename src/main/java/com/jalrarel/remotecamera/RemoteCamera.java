package com.jalrarel.remotecamera;

import android.app.Activity;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Bundle;
import com.jalrarel.util.AppLog;

/**
 * The camera screen that the watch opens and captures with; the broadcast
 * com.jalrarel.RemoteCamera.EXIT closes it.
 */
public class RemoteCamera extends Activity {

	// rotation kept by OrientationHandler for the next picture
	static int orientation = 0;
	// Camera.open() opens the first back-facing camera
	int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
	CameraPreview preview;
	private final OrientationHandler orientationHandler = new OrientationHandler(this);
	private CameraOrientationListener orientationListener;
	private final RemoteCameraReceiver receiver = new RemoteCameraReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.log("RemoteCamera", "onCreate");
		// The camera is opened here and released only in onDestroy, so it stays held while the
		// screen is paused.
		preview = new CameraPreview(this, Camera.open());
		setContentView(preview);
		orientationListener = new CameraOrientationListener(this, orientationHandler);
		IntentFilter filter = new IntentFilter("com.jalrarel.RemoteCamera.EXIT");
		filter.addAction("com.jalrarel.RemoteCamera.CAPTURE");
		// Registered for the whole life of the screen, so capture and exit commands also arrive
		// while it is paused.
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Orientation is tracked only while the screen is in front. A picture taken while paused
		// uses the last angle kept.
		orientationListener.enable();
	}

	@Override
	protected void onPause() {
		orientationListener.disable();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		AppLog.log("RemoteCamera", "onDestroy");
		// The receiver goes first, so no capture command can reach a camera that is already
		// released.
		unregisterReceiver(receiver);
		preview.releaseCamera();
		super.onDestroy();
	}
}
