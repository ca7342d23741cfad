/*
 * Shows a features page bundled in the app's assets in a WebView, choosing the page's language
 * from the country code of the device locale.
 */
package com.welrovio.Launcher1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppLog;

@SuppressLint("SetJavaScriptEnabled")
public class FeaturesActivity extends Activity{
	
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.features_activity_layout);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// getCountry gives only the region part of the locale, so zh_CN yields "CN" and zh_TW
		// yields "TW". The language part is never checked.
		String locale = getResources().getConfiguration().locale.getCountry();
		AppLog.logFormat("FeaturesActivity", "wwj-FeaturesActivity(),locale=" + locale, new Object[0]);
		// "CN" and "TW" each pick their own Chinese asset page. Any other country, including an
		// empty code, falls back to the English page.
		if("CN".equals(locale))
			webView.loadUrl("file:///android_asset/features-CN/features-cn.html");
		else if("TW".equals(locale))
			webView.loadUrl("file:///android_asset/features-TW/features-tw.html");
		else
			webView.loadUrl("file:///android_asset/features-EN/features-en.html");
		webView.setWebViewClient(new FeaturesWebViewClient(this));
	}
}
