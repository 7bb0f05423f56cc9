/*
 * Drives each entry point that the game page calls on YAPlatform through the real app against
 * StandInServer, logging in first through loggedIn where needed. Results are observed where the
 * app exposes them: the last javascript URL loaded into the WebView, started activities, log
 * lines, SharedPreferences, and what the server recorded. Network work runs on other threads, so
 * every check that depends on it waits through waitFor rather than asserting at once.
 */
package com.raldeto.king;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.bravitor.account.YDAccount;
import com.bravitor.account.YDCallBack;
import com.bravitor.pay.PayApp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The game page's calls into the app (YAPlatform), each through the whole app to the stand-in server. */
public class GamePageTest extends AppTestBase {
	/**
	 * Order JSON template in which %s is the amount; 6 gives a normal order, and 0 gives one the
	 * server refuses.
	 */
	static final String ORDER = "{\"openId\":\"100001\",\"playerId\":\"r1\",\"serverId\":\"s1\",\"productId\":\"gold60\","
			+ "\"productName\":\"60 gold\",\"amount\":%s,\"ext\":\"cp-1\"}";

	/**
	 * Waiting for loginResult makes sure the login round trip has finished before a test calls its
	 * next entry point.
	 */
	private void loggedIn() {
		start();
		login("king001", "pass001");
		jsCall("loginResult");
	}

	@Test
	public void loginReachesThePageWithTheCheckedToken() {
		start();
		login("king001", "pass001");
		String call = jsCall("loginResult");
		// Both the openId and a serverSign must reach the page, showing that the token came back
		// through the server check.
		assertTrue(call, call.contains("\"openId\":\"100001\"") && call.contains("serverSign"));
	}

	@Test
	public void logoutTellsTheGameOnceAndForgetsTheAccount() {
		loggedIn();
		new YAPlatform().logout();
		// Logout must start exactly one activity; the second poll finding none is how "once" is
		// checked.
		assertNotNull(shadowOf(activity).getNextStartedActivity());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// After logout, binding a game user id must fail, which is how the test sees that the
		// account was forgotten.
		assertFalse(YDAccount.getInstance().bindGameUserId("r1"));
	}

	@Test
	public void switchLoginDeliversTheNextLoginAsSwitchAccount() {
		loggedIn();
		new YAPlatform().switchLogin();
		submit("king002", "pass002");
		// The page must receive the second account's openId, and the log must show the switch
		// callback.
		waitFor(() -> lastUrl().contains("100002"));
		assertTrue(logged("onSwitchAccount"));
	}

