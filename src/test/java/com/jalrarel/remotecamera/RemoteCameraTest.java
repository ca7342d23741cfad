package com.jalrarel.remotecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;

import com.jalrarel.service.MainService;
import com.standin.Watch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** Issue 5: the watch opens the phone's camera, takes pictures with it and closes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RemoteCameraTest.JpegCamera.class)
public class RemoteCameraTest {

	/** Robolectric's camera, except that a picture stops the preview and hands over a real JPEG. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		/**
		 * Static because open() is static; holds the last camera the app opened, which camera()
		 * reads.
		 */
		static Camera opened;
		static byte[] jpeg;
		@RealObject
		Camera real;

		@Implementation
		protected static Camera open() {
			opened = ShadowCamera.open();
			return opened;
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
				Camera.PictureCallback jpegCallback) {
			// Stopping the preview here means the isPreviewing checks pass only if the app
			// restarts the preview after a picture.
			stopPreview();
			jpegCallback.onPictureTaken(jpeg, real);
		}
	}

	private Watch watch;
	private ActivityController<RemoteCamera> controller;
	private SensorManager sensors;
	private File sdcard;

	@Before
	public void watchOpensCamera() {
		Bitmap picture = Bitmap.createBitmap(680, 510, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		Paint red = new Paint();
		red.setColor(Color.RED);
		new Canvas(picture).drawRect(0, 0, 340, 510, red); // left half red, to see the turn
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		JpegCamera.jpeg = jpeg.toByteArray();
		Context context = RuntimeEnvironment.getApplication();
		sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		sdcard = Environment.getExternalStorageDirectory();

		watch = Watch.pair("MyWatch");
		Robolectric.buildService(MainService.class).create().startCommand(0, 1);
		assertTrue(watch.awaitConnected(5000));
		// The activity start is polled for up to 5 s, idling the main looper between tries,
		// because the command is not handled at once.
		watch.send("1");
		Intent started = null;
		for (long end = System.currentTimeMillis() + 5000; started == null && System.currentTimeMillis() < end;) {
			idleAndPause();
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull(started);
		assertEquals(RemoteCamera.class.getName(), started.getComponent().getClassName());
		controller = Robolectric.buildActivity(RemoteCamera.class, started).setup();
	}

	/**
	 * idle runs work already posted to the main looper; the sleep gives other threads time to
	 * deliver.
	 */
	private static void idleAndPause() {
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private ShadowCamera camera() {
		return (ShadowCamera) Shadow.extract(JpegCamera.opened);
	}

	// the watch's capture command; the camera focuses, then takes the picture
	private void capture() {
		watch.send("2");
		// The focus callback can be fired only once the app has asked for focus, so this waits for
		// that request first.
		for (long end = System.currentTimeMillis() + 5000; !camera().hasRequestedAutoFocus()
				&& System.currentTimeMillis() < end;) {
			idleAndPause();
		}
		camera().invokeAutoFocusCallback(true, JpegCamera.opened);
	}

	@Test
	public void captureSavesRotatedPictureAndSendsThumbnail() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 500 free blocks of 4 KB give 2000 KB, exactly what a save needs, so this capture goes
		// ahead.
		ShadowStatFs.registerStats(sdcard, 1000, 500, 500);
		// phone turned to 270 degrees: OrientationHandler keeps 90, so the picture is not turned
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {9.8f, 0f, 0f}).build());
		capture();

		byte[] thumbnail = watch.awaitPayload("2 1 ", 5000);
		assertNotNull(thumbnail);
		// The header gives the payload length before the bytes.
		assertTrue(watch.awaitReceived("2 1 ", 0).startsWith("2 1 " + thumbnail.length + " "));
		// the count covers the whole JPEG, up to its end marker
		assertEquals((byte) 0xD9, thumbnail[thumbnail.length - 1]);
		Bitmap small = BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.length);
		// 680 / 4 = 170 and 510 / 4 = 127.5, kept as 127.
		assertEquals(170, small.getWidth());
		assertEquals(127, small.getHeight());
		File[] saved = new File(sdcard, "DCIM/Camera").listFiles();
		assertEquals(1, saved.length);
		// An 8-digit date and a 5- or 6-digit time part.
		assertTrue(saved[0].getName(), saved[0].getName().matches("IMG_\\d{8}_\\d{5,6}\\.jpg"));
		byte[] file = Files.readAllBytes(saved[0].toPath());
		Bitmap full = BitmapFactory.decodeByteArray(file, 0, file.length);
		assertEquals(680, full.getWidth());
		assertEquals(510, full.getHeight());
		// Red on the left and blue on the right, at the original 680 x 510, show the saved picture
		// was not turned.
		assertTrue(Color.red(full.getPixel(10, 255)) > 200 && Color.blue(full.getPixel(670, 255)) > 200);
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getParent()));
		// takePicture stopped the preview, so this shows the app restarted it after the save.
		assertTrue(camera().isPreviewing());
	}

	@Test
	public void noRoomOrNoStorageSendsFailure() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(sdcard, 1000, 499, 499); // 1996 KB, under the 2000 KB needed
		capture();
		assertEquals("-1 0", watch.awaitReceived("-1 ", 5000));
		assertTrue(camera().isPreviewing());

		watch.clearReceived();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		ShadowStatFs.registerStats(sdcard, 1000, 1000, 1000);
		capture();
		assertEquals("-1 0", watch.awaitReceived("-1 ", 5000));
		// No DCIM folder is created while storage is not mounted.
		assertFalse(new File(sdcard, "DCIM").exists());
		assertTrue(camera().isPreviewing());
	}

	@Test
	public void losingWatchClosesCamera() {
		watch.disconnect();
		for (long end = System.currentTimeMillis() + 5000; !controller.get().isFinishing()
				&& System.currentTimeMillis() < end;) {
			idleAndPause();
		}
		assertTrue(controller.get().isFinishing());
		// Drives the finishing activity through pause, stop and destroy before the camera is
		// checked as released.
		controller.pause().stop().destroy();
		assertTrue(camera().isReleased());
	}
}
