/*
 * Handles file downloads requested inside the ebook WebView. It logs each request detail, then
 * passes the URL to an ACTION_VIEW intent so the system chooses an app to open it.
 */
package com.welrovio.Launcher1;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.jalrarel.util.AppLog;

class DownloadStartListener implements DownloadListener {

	private final EbookActivity owner;
	
	DownloadStartListener(EbookActivity owner) {
		this.owner = owner;
    }
	
	@Override  
    public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype,long contentLength) {
		
		AppLog.log("tag", "url="+url);
		AppLog.log("tag", "userAgent="+userAgent);
		AppLog.log("tag", "contentDisposition="+contentDisposition);
		AppLog.log("tag", "mimetype="+mimetype);
		AppLog.log("tag", "contentLength="+contentLength);
		
		Uri uri = Uri.parse(url);  
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
        owner.startActivity(intent); 
   
    }

}