	@Test
	public void payStartsThePayAppAndReportsTheUnpaidOrder() {
		loggedIn();
		List<String> answers = new ArrayList<>();
		YDCallBack game = YDAccount.mYDCallBack;
		// The proxy records each onPayResult message and then forwards every call to the original
		// callback, so the app behaves as usual while the test observes it.
		YDAccount.mYDCallBack = (YDCallBack) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{YDCallBack.class},
				(proxy, method, args) -> {
					if (method.getName().equals("onPayResult")) {
						answers.add((String) args[0]);
					}
					return method.invoke(game, args);
				});
		new YAPlatform().pay(String.format(ORDER, 6));
		waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// The amount 6 in the order reaches the pay screen as price 600.
		assertEquals(600, request.intent.getIntExtra("price", 0));
		assertTrue(request.intent.getStringExtra("orderId").startsWith("Q"));
		// PayApp.answer builds the pay screen's reply for this request; the recorded result then
		// shows the order as unpaid.
		shadowOf(activity).receiveResult(request.intent, PayApp.RESULT_CODE, PayApp.answer(request.intent));
		assertEquals("[未支付]", answers.toString());
		// The log line confirms that the confirm poller also reported the order as unpaid.
		waitFor(() -> logged("onPayResult...0 订单未支付"));
		// "" rather than the "-" default means the queryids key exists, but the confirm handler
		// has removed every id from it.
		assertEquals("", activity.getSharedPreferences("order_check_queryids", 0).getString("queryids", "-"));
	}

	@Test
	public void refusedOrderReachesTheGame() {
		loggedIn();
		new YAPlatform().pay(String.format(ORDER, 0));
		waitFor(() -> logged("onPayResult...0 bad product or amount"));
		// No pay screen may be started for a refused order.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void roleDataReachesTheAccountServerForTheLoggedInUid() {
		loggedIn();
		new YAPlatform().submitExtraData("{\"submitType\":2,\"playerId\":\"r77\",\"playerName\":\"Ann\",\"serverId\":\"s1\",\"playerLevel\":1}");
		// StandInServer.bindings maps a uid to a role id; the submitted role must arrive bound to
		// the logged-in uid 100001.
		waitFor(() -> "r77".equals(StandInServer.bindings.get("100001")));
	}

	@Test
	public void trackEventReachesTheReportServer() {
		start();
		new YAPlatform().trackEvent("{\"eventType\":\"tutorialDone\"}");
		waitFor(() -> {
			// Events are read under the list's own lock. The first tutorialDone event decides the
			// result, and it must carry the same device id the page can query.
			synchronized (StandInServer.events) {
				for (JSONObject event : StandInServer.events) {
					if (event.optString("eventType").equals("tutorialDone")) {
						return event.optString("deviceId").equals(YAPlatform.getDeviceId());
					}
				}
			}
			return false;
		});
	}

	@Test
	public void initDataAndDeviceIdAnswerThePage() {
		start();
		new YAPlatform().initData();
		assertTrue(jsCall("initData").contains("\"channelKey\":\"king_yd\""));
		String id = YAPlatform.getDeviceId();
		// The id must be 32 hex digits, an asterisk, five lowercase letters and then digits, and a
		// second call must return the same id.
		assertTrue(id, id.matches("[0-9a-f]{32}\\*[a-z]{5}[0-9]+"));
		assertEquals(id, YAPlatform.getDeviceId());
	}

	@Test
	public void realNameIsVerifiedAndKept() {
		loggedIn();
		YAPlatform page = new YAPlatform();
		page.checkRealName();
		// Before verification, the page is told the user is not verified.
		assertTrue(jsCall("checkRealNameResult").contains("not verified"));
		page.showRealNameVerify();
		// Idling lets the dialog posted to the main looper appear before ShadowAlertDialog fetches
		// it.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(id("u8_real_name"))).setText("张三");
		((EditText) dialog.findViewById(id("u8_id_card"))).setText("11010519491231002X");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(jsCall("realNameVerifyResult").contains("\"adult\":true"));
		page.checkRealName();
		// A fresh check still reports adult after the dialog, so the verification result is kept.
		assertTrue(jsCall("checkRealNameResult").contains("\"adult\":true"));
	}

	@Test
	public void shellCallsActOnThePage() {
		start();
		YAPlatform page = new YAPlatform();
		page.showAccountCenter();
		// The account center call must not start any activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
		View loading = activity.findViewById(id("ya_rlLoading"));
		YAPlatform.removeLoadingView();
		// removeLoadingView hides the loading overlay, and reloadGame shows it again.
		assertEquals(View.GONE, loading.getVisibility());
		YAPlatform.reloadGame();
		assertEquals(View.VISIBLE, loading.getVisibility());
		YAPlatform.printLog("hello");
		assertTrue(logged("printTSLog...hello"));
		page.openTestGameUrl();
		assertEquals("http://127.0.0.1:8008/game/king_yd/test.html", lastUrl());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The back key is handed to the page as an exitGame call.
		assertEquals("javascript:game.JSBridge.exitGame()", lastUrl());
		activity.callJS("f", "hello world");
		assertEquals("javascript:game.JSBridge.f(\"hello world\")", lastUrl());
		activity.callJS("f", "0123");
		// A numeric-looking argument still arrives quoted, so callJS always passes its argument as
		// a JS string literal.
		assertEquals("javascript:game.JSBridge.f(\"0123\")", lastUrl());
	}
}
