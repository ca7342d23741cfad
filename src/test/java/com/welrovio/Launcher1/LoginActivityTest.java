package com.welrovio.Launcher1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.com.bt.craigwatch.R;
import com.welrovio.Launcher2.LeftsideHomepageActivity;
import com.welrovio.Launcher2.UserSettings;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTest {

	// a later start (not the first) with the saved user line: the screen the splash opens
	private static String splashOpens(String saved) throws Exception {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
		// A null name opens the default preferences file. record_key 1 marks a later start rather
		// than the first.
		splash.get().getSharedPreferences((String) null, 0).edit().putInt("record_key", 1).commit();
		// The saved line is comma separated: session, phone, password, nickname, then five profile
		// fields.
		writeFile(userInfoPath(splash.get()), saved);
		return name(nextStarted(splash.setup().get()));
	}

	// a saved user logs in again on a later start: the home opens with the server's profile
	@Test
	public void splashWithSavedUserOpensHome() throws Exception {
		String session = account("13800000001", "secret1", "Alice");
		// The saved nickname differs from the server's, so the check below proves the profile was
		// loaded again from the server.
		String saved = session + ",13800000001,secret1,Old,60,175,x,2000-01-01,a@b.cn";
		assertEquals(LeftsideHomepageActivity.class.getName(), splashOpens(saved));
		assertEquals("Alice", UserSettings.nickname);
	}

	// a user who left the profile form unfilled logs in; on the next start the home opens too
	@Test
	public void splashWithEmptyProfileOpensHome() throws Exception {
		// Registering straight through the server endpoint leaves every profile field empty.
		HttpUtil.postText(SERVER + "/c/reg", "23|s|ip|dev|imsi|1|13800000012|1248|secret12|321");
		LoginActivity login = logIn("13800000012", "secret12");
		nextStarted(login);
		String saved = readFile(login.userInfoPath);
		// Six trailing commas: the nickname and the five profile fields are all saved empty,
		// keeping the nine-field layout.
		assertTrue(saved, saved.endsWith(",13800000012,secret12,,,,,,"));
		assertEquals(LeftsideHomepageActivity.class.getName(), splashOpens(saved));
	}

	// the server does not answer the re-login: the home opens all the same
	@Test
	public void splashWithNoServerOpensHome() throws Exception {
		// With the server stopped the re-login fails, yet the saved user still reaches the home.
		server.stop();
		assertEquals(LeftsideHomepageActivity.class.getName(),
				splashOpens("s1,13800000013,secret13,Ann,60,175,x,2000-01-01,a@b.cn"));
	}

	@Test
	public void splashWithNoSavedUserOpensLogin() throws Exception {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
		// Deleting the file removes any user an earlier test saved.
		new File(userInfoPath(splash.get())).delete();
		assertEquals(LoginActivity.class.getName(), name(nextStarted(splash.setup().get())));
	}

	private static LoginActivity logIn(String user, String password) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(activity, R.id.userEdit, user);
		type(activity, R.id.pwdEdit, password);
		activity.findViewById(R.id.Login_btn).performClick();
		return activity;
	}

	// the right password saves the user and opens the home, which shows the server's nickname
	@Test
	public void rightPasswordOpensHome() throws Exception {
		account("13800000002", "secret2", "Bob");
		LoginActivity activity = logIn("13800000002", "secret2");
		Intent next = nextStarted(activity);
		assertEquals(LeftsideHomepageActivity.class.getName(), name(next));
		// saved in the app's own storage, where other apps can't read it
		assertTrue(readFile(activity.getFilesDir() + "/rwatchlzj/userInfo.txt").contains(",13800000002,secret2,Bob,"));
		LeftsideHomepageActivity home = Robolectric.buildActivity(LeftsideHomepageActivity.class, next).setup().get();
		assertEquals("Bob", ((TextView) home.findViewById(R.id.main_btn_below)).getText().toString());
	}

	@Test
	public void wrongPasswordAndEmptyFieldShowTheirMessages() throws Exception {
		account("13800000003", "secret3", "Cy");
		LoginActivity activity = logIn("13800000003", "nope");
		// The wrong-password message comes back from the server asynchronously, hence the wait. No
		// screen may open.
		waitFor(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		// Empty fields are rejected before any request, so their messages show at once with no
		// wait.
		logIn("", "secret3");
		assertEquals(activity.getString(R.string.UserReister_phonenumber_no_null), ShadowToast.getTextOfLatestToast());
		logIn("13800000003", "");
		assertEquals(activity.getString(R.string.UserReister_passwork_no_null), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void linksOpenRegisterAndForgottenPassword() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.Zhuce_btn).performClick();
		assertEquals(UserReister.class.getName(), name(shadowOf(activity).getNextStartedActivity()));
		activity.findViewById(R.id.passwordText).performClick();
		assertEquals(ForgetpasswordActivity.class.getName(), name(shadowOf(activity).getNextStartedActivity()));
	}

	private static ForgetpasswordActivity submit(String account) {
		ForgetpasswordActivity activity = Robolectric.buildActivity(ForgetpasswordActivity.class).setup().get();
		type(activity, R.id.forgetpasswordEdit, account);
		activity.findViewById(R.id.forgetpasswrodBtn).performClick();
		return activity;
	}

	// a known account gets a new password: the old one no longer logs in
	@Test
	public void knownAccountGetsNewPassword() throws Exception {
		account("13800000007", "secret7", "Gus");
		String message = submit("13800000007").getString(R.string.forget_pwd_new_pwd);
		waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
		// State "0" is the failed login, proving the old password was replaced.
		assertEquals("0", call("/c/login", "m", "13800000007", "pwd", "secret7").getString("state"));
	}

	// the account is found by its profile e-mail too, as the screen asks for
	@Test
	public void emailGetsNewPassword() throws Exception {
		// account returns the session, sent as "z" to set the profile e-mail before the reset is
		// asked for by e-mail.
		call("/c/updateCustomerInfo", "z", account("13800000014", "secret14", "Ida"), "email", "ida@example.com");
		String message = submit("ida@example.com").getString(R.string.forget_pwd_new_pwd);
		waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", call("/c/login", "m", "13800000014", "pwd", "secret14").getString("state"));
	}

	@Test
	public void emptyAndUnknownShowTheirMessages() throws Exception {
		ForgetpasswordActivity activity = submit("");
		assertEquals(activity.getString(R.string.forget_pwd_enter_mailbox), ShadowToast.getTextOfLatestToast());
		// An unknown number is only rejected by the server, so the failure message is awaited.
		submit("13899999999");
		String failed = activity.getString(R.string.UserReister_msg);
		waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
	}
}
