/*
 * Streams the update package from the server into the save path on a background thread. It sends
 * message 1 after every read so the handler redraws the bar, and message 2 at end of stream so it
 * installs. The owner's cancelled flag stops the loop between reads.
 */
package com.welrovio.Launcher1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadRunnable implements Runnable {

	private final UpdateDownloader owner;
	
	DownloadRunnable(UpdateDownloader owner) {
        this.owner = owner;
    }
	
	@Override
	public void run() {
		try {
			URL url = new URL(HttpUtil.toServerUrl(owner.apkUrl));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			
			File file = new File(UpdateDownloader.APK_SAVE_DIR);
			if (!file.exists()) {
				file.mkdir();
			}
			File apkFile = new File(UpdateDownloader.APK_SAVE_PATH);
			FileOutputStream fos = new FileOutputStream(apkFile);
			int count = 0;
			byte[] buffer = new byte[1024];
			do {
				int numread = is.read(buffer);
				// read returns -1 at end of stream, so the count is clamped at zero before the
				// percentage is taken; 512 of 2048 bytes read gives 25.
				count += Math.max(numread, 0);
				// 计算进度条位置
				owner.progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
				// 更新进度
				owner.handler.sendEmptyMessage(1);
				if (numread <= 0) {
					// 下载完成
					owner.handler.sendEmptyMessage(2);
					break;
				}
				// 写入文件
				fos.write(buffer, 0, numread);
			} while (!owner.cancelled);
			fos.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 

	}
}
