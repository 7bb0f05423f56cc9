/*
 * Robolectric tests of two Pool framework rules the game relies on. The first checks that the
 * device id from Installation survives the loss of two of its stored copies. The second checks
 * that two order requests sent back to back give exactly one outcome. The order test first starts
 * the app, logs in and waits for the loginResult call to the page, so the user is logged in before
 * any order is made.
 */
package com.raldeto.king;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.sybevio.app.sdk.PoolProxyChannel;
import com.sybevio.app.sdk.framework.Installation;
import com.sybevio.app.sdk.framework.PoolPayCreateOrder;
import com.sybevio.app.sdk.framework.PoolPayInfo;
import com.sybevio.app.sdk.framework.PoolPayOrderInfo;
import com.sybevio.app.sdk.framework.PoolPayOrderListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The Pool framework's rules under the jobs: one device id, one order request at a time. */
public class PoolFrameworkTest extends AppTestBase {

	@Test
	public void deviceIdStaysAndIsRebuiltFromTheCopiesLeft() {
		Context context = RuntimeEnvironment.getApplication();
		String id = Installation.reportDeviceId(context);
		// A second read gives the same id, so the first call stored it.
		assertEquals(id, Installation.reportDeviceId(context));
		context.getSharedPreferences("INSTALLATION", 0).edit().clear().commit();
		// delete() returning true proves that reportDeviceId wrote this hidden file on external
		// storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), ".sys_public_config/INSTALLATION").delete());
		assertEquals(id, Installation.reportDeviceId(context));
		// Rebuilding the id also writes it back into the preference under install_info.
		assertEquals(id, context.getSharedPreferences("INSTALLATION", 0).getString("install_info", ""));
	}

	@Test
	public void orderCreationRunsOneAtATime() throws Exception {
		start();
		login("king001", "pass001");
		jsCall("loginResult");
		PoolPayInfo info = new PoolPayInfo();
		info.setProductID("gold60");
		info.setAmount("6");
		// A thread-safe list, because the listener's callbacks may arrive off the test thread.
		List<String> outcomes = new CopyOnWriteArrayList<>();
		PoolPayOrderListener listener = new PoolPayOrderListener() {
			@Override
			public void onCreateOrderSuccess(PoolPayOrderInfo order) {
				outcomes.add(order.getQueryId());
			}

			@Override
			public void onCreateOrderFailed(String msg) {
				outcomes.add(msg);
			}
		};
		String url = PoolProxyChannel.getInstance().createPayCreateOrderUrl();
		// The same info and url are used twice without waiting between the calls, and the second
		// request must give no callback at all, neither success nor failure.
		new PoolPayCreateOrder(info, "", url).createOrder(activity, listener);
		new PoolPayCreateOrder(info, "", url).createOrder(activity, listener);
		waitFor(() -> !outcomes.isEmpty());
		// After the first outcome, sleep and then drain the main looper so that a late second
		// callback would have landed before the count.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, outcomes.size());
		// The single outcome must be a query id, which starts with Q; a failure message would not.
		assertTrue(outcomes.get(0), outcomes.get(0).startsWith("Q"));
	}
}
