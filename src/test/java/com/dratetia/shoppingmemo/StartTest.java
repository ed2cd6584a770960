/*
 * Checks the first start: the process is expected to be killed, and the sample rows must appear on
 * screen and in storage exactly once.
 */
package com.dratetia.shoppingmemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Expected shopping rows at first start, with headers in brackets; other tests build their
	 * expectations from it.
	 */
	static final List<String> SAMPLES = Arrays.asList("[가까운 곳]", "우유", "계란", "두부", "대파", "[중간 거리]", "세제", "[먼 곳]", "운동화", "전기밥솥");

	@Test
	public void startRefusesTheLicenceAndShowsTheSamplesOnce() {
		Screen screen = new Screen();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(SAMPLES, Screen.rows(screen.list()));
		assertEquals(SAMPLES, screen.shoppingTable());
		assertEquals(4, screen.completeTable().size());
		screen.close();

		// A second start adds no second copy of the samples, and the log keeps its 4 rows.
		Screen again = new Screen();
		assertEquals(SAMPLES, Screen.rows(again.list()));
		assertEquals(4, again.completeTable().size());
		again.close();
	}
}
