/*
 * Keeps link navigation inside the features WebView by loading each clicked URL in the same view
 * and returning true.
 */
package com.welrovio.Launcher1;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FeaturesWebViewClient extends WebViewClient {

	final FeaturesActivity owner;
	
	FeaturesWebViewClient(FeaturesActivity owner) {
        this.owner = owner;
    }
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
