package com.welrovio.Launcher2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.com.bt.craigwatch.R;
import com.welrovio.Launcher1.ServerTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutUpdateTest extends ServerTest {
	// a newer version on the server: the update dialog, the download, then the install intent
	@Test
	public void newerVersionDownloadsToInstall() throws Exception {
		byte[] apk = new byte[5000];
		// A non-zero last byte makes a download cut short or zero-padded to 5000 bytes differ from
		// the array.
		apk[4999] = 7;
		// The server offers 1.1 with this note as the message.
		server.holdUpdate("1.1", "Faster sync", apk);
		LeftsideAboutmeActivity about = Robolectric.buildActivity(LeftsideAboutmeActivity.class).setup().get();
		// the check shows its dialogs from the thread it runs on, and Robolectric shows windows
		// only from the main thread: the check runs there
		about.aboutmeHandler = new Handler(Looper.getMainLooper());
		about.findViewById(R.id.relative_new).performClick();
		// The update offer replaces the progress dialog as the latest one.
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Faster sync", shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent install = nextStarted(about);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install URI is a file path, and its bytes must match the offered file exactly.
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void noNewerVersionSaysUpToDate() throws Exception {
		// 1.0 is reported as not newer.
		server.holdUpdate("1.0", "Same", new byte[1]);
		LeftsideAboutmeActivity about = Robolectric.buildActivity(LeftsideAboutmeActivity.class).setup().get();
		about.findViewById(R.id.relative_new).performClick();
		String upToDate = about.getString(R.string.AboutMe_version);
		waitFor(() -> upToDate.equals(ShadowToast.getTextOfLatestToast()));
	}

	// no answer from the server: the check's dialog closes and says so
	@Test
	public void noServerAnswerClosesTheCheck() throws Exception {
		// A local port expected to have no listener, so the check gets no answer.
		System.setProperty("server.address", "http://127.0.0.1:9");
		LeftsideAboutmeActivity about = Robolectric.buildActivity(LeftsideAboutmeActivity.class).setup().get();
		about.findViewById(R.id.relative_new).performClick();
		String checkNetwork = about.getString(R.string.AboutMe_check_network);
		waitFor(() -> !about.progressdialog.isShowing() && checkNetwork.equals(ShadowToast.getTextOfLatestToast()));
	}
}
