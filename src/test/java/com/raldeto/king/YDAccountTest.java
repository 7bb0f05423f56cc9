/*
 * Robolectric tests of the YD account SDK inside the app. They cover a refused login, a cancelled
 * login, a start without the phone permission, device activation being stored or not, and the exit
 * dialog. Each test checks what the SDK leaves behind: the screen's message, the loginResult call
 * to the page, log lines, the is_device_active preference or whether the activity is finishing.
 */
package com.raldeto.king;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.bravitor.account.YDAccount;
import com.bravitor.account.activity.AppConfig;
import com.bravitor.account.activity.LoginSDKActivity;
import com.bravitor.account.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The YD account SDK's own rules: the login screen, device activation and the exit dialog. */
public class YDAccountTest extends AppTestBase {

	@Test
	public void refusedLoginShowsTheServerMessageAndStays() {
		start();
		LoginSDKActivity screen = login("king001", "wrong");
		TextView msg = screen.findViewById(id("yd_msg"));
		// The server's reply arrives asynchronously, so wait until the message text is filled in
		// before reading it.
		waitFor(() -> msg.getText().length() > 0);
		assertEquals("账号或密码错误", msg.getText().toString());
		// A refused login keeps the login screen open.
		assertFalse(screen.isFinishing());
	}

	@Test
	public void cancelledLoginReachesTheGameAsAFailedCheck() {
		start();
		new YAPlatform().login();
		LoginSDKActivity screen = loginScreen();
		// Backing out must close the screen and still report to the page, as a failed check that
		// carries no openId.
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		String call = jsCall("loginResult");
		assertTrue(call, call.contains("loginCheckFailed") && !call.contains("\"openId\""));
	}

	/** YD's own permission request meets MainActivity's pending one; its result still finishes init. */
	@Test
	public void withoutThePhonePermissionInitFinishesFromThePermissionResult() {
		// With an empty list of requested permissions, the phone permission is absent for this
		// run.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.raldeto.king").requestedPermissions = new String[0];
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(logged("npp:"));
		// Init must still report code 1, even though it had to go through the permission result.
		assertTrue(logged("code:1 onInitResult"));
	}

	@Test
	public void answeredDeviceActivationIsRemembered() {
		start();
		// This wait is the whole check: it passes once the activation reply has stored the flag.
		waitFor(() -> PreferenceUtils.getPrefBoolean("is_device_active", false));
	}

	@Test
	public void failedDeviceActivationIsNotRemembered() {
		// Points the SDK at a local port that does not answer, so device activation fails.
		AppConfig.DEBUG_MODE_HOST = "http://127.0.0.1:1/";
		start();
		// Wait for the init failure to be logged before reading the flag, otherwise the check
		// could run before the request ends.
		waitFor(() -> logged("Acme Pay initSDK onFailure errorCode:-1"));
		assertFalse(PreferenceUtils.getPrefBoolean("is_device_active", false));
	}

	@Test
	public void exitDialogStaysOnCancelAndFinishesOnConfirm() {
		start();
		YDAccount.getInstance().exit();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper lets the click's work run before the activity's state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		YDAccount.getInstance().exit();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
