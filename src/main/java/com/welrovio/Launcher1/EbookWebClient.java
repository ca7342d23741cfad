/*
 * Loads each link the user follows in the same WebView and returns true to mark the navigation as
 * handled.
 */
package com.welrovio.Launcher1;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class EbookWebClient extends WebViewClient{
	final EbookActivity activity;
	
	EbookWebClient(EbookActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
