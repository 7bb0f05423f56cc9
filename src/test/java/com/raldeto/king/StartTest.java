package com.raldeto.king;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The start: README runs this with -Dverbose=true to show what the app does. */
public class StartTest extends AppTestBase {

	@Test
	public void startLoadsTheGameUrlFromTheChannelData() {
		start();
		assertEquals("http://127.0.0.1:8008/game/king_yd/index.html", lastUrl());
	}
}
