/*
 * Checks which page the app's WebView loads after start. It runs once with the app's own assets
 * and once with a param.conf that declares no SDK, reading the last loaded URL through
 * AppTestBase.
 */
package com.raldeto.king;

import static org.junit.Assert.assertEquals;

import android.content.res.AssetManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The start: README runs the first test with -Dverbose=true to show what the app does. */
public class StartTest extends AppTestBase {

	@Test
	public void startLoadsTheGameUrlFromTheChannelData() {
		start();
		System.out.println("Game page loaded into the WebView: " + lastUrl());
		assertEquals("http://127.0.0.1:8008/game/king_yd/index.html", lastUrl());
	}

	/** MainActivity reading a param.conf that says there is no SDK. */
	public static class NoSdkActivity extends MainActivity {
		/**
		 * Static because Robolectric creates the activity itself, so the test must set this before
		 * building it.
		 */
		static AssetManager assets;

		@Override
		public AssetManager getAssets() {
			return assets;
		}
	}

	@Test
	public void startWithoutSdkLoadsTheWhiteBagChannel() throws Exception {
		// A temp zip holding only assets/param.conf serves as the asset source, with hasSdk=false.
		File apk = File.createTempFile("nosdk", ".apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("assets/param.conf"));
			zip.write("hasSdk=false\n".getBytes(StandardCharsets.UTF_8));
		}
		NoSdkActivity.assets = new AssetManager();
		// getAssets returns only this manager, so NoSdkActivity sees none of the app's other
		// assets.
		NoSdkActivity.assets.addAssetPath(apk.getPath());
		activity = Robolectric.buildActivity(NoSdkActivity.class).setup().get();
		// The activity has been replaced, so webView must be looked up again for lastUrl.
		webView = activity.findViewById(id("ya_webview"));
		// The page loads asynchronously, so wait for the first URL before comparing.
		waitFor(() -> lastUrl() != null);
		assertEquals("http://center.test.example:8008/game/publish_whitebag/index.html", lastUrl());
	}
}
