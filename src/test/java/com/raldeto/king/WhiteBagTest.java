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

public class WhiteBagTest extends AppTestBase {

	public static class NoSdkActivity extends MainActivity {
		static AssetManager assets;

		@Override
		public AssetManager getAssets() {
			return assets;
		}
	}

	@Test
	public void startWithoutSdk() throws Exception {
		File apk = File.createTempFile("nosdk", ".apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("assets/param.conf"));
			zip.write("hasSdk=false\n".getBytes(StandardCharsets.UTF_8));
		}
		AssetManager am = new AssetManager();
		am.addAssetPath(apk.getPath());
		NoSdkActivity.assets = am;
		activity = Robolectric.buildActivity(NoSdkActivity.class).setup().get();
		webView = activity.findViewById(id("ya_webview"));
		waitFor(() -> lastUrl() != null);
		assertEquals("http://center.test.example:8008/game/publish_whitebag/index.html", lastUrl());
	}
}
