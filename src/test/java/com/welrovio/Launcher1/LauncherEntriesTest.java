package com.welrovio.Launcher1;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherEntriesTest {

	// the phone's launcher lists the splash and the three screens that no code opens, each with its label
	@Test
	public void launcherListsSplashWeatherWhatsnewAndFeatures() {
		// Comparing the whole map means any MAIN/LAUNCHER entry added or dropped in the manifest
		// fails this test, as does any changed label.
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Map<String, String> entries = new HashMap<String, String>();
		for (ResolveInfo info : pm.queryIntentActivities(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
			// Keyed by activity class name; the label is the one the manifest gives that entry.
			entries.put(info.activityInfo.name, info.loadLabel(pm).toString());
		}
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("com.welrovio.Launcher1.SplashActivity", "Craig Watch");
		expected.put("com.welrovio.yahooweather.LeftsideWeatherActivity", "Weather");
		expected.put("com.welrovio.Launcher1.WhatsnewActivity", "What's new");
		expected.put("com.welrovio.Launcher1.FeaturesActivity", "Features");
		assertEquals(expected, entries);
	}
}
