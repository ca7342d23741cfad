package com.welrovio.Launcher2;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.com.bt.craigwatch.R;
import com.welrovio.Launcher1.ServerTest;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncRecordsTest extends ServerTest {
	// the watch's records that could not be sent go up with the menu's Sync, a later load with no
	// finished walk sends them no more, and the week's fetch reads them back for its date range
	@Test
	public void syncUploadsPendingRecordsAndFetchReadsThemBack() throws Exception {
		UserSettings.userId = account("13800000012", "secret12", "Lou");
		UserSettings.height = "175";
		UserSettings.firstDailyLoad = true;
		UserSettings.firstPendingLoad = true;
		String address = server.address();
		// Nothing answers at this address, so the upload fails and both records stay waiting. The
		// real address is put back before anything else calls the server.
		System.setProperty("server.address", "http://127.0.0.1:9");
		new SportsData().loadServerRecords(("gsensor_step_record_data oviphone_apk 0 0 2 "
				+ "500 1 0 2024 5 21 9 0 300 2 0 2024 5 21 9 30").split(" "));
		System.setProperty("server.address", address);
		assertEquals(0, call("/c/getRecords", "z", UserSettings.userId).getJSONObject("results")
				.getJSONArray("list").length());

		LeftsideHomepageActivity home = Robolectric.buildActivity(LeftsideHomepageActivity.class).setup().get();
		ListView menu = (ListView) home.findViewById(R.id.listTab);
		menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
		final JSONArray[] list = new JSONArray[1];
		waitFor(() -> (list[0] = call("/c/getRecords", "z", UserSettings.userId).getJSONObject("results")
				.getJSONArray("list")).length() > 0);
		// The two waiting records reach the server as one record of 800 steps (500 + 300) starting
		// at 09:00.
		assertEquals("800", list[0].getJSONObject(0).getString("actualstep"));
		assertEquals("2024-5-21 09:00:00", list[0].getJSONObject(0).getString("sports_start_time"));

		new SportsData().loadServerRecords("gsensor_step_record_data oviphone_apk 0 0 1 600 1 0 2024 5 22 9 0".split(" "));
		SportsData data = new SportsData();
		data.fetchRecords("2024-05-20", "2024-05-26");
		// The week holds one row, so the load above did not upload the waiting records a second
		// time.
		assertEquals(1, SportsData.serverRowCount);
		assertEquals("800", SportsData.serverRows[0][0]);
		assertEquals("2024-5-21 09:30:00", SportsData.serverRows[0][3]);
		data.fetchRecords("2024-05-27", "2024-06-02");
		// The next week has no records, so the count is back to 0.
		assertEquals(0, SportsData.serverRowCount);
	}
}
