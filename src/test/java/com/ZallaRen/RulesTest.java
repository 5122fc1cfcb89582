/*
 * Checks single rules under the jobs on every screen size. Replaying a level never lowers the
 * reached level. Enemy slot 5 fires for fourteen frames. A shot with sound off plays nothing.
 * Shooting the ambassador loses the boss level. Fields set by reflection reach each case quickly.
 */
package com.ZallaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules that the jobs rest on, where they branch or fail. */
public class RulesTest extends GameTest {

	public RulesTest(String size) {
		super(size);
	}

	@Test
	public void replayingALevelKeepsTheHigherReachedLevel() {
		prefs("pastlevel", "4");
		toMenu(false);
		toPlay(1);
		clearLevel();
		assertEquals(1, get("levelchange"));
		assertEquals("4", prefs("pastlevel"));
	}

	@Test
	public void enemyFiveFiresUntilItsOwnCounterReachesFourteen() {
		toMenu(false);
		toPlay(1);
		// These are the view's own arrays, so writing them changes the game directly. Slot 3 is
		// hidden with its counter at 1, and slot 5 is shown in pose 1 with its counter at 0. The
		// loop counts the frames until that pose ends.
		int[] shown = array("enamyd"), pose = array("enamydt"), counter = array("egc");
		shown[3] = 0;
		counter[3] = 1;
		shown[5] = 1;
		pose[5] = 1;
		counter[5] = 0;
		int frames = 0;
		while (pose[5] == 1 && frames < 30) {
			frame();
			frames++;
		}
		assertEquals(14, frames);
	}

	@Test
	public void withSoundOffAShotPlaysNoSound() {
		toMenu(false);
		toPlay(1);
		p.press(CENTER);
		frame();
		assertFalse(app.mshotsound.isPlaying());
	}

	@Test
	public void shootingTheAmbassadorLoses() {
		prefs("pastlevel", "4");
		toMenu(false);
		toPlay(4);
		clearLevel();
		assertEquals(5, get("levelgame"));
		for (int i = 0; i < 300 && get("levelchange") == 0; i++) {
			// Aims at the middle of the ambassador's bitmap and fires once on target; levelchange
			// 3 then marks the loss.
			if (!steer(get("mbx") + ZallaRen.mb.getWidth() / 2, get("mby") + ZallaRen.mb.getHeight() / 2)) {
				p.press(CENTER);
			}
			frame();
		}
		assertEquals(3, get("levelchange"));
		frame();
		assertTrue(texts.contains("You killed the ambassador!"));
		p.press(CENTER);
		assertEquals(17, app.state);
	}
}
