package com.welrovio.Launcher1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.Preference;
import android.webkit.WebView;
import android.widget.ListView;

import com.com.bt.craigwatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class RecommendedAppActivityTest {

	// the e-book entry opens EbookActivity: its page loads with its web client, downloads go to a viewer
	@Test
	public void ebookEntryOpensEbookPage() {
		RecommendedAppActivity activity = Robolectric.buildActivity(RecommendedAppActivity.class).setup().get();
		// Idling lets the preference list fill before it is read.
		ShadowLooper.idleMainLooper();
		ListView list = activity.getListView();
		// The e-book entry must be first, since the click uses position 0.
		assertEquals("ebook_preference", ((Preference) list.getAdapter().getItem(0)).getKey());
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(EbookActivity.class.getName(), next.getComponent().getClassName());

		EbookActivity ebook = Robolectric.buildActivity(EbookActivity.class, next).setup().get();
		WebView web = (WebView) ebook.findViewById(R.id.webview);
		ShadowWebView shadowWeb = shadowOf(web);
		assertEquals("http://yunpan.cn/QCtGW7NKPEJe7", shadowWeb.getLastLoadedUrl());
		// The client returns true and loads the link in the same view, so links stay in the page
		// rather than starting a browser.
		assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/book/2"));
		assertEquals("http://127.0.0.1/book/2", shadowWeb.getLastLoadedUrl());

		// A download starts a VIEW intent with the file URL, leaving the file to another app.
		shadowWeb.getDownloadListener().onDownloadStart("http://127.0.0.1/book.epub", "agent", "", "application/epub+zip", 10);
		Intent view = shadowOf(ebook).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/book.epub", view.getDataString());
	}
}
