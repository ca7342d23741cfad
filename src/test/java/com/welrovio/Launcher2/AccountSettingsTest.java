package com.welrovio.Launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;


import com.com.bt.craigwatch.R;
import com.welrovio.Launcher1.LoginActivity;
import com.welrovio.Launcher1.ServerTest;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest extends ServerTest {

	@Before
	public void signIn() throws Exception {
		// The session becomes userId, which the screens send as z.
		UserSettings.userId = account("13800000008", "secret8", "Hal");
		// The old password is checked against this cached value with no server call, which is why
		// the toasts below need no wait.
		UserSettings.password = "secret8";
	}

	private static SettingChangepassActivity change(String old, String password, String again) {
		SettingChangepassActivity activity = Robolectric.buildActivity(SettingChangepassActivity.class).setup().get();
		type(activity, R.id.e1, old);
		type(activity, R.id.e2, password);
		type(activity, R.id.e3, again);
		activity.findViewById(R.id.btn).performClick();
		return activity;
	}

	// the right old password saves the new one: the next login takes it, and so does a second change
	@Test
	public void rightOldPasswordSavesNewOne() throws Exception {
		SettingChangepassActivity activity = change("secret8", "newpass8", "newpass8");
		assertEquals(LeftsideSettingActivity.class.getName(), name(nextStarted(activity)));
		assertEquals(activity.getString(R.string.SettingChangepassActivity_xgOK), ShadowToast.getTextOfLatestToast());
		assertEquals("1", call("/c/login", "m", "13800000008", "pwd", "newpass8").getString("state"));
		assertEquals("0", call("/c/login", "m", "13800000008", "pwd", "secret8").getString("state"));
		// Passes only if the cache now holds newpass8.
		nextStarted(change("newpass8", "third8", "third8"));
		assertEquals("1", call("/c/login", "m", "13800000008", "pwd", "third8").getString("state"));
	}

	// a wrong, empty or mismatched entry shows its message; the server's refusal (the password was changed
	// elsewhere) shows its own and closes the dialog
	@Test
	public void wrongOldEmptyAndMismatchShowTheirMessages() throws Exception {
		SettingChangepassActivity activity = change("wrong", "newpass8", "newpass8");
		assertEquals(activity.getString(R.string.SettingChangepassActivity_oldpwd_error),
				ShadowToast.getTextOfLatestToast());
		change("", "newpass8", "newpass8");
		assertEquals(activity.getString(R.string.SettingChangepassActivity_oldpwd), ShadowToast.getTextOfLatestToast());
		change("secret8", "newpass8", "other");
		assertEquals(activity.getString(R.string.SettingChangepassActivity_newpwds), ShadowToast.getTextOfLatestToast());
		// None of the refused entries reached the server: the first password still logs in.
		assertEquals("1", call("/c/login", "m", "13800000008", "pwd", "secret8").getString("state"));
		// Changed on the server only, so the cached secret8 passes the local check and only the
		// server refuses.
		call("/c/changePassword", "z", UserSettings.userId, "oldPassword", "secret8", "newPassword", "elsewhere8");
		SettingChangepassActivity refused = change("secret8", "newpass8", "newpass8");
		// The toast is the server's own message text.
		waitFor(() -> "wrong old password".equals(ShadowToast.getTextOfLatestToast()) && !refused.progressDialog.isShowing());
	}

	// logging out forgets the saved user and opens the login screen
	@Test
	public void logoutOpensLogin() throws Exception {
		LeftsideSettingActivity settings = Robolectric.buildActivity(LeftsideSettingActivity.class).setup().get();
		// Nine comma-separated fields, the session first.
		writeFile(settings.userInfoPath, UserSettings.userId + ",13800000008,secret8,Hal,60,175,x,2000-01-01,a@b.cn");
		settings.findViewById(R.id.login_out_btn).performClick();
		assertFalse(new File(settings.userInfoPath).exists());
		assertEquals("", UserSettings.userId);
		assertEquals(LoginActivity.class.getName(), name(shadowOf(settings).getNextStartedActivity()));
	}

	@Test
	public void logoutWithNoSavedUserShowsMessage() throws Exception {
		LeftsideSettingActivity settings = Robolectric.buildActivity(LeftsideSettingActivity.class).setup().get();
		// No saved-user file, so there is no one to log out.
		new File(settings.userInfoPath).delete();
		settings.findViewById(R.id.login_out_btn).performClick();
		assertEquals(settings.getString(R.string.SettingPersonInfoActivity_lgion), ShadowToast.getTextOfLatestToast());
	}
}
