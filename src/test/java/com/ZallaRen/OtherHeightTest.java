/*
 * Opens the app at 480x1000, a height that no layout is made for. Checks that it falls back to
 * IntroView854 and reaches the sound prompt, state 11, within 40 frames.
 */
package com.ZallaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A screen whose height has no view of its own. */
@RunWith(RobolectricTestRunner.class)
public class OtherHeightTest {

	@Test
	public void anotherHeightGetsTheLargestViewAndStarts() {
		Start p = new Start();
		ZallaRen app = p.open("480x1000");
		assertTrue(app.h != 854 && p.view instanceof IntroView854);
		for (int i = 0; i < 40 && app.state != 11; i++) {
			p.frame();
		}
		assertEquals(11, app.state);
	}
}
