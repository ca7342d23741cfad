package com.welrovio.Launcher1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.standin.AppServer;
import com.welrovio.Launcher2.UserSettings;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

// base of the account, profile and record tests: the server stand-in, its accounts, waiting
public abstract class ServerTest {
	protected static final String SERVER = "http://203.0.113.10:8080";
	protected AppServer server;
	private String previousAddress;

	@Before
	public void startServer() throws IOException {
		// Saved so stopServer can put back the address that was set before this test.
		previousAddress = System.getProperty(HttpUtil.ADDRESS_PROPERTY);
		// UserSettings fields are static and outlive a test in the same JVM, so each test starts
		// signed out, with no nickname and in imperial units.
		UserSettings.userId = "";
		UserSettings.nickname = "";
		UserSettings.useMetric = false;
		server = AppServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
		if (previousAddress != null) {
			System.setProperty(HttpUtil.ADDRESS_PROPERTY, previousAddress);
		}
	}

	// registers the account on the stand-in, gives it the nickname, and returns a session
	public static String account(String phone, String password, String nickname) throws Exception {
		// Registration is posted as one pipe-separated text body, not as name/value fields like
		// call sends.
		HttpUtil.postText(SERVER + "/c/reg", "23|s|ip|dev|imsi|1|" + phone + "|1248|" + password + "|321");
		String session = call("/c/login", "m", phone, "pwd", password).getJSONObject("results").getString("session");
		call("/c/updateCustomerInfo", "z", session, "nickname", nickname);
		return session;
	}

	/**
	 * Arguments go in name, value pairs; a trailing name with no value is dropped, because the
	 * loop needs i + 1 in range.
	 */
	public static JSONObject call(String path, String... namesAndValues) throws Exception {
		HashMap params = new HashMap();
		for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
			params.put(namesAndValues[i], namesAndValues[i + 1]);
		}
		return new JSONObject(HttpUtil.request(SERVER + path, params));
	}

	// idles the main looper until the condition holds, for up to 10 s
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Checked once before any sleep, so a condition that already holds returns at once; 200
		// rounds of 50 ms make the 10 s.
		boolean met = condition.call();
		for (int i = 0; i < 200 && !met; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			met = condition.call();
		}
		assertTrue("timed out", met);
	}

	public static Intent nextStarted(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		// getNextStartedActivity takes the intent off the queue, so it is kept in the array the
		// moment it is not null.
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static String name(Intent intent) {
		return intent.getComponent().getClassName();
	}

	// the saved-user file that the screen's own userInfoPath names
	public static String userInfoPath(Object screen) throws Exception {
		// getDeclaredField finds only fields declared on the screen's own class, not inherited
		// ones.
		Field field = screen.getClass().getDeclaredField("userInfoPath");
		field.setAccessible(true);
		return (String) field.get(screen);
	}

	public static void writeFile(String path, String text) throws IOException {
		Files.createDirectories(Paths.get(path).getParent());
		Files.write(Paths.get(path), text.getBytes("UTF-8"));
	}

	public static String readFile(String path) throws IOException {
		// Trimmed so a trailing newline does not break the endsWith checks.
		return new String(Files.readAllBytes(Paths.get(path)), "UTF-8").trim();
	}
}
