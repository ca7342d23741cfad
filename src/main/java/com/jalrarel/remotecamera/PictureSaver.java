/*
 * Handles a captured JPEG. When external storage is mounted and reports at least 2000 available,
 * it sends a rotated thumbnail to MainService as a header command followed by raw bytes. It then
 * rotates the full image and writes it under DCIM/Camera with a timestamped name. Otherwise it
 * sends a failure command. The preview is restarted in both cases.
 */
package com.jalrarel.remotecamera;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;

import com.jalrarel.util.StorageSpaceUtil;
import com.jalrarel.service.MainService;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

final class PictureSaver implements Camera.PictureCallback {

	final CameraPreview preview;

	PictureSaver(CameraPreview preview) {
		this.preview = preview;
	}

	private Bitmap makeThumbnail(byte[] data) {
		MainService service = MainService.getInstance();
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// The division is done on ints before widening to double, so a 4000x3000 image gives div
		// 23 and a 173x130 thumbnail.
		double div = width > height ? width / 170 : height / 170;
		Matrix mx = new Matrix();
		// Rotation 0, 90, 180 and 270 become turns of 90, 0, 270 and 180 degrees; any other value
		// leaves the matrix unrotated.
		if (preview.rotation == 0 || preview.rotation == 180) {
			mx.postRotate(90 + preview.rotation);
		}
		if (preview.rotation == 90 || preview.rotation == 270) {
			mx.postRotate(-90 + preview.rotation);
		}
		Bitmap thumbnailbitmap = Bitmap.createScaledBitmap(bitmap, (int) (width / div),
				(int) (height / div), false);
		// The rotation is applied after scaling, to the whole scaled bitmap.
		thumbnailbitmap = Bitmap.createBitmap(thumbnailbitmap, 0, 0,
				(int) (width / div), (int) (height / div), mx, true);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		thumbnailbitmap.compress(CompressFormat.JPEG, 90, baos);
		preview.thumbnailData = baos.toByteArray();
		// The header is "2 1 <length> ", so the receiver knows how many bytes follow in sendBytes.
		String thumbnailhead = String.valueOf(2)
				+ " 1 " + preview.thumbnailData.length
				+ " ";
		service.sendCommand(thumbnailhead);
		service.sendBytes(preview.thumbnailData);
		return thumbnailbitmap;
	}

	private void sendFailureStatus() {
		MainService service = MainService.getInstance();
		// Failure is reported as the single command "-1 0 " with no payload.
		String failureBuffer = String.valueOf(-1) + " 0 ";
		service.sendCommand(failureBuffer);
	}

	// save bitmap to sdcard
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		Log.i("RemoteCamera", "onPictureTaken");
		String state = Environment.getExternalStorageState();
		/* 判断储存环境是否准备好 */
		if (Environment.MEDIA_MOUNTED.equals(state)
				&& StorageSpaceUtil.getAvailableSpace(Environment
						.getExternalStorageDirectory().getPath()) >= 2000) {

			// The JPEG is decoded once for the thumbnail and again here for the full-size copy,
			// and the thumbnail is sent before the file is written.
			makeThumbnail(data); // generate thumbnail
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			Matrix mx = new Matrix();
			Log.i("RemoteCamera", "crh>>>onPictureTaken ratation = " + preview.rotation);
			// Same rotation mapping as the thumbnail.
			if (preview.rotation == 0 || preview.rotation == 180) {
				mx.postRotate(90 + preview.rotation);
			}
			if (preview.rotation == 90 || preview.rotation == 270) {
				mx.postRotate(-90 + preview.rotation);
			}
			
			Time now = new Time();
			now.setToNow();
			DecimalFormat format = new DecimalFormat("00");
			// Time.month is zero-based, hence the +1; hour is not zero-padded, so 9:05:07 yields
			// the time part _90507.
			String filename = "IMG_" + now.year
					+ format.format(now.month + 1) + format.format(now.monthDay)
					+ "_" + now.hour + format.format(now.minute)
					+ format.format(now.second) + ".jpg";
			bitmap = Bitmap
					.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
							bitmap.getHeight(), mx, true);
			File sdcard = Environment.getExternalStorageDirectory();
			File dir = new File(sdcard.getAbsolutePath() + "/DCIM/Camera");
			dir.mkdirs();
			File file = new File(dir, filename);
			try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
				BufferedOutputStream bos = new BufferedOutputStream(
						fileOutputStream);
				bitmap.compress(CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();
				bitmap.recycle();
				Log.i("RemoteCamera", "crh>>>onPictureTaken file.getAbsolutePath() = " + file.getAbsolutePath());
				// update the media library
				String path = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/DCIM/Camera";
				preview.updateMediaStore(path);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} else {
			sendFailureStatus(); // send failure status
		}
		Log.i("Remote Capture", "Capture success");

		// This runs on both branches; takePicture stops the preview, so it must be restarted for
		// further captures.
		camera.setDisplayOrientation(0);
		camera.startPreview();
	}
}
