package com.welrovio.Launcher2;

import static com.jalrarel.service.WatchTests.inFront;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.com.bt.craigwatch.R;
import com.welrovio.Launcher1.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

	@Before
	public void reset() {
		Screens.reset();
	}

	// the open button and a drag open and close the menu; its entries go to the five places
	@Test
	public void menuOpensClosesAndGoesToEachEntry() {
		UserSettings.userId = "session";
		LeftsideSettingActivity screen = Robolectric.buildActivity(LeftsideSettingActivity.class).setup().get();
		LeftSliderLayout slider = (LeftSliderLayout) screen.findViewById(R.id.main_slider_layout);
		screen.findViewById(R.id.openButton).performClick();
		assertTrue(slider.isOpen());
		screen.findViewById(R.id.openButton).performClick();
		assertFalse(slider.isOpen());

		int width = slider.getWidth();
		// These widths are fractions of the slider's width. With a 480 px slider, the first drag
		// goes from 48 to 288 px and opens the menu. A drag from 432 to 288 px leaves the open
		// menu open, and one from 432 to 144 px closes it.
		drag(slider, width / 10, width * 6 / 10);
		assertTrue(slider.isOpen());
		drag(slider, width * 9 / 10, width * 6 / 10);
		assertTrue(slider.isOpen());
		drag(slider, width * 9 / 10, width * 3 / 10);
		assertFalse(slider.isOpen());

		assertEntryOpens(LeftsideHomepageActivity.class, 0, R.string.accessories_leftside_homepage);
		assertEntryOpens(LeftsideHistoryActivity.class, 1, R.string.accessories_leftside_history);
		assertEntryOpens(LeftsideSettingActivity.class, 3, R.string.accessories_leftside_setting);
		assertEntryOpens(LeftsideAboutmeActivity.class, 4, R.string.accessories_leftside_about);

		// sync with nothing waiting to go up: the loading dialog comes and goes
		Screens.clickItem(screen, R.id.listTab, 2);
		assertFalse(screen.dialog.isShowing());
	}

	// signed out: the sign-in prompt; no network: the message; back closes, leaves, or exits on a second press
	@Test
	public void promptsAndBack() {
		LeftsideSettingActivity screen = Robolectric.buildActivity(LeftsideSettingActivity.class).setup().get();
		// The id is still empty from reset, so the history entry shows the sign-in prompt. Its
		// positive button leads to the login screen.
		Screens.clickItem(screen, R.id.listTab, 1);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.leftside_register_prompt_title), shadowOf(prompt).getTitle().toString());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The login screen starts only once the main looper runs after the button's click.
		ShadowLooper.idleMainLooper();
		assertEquals(LoginActivity.class.getName(), Screens.started(screen));
		Screens.clickItem(screen, R.id.listTab, 2);
		// Sync while signed out brings up a new prompt, not the one already shown.
		assertNotSame(prompt, ShadowAlertDialog.getLatestAlertDialog());

		UserSettings.userId = "session";
		shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		// Signed in but with no network, history shows the network message and sync starts
		// nothing.
		Screens.clickItem(screen, R.id.listTab, 1);
		assertEquals(screen.getString(R.string.AboutMe_check_network), ShadowToast.getTextOfLatestToast());
		Screens.clickItem(screen, R.id.listTab, 2);
		assertNull(shadowOf(screen).getNextStartedActivity());

		inFront(LeftsideSettingActivity.class);
		screen.leftSlider.open();
		// With the menu open, the first back only closes it. The second finishes the screen and
		// starts the home screen.
		screen.onBackPressed();
		assertFalse(screen.leftSlider.isOpen());
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		assertEquals(LeftsideHomepageActivity.class.getName(), Screens.started(screen));

		inFront(LeftsideHomepageActivity.class);
		LeftsideHomepageActivity home = Robolectric.buildActivity(LeftsideHomepageActivity.class).setup().get();
		// On the home screen the first back only shows the press-again toast; the second finishes
		// it.
		home.onBackPressed();
		assertEquals(home.getString(R.string.leftside_press_again_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	private static void assertEntryOpens(Class<?> screen, int position, int title) {
		LeftsideSettingActivity from = Robolectric.buildActivity(LeftsideSettingActivity.class).setup().get();
		Screens.clickItem(from, R.id.listTab, position);
		// The title is checked on the screen being left, so it must be set before that screen
		// finishes.
		assertEquals(from.getString(title), Screens.text(from, R.id.titleText));
		assertTrue(from.isFinishing());
		assertEquals(screen.getName(), Screens.started(from));
	}


	private static void drag(LeftSliderLayout slider, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		// A move halfway across, with moves 10 ms apart, gives the slider a gesture in steps
		// rather than one jump. y stays at 100 throughout.
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, 100, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, 100, 0));
	}
}
