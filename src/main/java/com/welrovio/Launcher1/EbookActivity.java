/*
 * Shows a remote page in a WebView with JavaScript on, and hands page navigation and file
 * downloads to separate client and listener objects that are given this activity.
 */
package com.welrovio.Launcher1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.com.bt.craigwatch.R;

@SuppressLint("SetJavaScriptEnabled")
public class EbookActivity extends Activity{
	
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ebook_activity_layout);
		webView = (WebView) findViewById(R.id.webview);
		// JavaScript is enabled for the loaded page, which is why the class suppresses the related
		// lint warning.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("http://yunpan.cn/QCtGW7NKPEJe7");
		
		webView.setWebViewClient(new EbookWebClient(this));
		
	    // Download listener
	    webView.setDownloadListener(new DownloadStartListener(this));
	}


}
