/*
 * Runs on the looper of the thread that built the UpdateDownloader. It turns the download thread's
 * message 1 into a progress bar update and message 2 into installation; other codes are ignored.
 */
package com.welrovio.Launcher1;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	
	private final UpdateDownloader owner;
	
	UpdateHandler(UpdateDownloader owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 设置进度条
			owner.progressBar.setProgress(owner.progress);
			break;
		case 2:
			// 安装文件
			owner.installApk();
			break;
		default:
			break;
		}
	}
}
