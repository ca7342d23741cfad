package com.welrovio.Launcher1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.com.bt.craigwatch.R;
import com.sun.net.httpserver.HttpServer;
import com.welrovio.Launcher2.LeftsideHomepageActivity;

import java.io.File;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserReisterTest extends ServerTest {

	/**
	 * With onMainThread false, the activity keeps its own handler.
	 */
	private static UserReister register(boolean onMainThread, String phone, String password, String again) {
		UserReister activity = Robolectric.buildActivity(UserReister.class).setup().get();
		if (onMainThread) {
			// the short-password warning is shown from the register thread, and Robolectric shows
			// windows only from the main thread: the register task runs there
			activity.handler = new Handler(Looper.getMainLooper());
		}
		type(activity, R.id.registerUser, phone);
		type(activity, R.id.users, "Dee");
		type(activity, R.id.registerPwd, password);
		type(activity, R.id.reregisterPwd, again);
		activity.findViewById(R.id.register_btn).performClick();
		return activity;
	}

	// register, fill the profile form (imperial units), and the home opens with the user saved
	@Test
	public void registerThenProfileOpensHome() throws Exception {
		Intent next = nextStarted(register(false, "13800000004", "secret4", "secret4"));
		assertEquals(Ziliao.class.getName(), name(next));
		Ziliao ziliao = Robolectric.buildActivity(Ziliao.class, next).setup().get();
		type(ziliao, R.id.email, "dee@example.com");
		type(ziliao, R.id.tzEdit, "150");
		type(ziliao, R.id.sgEdit, "70");
		type(ziliao, R.id.btriday, "1990-5-6");
		ziliao.findViewById(R.id.zhuceBtn).performClick();
		assertEquals(LeftsideHomepageActivity.class.getName(), name(nextStarted(ziliao)));
		String saved = readFile(ziliao.getFilesDir() + "/rwatchlzj/userInfo.txt");
		// Imperial input converted: 150 lb × 0.4535924 = 68.03886 kg, 70 in × 2.54 = 177.8 cm,
		// saved weight first.
		assertTrue(saved, saved.contains(",13800000004,secret4,Dee,68.03886,177.8,"));
		assertTrue(saved, saved.endsWith(",1990-5-6,dee@example.com"));
	}

	// the server registers the user but refuses the login after it: the dialog closes, the failure shows
	@Test
	public void refusedLoginAfterRegisterShowsFailure() throws Exception {
		// Port 0 takes any free port. /c/reg answers state 1 with a session, and every other /c/
		// path, the login included, answers state 0.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/c/", exchange -> {
			byte[] reply = (exchange.getRequestURI().getPath().equals("/c/reg")
					? "{\"state\":\"1\",\"results\":{\"phone\":\"p\",\"uid\":\"1\",\"session\":\"s\"}}"
					: "{\"state\":\"0\",\"msg\":\"busy\"}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		http.start();
		System.setProperty(HttpUtil.ADDRESS_PROPERTY, "http://127.0.0.1:" + http.getAddress().getPort());
		UserReister activity = register(false, "13800000016", "secret16", "secret16");
		String failed = activity.getString(R.string.UserReister_msg);
		waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()) && !activity.progressDialog.isShowing());
		http.stop(0);
	}

	// an empty weight and height in imperial units go through with the form's fallbacks
	@Test
	public void emptyWeightAndHeightGoThrough() throws Exception {
		Intent next = nextStarted(register(false, "13800000015", "secret15", "secret15"));
		Ziliao ziliao = Robolectric.buildActivity(Ziliao.class, next).setup().get();
		type(ziliao, R.id.email, "fay@example.com");
		// Deleted before the click, so the saved line read below can only come from this click.
		new File(userInfoPath(ziliao)).delete();
		ziliao.findViewById(R.id.zhuceBtn).performClick();
		assertEquals(LeftsideHomepageActivity.class.getName(), name(nextStarted(ziliao)));
		String saved = readFile(userInfoPath(ziliao));
		// The fallbacks land as 165 and 50, in the places that hold 68.03886 and 177.8 in the test
		// above.
		assertTrue(saved, saved.contains(",13800000015,secret15,Dee,165,50,"));
	}

	// the back button shows on the bar, and pressed it changes
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void backButtonShowsOnTheBar() {
		UserReister activity = Robolectric.buildActivity(UserReister.class).setup().get();
		ImageButton back = (ImageButton) activity.findViewById(R.id.backBtn);
		int bar = activity.getResources().getColor(R.color.bar_background);
		// Needs native graphics so the bitmap holds real pixels; pixel (0, 0) is compared with the
		// bar colour.
		int shown = ((BitmapDrawable) back.getDrawable()).getBitmap().getPixel(0, 0);
		// A down event with no up leaves the button pressed, so its drawable takes the pressed
		// state.
		back.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		int pressed = ((BitmapDrawable) back.getDrawable()).getBitmap().getPixel(0, 0);
		assertNotEquals(bar, shown);
		assertNotEquals(bar, pressed);
		assertNotEquals(shown, pressed);
	}

	@Test
	public void mismatchedEmptyAndTakenShowTheirMessages() throws Exception {
		// Each register call builds a new activity; they share resources, so the first one's
		// strings serve for all three checks.
		UserReister activity = register(false, "13800000005", "secret5", "other");
		String mismatch = activity.getString(R.string.UserReister_passwork_no);
		waitFor(() -> mismatch.equals(ShadowToast.getTextOfLatestToast()));
		register(false, "", "secret5", "secret5");
		String empty = activity.getString(R.string.UserReister_phonenumber_no_null);
		waitFor(() -> empty.equals(ShadowToast.getTextOfLatestToast()));
		// The number is registered on the server first, so the third attempt is refused as taken.
		account("13800000005", "secret5", "Eve");
		register(false, "13800000005", "secret5", "secret5");
		String taken = activity.getString(R.string.UserReister_mobile_phone);
		waitFor(() -> taken.equals(ShadowToast.getTextOfLatestToast()));
	}

	// where passwords must have six characters, a shorter one asks first
	@Test
	@Config(qualifiers = "zh-rCN")
	public void shortPasswordAsks() throws Exception {
		// Under zh-CN a three-letter password falls short of six.
		UserReister activity = register(true, "13800000006", "abc", "abc");
		// The warning replaces the progress dialog as the latest one.
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.UserReister_msg), shadowOf(dialog).getMessage().toString());
		// A refused login shows that the short password never reached registration.
		assertEquals("0", call("/c/login", "m", "13800000006", "pwd", "abc").getString("state"));
	}
}
