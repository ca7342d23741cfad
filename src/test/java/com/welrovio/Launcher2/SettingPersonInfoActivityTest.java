package com.welrovio.Launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.com.bt.craigwatch.R;
import com.welrovio.Launcher1.ServerTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingPersonInfoActivityTest extends ServerTest {
	// opens the edit screen that the row leads to
	private static <T extends Activity> T open(Activity info, int row, Class<T> screen) {
		info.findViewById(row).performClick();
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(screen.getName(), name(next));
		// The edit screen is built from the intent the row started, so it gets that intent's
		// extras.
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	// in imperial units: each edit reaches the server in metric, replaces the saved line and shows again in imperial
	@Test
	public void editsReachServerAndShowAgain() throws Exception {
		UserSettings.userId = account("13800000009", "secret9", "Ike");
		UserSettings.height = "175";
		UserSettings.weight = "60";
		UserSettings.birthday = "1990-1-2";
		UserSettings.gender = "";
		SettingPersonInfoActivity info = Robolectric.buildActivity(SettingPersonInfoActivity.class).setup().get();

		NicknameActivity nickname = open(info, R.id.nicknameLayout, NicknameActivity.class);
		type(nickname, R.id.nickname_edittext, "Ivy");
		nickname.findViewById(R.id.btn).performClick();
		waitFor(() -> UserSettings.nickname.equals("Ivy"));
		// The file write is queued on the handler's looper after the setting changes, so that
		// looper is run before the file is read.
		shadowOf(nickname.handler.getLooper()).idle();
		// the line the splash reads on the next start
		assertTrue(readFile(nickname.getFilesDir() + "/rwatchlzj/userInfo.txt").contains(",Ivy,"));

		info.findViewById(R.id.sexLayout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		String saved = userInfoPath(info), woman = "," + info.getString(R.string.SettingPersonInfoActivity_woman) + ",";
		waitFor(() -> readFile(saved).contains(woman));
		// The server keeps the woman choice as gender "1".
		waitFor(() -> call("/c/getCustomerInfo", "z", UserSettings.userId).getJSONObject("results").optString("gender").equals("1"));

		// A new screen reads the changed settings; the earlier one still shows the old values.
		info = Robolectric.buildActivity(SettingPersonInfoActivity.class).setup().get();
		HeightActivity height = open(info, R.id.heightLayout, HeightActivity.class);
		// The profile's 175 cm shows in whole inches: 175 / 2.54 = 68.9, shown as 68.
		assertEquals("68", text(height, R.id.height_edittext));
		// This overwrites the file with a line in no known layout, so the check below only passes
		// if the save writes a whole new line rather than editing a field in place.
		writeFile(userInfoPath(height), "the line saved at login");
		type(height, R.id.height_edittext, "70");
		height.findViewById(R.id.btn).performClick();
		// 70 in × 2.54 = 177.8 cm, and that metric value is what is kept and sent.
		waitFor(() -> UserSettings.height.equals("177.8"));
		// The worker's looper is run for the same reason: the file is written there.
		shadowOf(height.worker.getLooper()).idle();
		assertTrue(readFile(userInfoPath(height)).contains(",177.8,"));

		WeightActivity weight = open(info, R.id.weightLayout, WeightActivity.class);
		// 60 kg shows as 132 lb (60 × 2.2046 = 132.3, whole pounds).
		assertEquals("132", text(weight, R.id.tzEdit));
		type(weight, R.id.tzEdit, "150");
		weight.findViewById(R.id.btn).performClick();
		// 150 lb × 0.4536 = 68.0388… kg.
		waitFor(() -> UserSettings.weight.startsWith("68.0388"));

		BirthdayActivity birthday = open(info, R.id.birthdayLayout, BirthdayActivity.class);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The picker counts months from 0, so 2 is March. The saved date has no leading zeros:
		// "1991-3-4".
		picker.updateDate(1991, 2, 4);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		birthday.findViewById(R.id.birbtn).performClick();
		nextStarted(birthday);
		assertTrue(readFile(userInfoPath(birthday)).contains(",1991-3-4,"));

		JSONObject stored = call("/c/getCustomerInfo", "z", UserSettings.userId).getJSONObject("results");
		assertEquals("Ivy", stored.getString("nickname"));
		assertEquals(177.8, Double.parseDouble(stored.getString("height")), 0.01);
		assertEquals(68.04, Double.parseDouble(stored.getString("weight")), 0.01);
		assertEquals("1991-3-4", stored.getString("birthday"));

		info = Robolectric.buildActivity(SettingPersonInfoActivity.class).setup().get();
		assertEquals("Ivy", text(info, R.id.nickname1));
		assertEquals(info.getString(R.string.SettingPersonInfoActivity_woman), text(info, R.id.sex1));
		// Shown again in imperial units: 177.8 cm is 70 in, and 68.04 kg is 150 lb.
		assertEquals("70", text(info, R.id.height1));
		assertEquals("150", text(info, R.id.weight1));
		assertEquals("1991-3-4", text(info, R.id.birthday1));
	}

	// in imperial units, a profile with an empty height, weight and birthday (as the profile form can leave
	// it): the screen and the edit screens open and show them empty
	@Test
	public void emptyHeightAndWeightShowEmpty() {
		UserSettings.height = "";
		UserSettings.weight = "";
		UserSettings.birthday = "";
		SettingPersonInfoActivity info = Robolectric.buildActivity(SettingPersonInfoActivity.class).setup().get();
		assertEquals("", text(info, R.id.height1));
		assertEquals("In", text(info, R.id.height_cm));
		assertEquals("", text(info, R.id.weight1));
		assertEquals("", text(open(info, R.id.heightLayout, HeightActivity.class), R.id.height_edittext));
		assertEquals("", text(open(info, R.id.weightLayout, WeightActivity.class), R.id.tzEdit));
		assertEquals("", text(open(info, R.id.birthdayLayout, BirthdayActivity.class), R.id.birtext));
	}

	// in imperial units, a session that the server no longer knows: each save, of an empty height and weight
	// too, closes its dialog and shows the server's message; a weight that is no number is not sent
	@Test
	public void refusedSavesShowTheServersMessage() throws Exception {
		// An id the server does not accept, so every save comes back refused.
		UserSettings.userId = "expired";
		UserSettings.height = "";
		UserSettings.weight = "";
		SettingPersonInfoActivity info = Robolectric.buildActivity(SettingPersonInfoActivity.class).setup().get();
		saveRefused(open(info, R.id.nicknameLayout, NicknameActivity.class), 1);
		saveRefused(open(info, R.id.heightLayout, HeightActivity.class), 2);
		saveRefused(open(info, R.id.weightLayout, WeightActivity.class), 3);
		WeightActivity weight = open(info, R.id.weightLayout, WeightActivity.class);
		type(weight, R.id.tzEdit, ".");
		weight.findViewById(R.id.btn).performClick();
		// Three refused saves came before, so this is the fourth toast. It is the app's own
		// message, since the "." weight never reaches the server.
		waitFor(() -> ShadowToast.shownToastCount() == 4 && !weight.progressDialog.isShowing());
		assertEquals(weight.getString(R.string.UserReister_msg), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * toasts is the running total of toasts in the test, so each wait sees its own save's toast
	 * rather than an earlier one.
	 */
	private static void saveRefused(Activity screen, int toasts) throws Exception {
		screen.findViewById(R.id.btn).performClick();
		waitFor(() -> ShadowToast.shownToastCount() == toasts && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("session expired", ShadowToast.getTextOfLatestToast());
	}
}
