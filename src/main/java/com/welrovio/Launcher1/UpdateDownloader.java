/*
 * Drives an in-app update. checkUpdate shows a prompt with the constructor's message, and the
 * download button opens a progress dialog and starts DownloadRunnable on a new thread.
 * UpdateHandler applies progress and launches the installer when the file is complete. The
 * package-visible fields progressBar, progress, apkUrl, cancelled and handler are shared with
 * those helpers: the download thread writes progress and the handler reads it.
 */
package com.welrovio.Launcher1;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppContextManager;

import java.io.File;

public class UpdateDownloader {
    private static final String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * SDCARD_ROOT_DIR is a compile-time constant, so it is already set here although it is
     * declared below.
     */
    private String userInfoPath = AppContextManager.getInstance().getContext().getFilesDir().getAbsolutePath() + "/" + SDCARD_ROOT_DIR + "/" + "userInfo.txt";
    private static final String SDCARD_ROOT_DIR = "rwatchlzj";
    /* 下载包安装路径 */
    static final String APK_SAVE_DIR = sdcardPath + "/rwatchl";
    static final String APK_SAVE_PATH = APK_SAVE_DIR + "welrovio.apk";
    ProgressBar progressBar;
    private String updateMessage;
    private Dialog updateDialog;
    private Dialog progressDialog;
    private Context context;
    private Thread downloadThread;
    String apkUrl;
    int progress;
    /**
     * Set by the progress dialog's cancel button and read by the download loop after each write.
     */
    boolean cancelled = false;
    
    @SuppressLint("HandlerLeak")
  	Handler handler = new UpdateHandler(this);
  	
    private Runnable downloadTask = new DownloadRunnable(this);
  	
    public UpdateDownloader(Context context, String apkUrl, String updateMessage){
    	this.context = context;
    	this.apkUrl = apkUrl;
    	this.updateMessage = updateMessage;
    }
    
    private void showUpdateDialog(){
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	builder.setTitle(R.string.UpdateManager_version_update);
    	builder.setMessage(updateMessage);
    	
    	builder.setPositiveButton(R.string.UpdateManager_download, new DownloadConfirmListener(this));
    	builder.setNegativeButton(R.string.UpdateManager_ignore, new UpdateCancelListener(this));
    	
    	updateDialog = builder.create();
    	updateDialog.setCanceledOnTouchOutside(false);
    	updateDialog.show();
    }
    
	/**
	 * The download starts only after the dialog and its bar exist, because progress messages write
	 * to progressBar.
	 */
	final void showProgressDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.UpdateManager_version_update);
		View progressView = LayoutInflater.from(context).inflate(R.layout.progress, null);
		progressBar = (ProgressBar) progressView.findViewById(R.id.progress);
		
		builder.setView(progressView);
		builder.setPositiveButton(R.string.UpdateManager_cancel, new UpdateProgressCancelListener(this));
		
		progressDialog = builder.create();
		// Back cannot close it; leaving goes through the cancel button, which sets cancelled.
		progressDialog.setCancelable(false);
		progressDialog.show();

		startDownload();
	}
	
	private void startDownload(){
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}
	
	/**
	 * Deletes the stored user info file first. Then, if the package file exists, it asks the
	 * system to open it with the package-archive type; a missing file does nothing.
	 */
	final void installApk(){
		File userInfoFile = new File(userInfoPath);
		if(userInfoFile.exists()){
			userInfoFile.delete();
		}
		File apkfile = new File(APK_SAVE_PATH);
		if(apkfile.exists()){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK lets the start work from a context that is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + 
					apkfile.toString()),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}
	
	public void checkUpdate(){
		System.out.println("\u74ba\u5ba0\u6d46\u6769\u56e8\u6f75\u6d5c\u55d9\u88ab:UpdateManager");
		showUpdateDialog();
	}
}
