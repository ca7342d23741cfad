package com.welrovio.Launcher1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.com.bt.craigwatch.R;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeaturesActivityTest {

	// the page for the locale's country (CN, TW, else EN), each an asset that is there
	@Test
	public void loadsCountryPageFromAssets() throws Exception {
		// Qualifiers use resource form ("zh-rCN"). French shows that any country other than CN or
		// TW falls back to the English page.
		String[][] cases = { { "zh-rCN", "features-CN/features-cn.html" },
				{ "zh-rTW", "features-TW/features-tw.html" }, { "fr-rFR", "features-EN/features-en.html" } };
		for (String[] c : cases) {
			RuntimeEnvironment.setQualifiers(c[0]);
			FeaturesActivity activity = Robolectric.buildActivity(FeaturesActivity.class).setup().get();
			WebView web = (WebView) activity.findViewById(R.id.webview);
			assertEquals("file:///android_asset/" + c[1], shadowOf(web).getLastLoadedUrl());
			assertTrue(shadowOf(web).getWebViewClient() instanceof FeaturesWebViewClient);
			// Reading one byte proves the asset exists and is not empty. A wrong path makes open
			// throw instead.
			InputStream page = activity.getAssets().open(c[1]);
			assertTrue(page.read() >= 0);
			page.close();
		}
	}
}
