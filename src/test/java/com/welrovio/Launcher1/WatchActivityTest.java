package com.welrovio.Launcher1;

import static com.jalrarel.service.WatchTests.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import com.com.bt.craigwatch.R;
import com.jalrarel.service.MainService;
import com.standin.Watch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WatchActivityTest {

	@After
	public void end() {
		// Runs after every test, a failed one too.
		stop();
	}

	@Test
	public void saveSendsNewNameToWatch() {
		Watch watch = connect("Kite");
		WatchActivity screen = Robolectric.buildActivity(WatchActivity.class).setup().get();
		EditText name = (EditText) screen.findViewById(R.id.editText1);
		assertEquals("Kite", name.getText().toString());
		name.setText("Falcon");
		screen.findViewById(R.id.OK_setting_button).performClick();
		// The whole line the watch got is compared, so a change to any field before the name fails
		// here.
		assertEquals("device_name oviphone_apk 0 0 6 Falcon", watch.awaitReceived("device_name", 5000));
		assertEquals("Falcon", MainService.getInstance().btConnection.getName());
		assertEquals(app().getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyNameOrLostLinkIsRefused() {
		Watch watch = connect("Kite");
		WatchActivity screen = Robolectric.buildActivity(WatchActivity.class).setup().get();
		EditText name = (EditText) screen.findViewById(R.id.editText1);
		name.setText("");
		screen.findViewById(R.id.OK_setting_button).performClick();
		assertEquals(app().getString(R.string.device_name_empty), ShadowToast.getTextOfLatestToast());

		watch.disconnect();
		// The service must see the link drop before the screen is built, or the screen would still
		// find it connected.
		waitFor(() -> !MainService.getInstance().btConnection.isConnected());
		// Cleared so the next check can only see a toast from this build.
		ShadowToast.reset();
		screen = Robolectric.buildActivity(WatchActivity.class).setup().get();
		assertEquals(app().getString(R.string.connect_device_prompt), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		((EditText) screen.findViewById(R.id.editText1)).setText("Falcon");
		screen.findViewById(R.id.OK_setting_button).performClick();
		assertEquals(app().getString(R.string.connect_device_prompt), ShadowToast.getTextOfLatestToast());
		assertEquals("Kite", MainService.getInstance().btConnection.getName());
		// Nothing reaches the watch within 200 ms, and the kept name is still the old one.
		assertNull(watch.awaitReceived("device_name", 200));
	}
}
