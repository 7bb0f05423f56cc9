package com.raldeto.king;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.bravitor.account.activity.AppConfig;
import com.bravitor.account.activity.LoginSDKActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Boots the app as its host does: the stand-in server up, AppConfig.DEBUG_MODE_HOST pointing at it,
 * MainActivity started and its permission request answered as a user would.
 * With -Dverbose=true the app's log goes to the console.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	static final String SERVER = "http://127.0.0.1:8008/";
	MainActivity activity;
	WebView webView;

	@Before
	public void server() throws Exception {
		if (Boolean.getBoolean("verbose")) {
			ShadowLog.stream = System.out;
		}
		StandInServer.start();
		AppConfig.DEBUG_MODE_HOST = SERVER;
	}

	/** Starts the app and waits until the game page is loaded. */
	void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		webView = activity.findViewById(id("ya_webview"));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		activity.onRequestPermissionsResult(200, PERMISSIONS, new int[]{0, 0});
		shadowOf(activity).clearNextStartedActivities();
		waitFor(() -> lastUrl() != null);
	}

	/** Opens the login screen through the game page's login call and submits an account. */
	LoginSDKActivity login(String account, String password) {
		new YAPlatform().login();
		return submit(account, password);
	}

	/** Fills in and submits the login screen the app has just opened. */
	LoginSDKActivity submit(String account, String password) {
		LoginSDKActivity screen = loginScreen();
		((EditText) screen.findViewById(id("yd_account"))).setText(account);
		((EditText) screen.findViewById(id("yd_password"))).setText(password);
		screen.findViewById(id("yd_login")).performClick();
		return screen;
	}

	LoginSDKActivity loginScreen() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		shadowOf(activity).clearNextStartedActivities();
		return Robolectric.buildActivity(LoginSDKActivity.class, intent).setup().get();
	}

	static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.startsWith(text)) {
				return true;
			}
		}
		return false;
	}

	/** Waits for the page to be called with func and returns the call. */
	String jsCall(String func) {
		String prefix = "javascript:game.JSBridge." + func + "(";
		waitFor(() -> lastUrl() != null && lastUrl().startsWith(prefix));
		return lastUrl();
	}

	String lastUrl() {
		return shadowOf(webView).getLastLoadedUrl();
	}

	static int id(String name) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.raldeto.king");
	}

	/** Idles the main looper until the condition holds (network work runs on other threads). */
	static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 750; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
		fail("timed out");
	}
}
