/*
 * Handles the download button of the update prompt by closing the prompt and opening the progress
 * dialog, which also starts the download.
 */
package com.welrovio.Launcher1;

import android.content.DialogInterface;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
	
	private final UpdateDownloader owner;
	
	DownloadConfirmListener(UpdateDownloader owner){
        this.owner = owner;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) { 
		dialog.dismiss(); 
		// 显示下载进度对话框
		owner.showProgressDialog();
	} 
}
