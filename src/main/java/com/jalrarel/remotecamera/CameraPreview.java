package com.jalrarel.remotecamera;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import com.jalrarel.util.AppLog;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera preview and takes the pictures that the watch asks for.
 */
class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	private Camera camera;
	// rotation from RemoteCamera.orientation at the time of the capture
	int rotation;
	byte[] thumbnailData;
	final Camera.PictureCallback pictureCallback = new PictureSaver(this);

	CameraPreview(Context context, Camera camera) {
		super(context);
		this.camera = camera;
		getHolder().addCallback(this);
	}

	// focuses, then AutoFocusHandler takes the picture
	final void takePicture() {
		// The rotation is taken now, before focusing, so turning the phone during the focus does
		// not change it.
		rotation = RemoteCamera.orientation;
		AppLog.log("RemoteCamera", "takePicture rotation = " + rotation);
		camera.autoFocus(new AutoFocusHandler(this));
	}

	final void updateMediaStore(String path) {
		MediaScannerConnection.scanFile(getContext(), new String[] { path }, null, null);
	}

	/**
	 * After this the camera is null. The surface callbacks check for that, but takePicture() must
	 * not run again.
	 */
	final void releaseCamera() {
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			AppLog.log("RemoteCamera", "surfaceCreated " + e.getMessage());
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The preview is stopped and started again so it runs on the changed surface.
		if (camera != null) {
			camera.stopPreview();
			camera.startPreview();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			// The preview stops before the surface it draws on goes away.
			camera.stopPreview();
		}
	}
}
