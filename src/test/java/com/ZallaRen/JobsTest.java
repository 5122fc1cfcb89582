/*
 * Plays each main job of the game end to end on every screen size: loading and the sound prompt,
 * the main menu and its pages, the sound toggle, the top scores, starting, playing, losing and
 * winning levels, pausing, saved progress and exit. Each test opens a new app through GameTest's
 * helpers. It checks screen state numbers, fields read by reflection, and what the last frame
 * drew. Preferences written before the app opens set up kept scores and the reached level.
 */
package com.ZallaRen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** One test for each job that shared/JOBS.md lists, on each screen. */
public class JobsTest extends GameTest {

	public JobsTest(String size) {
		super(size);
	}

	@Test
	public void startLoadsAsksForSoundShowsIntroThenMenu() {
		open();
		// The app stays in state 0 for at least ten frames, then reaches the sound prompt, state
		// 11, within thirty more.
		assertEquals(0, app.state);
		frames(10);
		assertEquals(0, app.state);
		untilState(11, 30);
		frame();
		assertTrue(drawn(ZallaRen.ensound));
		tapYes();
		assertEquals(1, app.state);
		// Yes leaves sound at 0, the value the toggle test shows to mean the music plays.
		assertEquals(0, app.sound);
		frame();
		assertTrue(drawn(ZallaRen.intro) || drawn(ZallaRen.introb));
		assertTrue(app.introsound.isPlaying());
		// A tap anywhere leaves the intro for the main menu, state 2, within one frame.
		p.tap(w / 2, h / 2);
		frame();
		assertEquals(2, app.state);
		assertTrue(drawn(ZallaRen.btn_startgame1));
	}

	@Test
	public void mainMenuMovesWrapsAndOpens() {
		toMenu(true);
		p.press(UP);
		frame();
		// UP from the first row wraps to the last, index 6, the exit row.
		assertEquals(6, get("menuSelectIndex"));
		assertTrue(drawn(ZallaRen.btn_exit1));
		p.press(DOWN);
		p.press(DOWN);
		p.press(DOWN);
		p.press(DOWN);
		frame();
		// Four DOWNs from 6 wrap round: 0, 1, 2, 3.
		assertEquals(3, get("menuSelectIndex"));
		assertTrue(drawn(ZallaRen.btn_topscore1));
		p.press(CENTER);
		frame();
		// Row 3 opens the top score page, state 23, and CENTER leaves it. A tap on row 4 then
		// switches to state 24 at once, without a frame.
		assertEquals(23, app.state);
		p.press(CENTER);
		tapRow(menuRows(), 4);
		assertEquals(24, app.state);
	}

	@Test
	public void instructionsAndAboutGoBackOnAnyKeyOrTap() {
		toMenu(true);
		tapRow(menuRows(), 1);
		frame();
		// The left key, like the tap later, returns to the menu at once, without a frame.
		assertEquals(21, app.state);
		assertTrue(drawn(ZallaRen.introduction) || drawn(ZallaRen.introductionb));
		p.press(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(2, app.state);
		// The tap left the selection on row 1, so four DOWNs land on row 5, which opens state 25.
		for (int i = 0; i < 4; i++) {
			p.press(DOWN);
		}
		p.press(CENTER);
		frame();
		assertEquals(25, app.state);
		assertTrue(drawn(ZallaRen.btn_about1));
		p.tap(w / 2, h / 2);
		assertEquals(2, app.state);
	}

	@Test
	public void soundToggleStopsAndStartsTheMusic() {
		toMenu(true);
		frame();
		assertTrue(app.introsound.isPlaying());
		// Two DOWNs from row 0 reach row 2, the sound toggle.
		p.press(DOWN);
		p.press(DOWN);
		p.press(CENTER);
		frames(2);
		assertEquals(1, app.sound);
		assertFalse(app.introsound.isPlaying());
		assertTrue(drawn(ZallaRen.btn_soundoff1));
		// Tapping the same row switches back: sound returns to 0 and the music plays again.
		tapRow(menuRows(), 2);
		frame();
		assertEquals(0, app.sound);
		assertTrue(app.introsound.isPlaying());
		assertTrue(drawn(ZallaRen.btn_soundon1));
	}

	@Test
	public void topScoreListsTheFiveKeptScores() {
		// All five kept scores are one preference string of values joined by |, read when the app
		// opens.
		prefs("gamemode1", "90|70|50|30|10");
		toMenu(false);
		for (int i = 0; i < 3; i++) {
			p.press(DOWN);
		}
		p.press(CENTER);
		frame();
		assertEquals(23, app.state);
		int at = texts.indexOf("Top5");
		assertTrue(at >= 0);
		// After the Top5 heading one more text is skipped, then rank and score alternate for the
		// five rows.
		assertEquals(texts.subList(at + 2, at + 12).toString(), "[1, 90, 2, 70, 3, 50, 4, 30, 5, 10]");
		p.tap(w / 2, h / 2);
		assertEquals(2, app.state);
	}

	@Test
	public void startGameLocksLevelsBriefsAndAShotKills() {
		toMenu(true);
		p.press(CENTER);
		frame();
		assertEquals(20, app.state);
		// The first CENTER after the menu shows a story page, the second keeps state 20 and the
		// third reaches the level select.
		assertTrue(texts.contains("Sustained urban combat"));
		p.press(CENTER);
		frame();
		assertEquals(20, app.state);
		p.press(CENTER);
		frame();
		assertEquals(3, app.state);
		// On a fresh start only level 1 is open, so three levels show the lock.
		assertEquals(3, count(ZallaRen.lock));
		p.press(DOWN);
		// Neither DOWN nor a tap moves onto a locked row, so levelslt stays 0 and the state stays
		// 3.
		assertEquals(0, get("levelslt"));
		tapRow(shortRows(), 1);
		assertEquals(3, app.state);
		tapRow(shortRows(), 0);
		// Tapping row 0 starts level 1 through state 7778; two frames later its briefing shows.
		assertEquals(7778, app.state);
		frames(2);
		assertEquals(1, get("ingame"));
		assertEquals(2, get("levelchange"));
		assertTrue(drawn(ZallaRen.btn_lv1b));
		assertTrue(texts.contains("Information has reached"));
		p.tap(w / 2, h / 2);
		frame();
		assertEquals(0, get("levelchange"));
		assertEquals(0, get("killed"));
		// Kept so that its state can be checked after the kill has replaced it.
		MediaPlayer first = app.mshotsound;
		killOne();
		assertEquals(2, array("enamyd")[0]);
		assertTrue(app.mshotsound.isPlaying());
		// each shot's player replaces the last one, which is released
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
	}

	@Test
	public void playMovesWithThePadFiresWithTheButtonAndClearsALevel() {
		toMenu(false);
		toPlay(1);
		// the touch pad: its right arrow moves the sight while the finger stays down
		int[] pad = w == 240 ? new int[] { 0, 215, 41, 32 }
				: w == 320 ? new int[] { 0, 349, 50, 40 } : new int[] { 0, 592 + h - 800, 90, 60 };
		// pad holds the pad's top, the left edge of its middle column and a cell size. The right
		// arrow is the cell right of the middle one. For example, on 320x480 it is tapped at x =
		// 50+40+20 = 110, y = 349+40+20 = 409. On the 480-wide screens the pad's top moves with
		// the height: 646 on 854.
		int x = get("x");
		p.touch(MotionEvent.ACTION_DOWN, pad[2] + pad[3] + pad[3] / 2, pad[1] + pad[3] + pad[3] / 2);
		// The sight moves while the finger stays down. One frame after the lift it must have
		// stopped, so the next frame leaves x as it was.
		frames(3);
		assertTrue(drawn(ZallaRen.nar));
		p.touch(MotionEvent.ACTION_UP, pad[2] + pad[3] + pad[3] / 2, pad[1] + pad[3] + pad[3] / 2);
		frame();
		int moved = get("x");
		frame();
		assertTrue(moved > x);
		assertEquals(moved, get("x"));
		// the fire button in the pad's middle
		aimAtFirstEnemy();
		set("killed", get("pass") - 1);
		for (int i = 0; i < 200 && get("levelchange") == 0; i++) {
			// Fire taps at the middle cell, x = 70 on 320x480, once a frame. With killed one below
			// pass, the first kill ends the level (levelchange 1) and brings up the scorecard.
			p.tap(pad[2] + pad[3] / 2, pad[1] + pad[3] + pad[3] / 2);
			frame();
		}
		assertEquals(1, get("levelchange"));
		assertEquals(get("pass"), get("killed"));
		frame();
		assertTrue(texts.contains("Scorecard"));
		assertTrue(texts.contains("Killed: " + get("pass")));
		assertTrue(texts.contains("Total Score: " + get("score")));
		// CENTER on the scorecard goes on to the next level's briefing.
		p.press(CENTER);
		frame();
		assertEquals(2, get("levelgame"));
		assertEquals(2, get("levelchange"));
		assertTrue(drawn(ZallaRen.btn_lv2b));
	}

	@Test
	public void loseOnDamageShowsScorecardThenScorePrompt() {
		toMenu(false);
		toPlay(1);
		set("damage", 190);
		untilState(17, 400);
		assertEquals(0, get("ingame"));
		frame();
		assertTrue(drawn(ZallaRen.gf) || drawn(ZallaRen.gfb));
		p.press(CENTER);
		frame();
		// CENTER moves from game over to the scorecard, state 170. A tap then opens the score
		// prompt, state 13, and No returns to the menu.
		assertEquals(170, app.state);
		assertTrue(texts.contains("Killed: 0"));
		p.tap(w / 2, h / 2);
		frame();
		assertEquals(13, app.state);
		assertTrue(texts.contains("Submit your"));
		tapNo();
		assertEquals(2, app.state);
	}

	@Test
	public void winBossShotOpensScorePromptAndLeavesFourLevels() {
		// A reached level of 4 opens every level, so toPlay can pick level 4.
		prefs("pastlevel", "4");
		toMenu(false);
		toPlay(4);
		clearLevel();
		assertEquals(5, get("levelgame"));
		// Clearing level 4 leads into level 5, yet the kept reached level stays 4.
		assertEquals("4", prefs("pastlevel"));
		// the boss leans out from behind the ambassador to fire: then his head's left side can
		// be shot, left of the ambassador's head
		for (int i = 0; i < 600 && get("end") == 0; i++) {
			// While sl is 0 the sight aims at the head. Otherwise it aims midway between the head
			// and the ambassador, less 1.5. It fires only when sl is 2 and x lies from head-1 to
			// ambassador-2. For example, with head 100 and ambassador 140 it aims at 118 and may
			// fire for x from 99 to 138.
			int head = get("ehx"), ambassador = get("mhx");
			int y = get("ehy") + ZallaRen.ehead.getHeight() / 2;
			if (!steer(get("sl") == 0 ? head : (head + ambassador - 3) / 2, y) && get("sl") == 2
					&& get("x") >= head - 1 && get("x") <= ambassador - 2) {
				p.press(CENTER);
			}
			frame();
		}
		assertEquals(1, get("end"));
		// After end turns 1 the scorecard comes within 20 frames. CENTER then shows the win
		// screen, state 18, and another CENTER opens the score prompt at once.
		for (int i = 0; i < 20 && get("levelchange") == 0; i++) {
			frame();
		}
		frame();
		assertTrue(texts.contains("Scorecard"));
		p.press(CENTER);
		frame();
		assertEquals(18, app.state);
		assertTrue(drawn(ZallaRen.gs) || drawn(ZallaRen.gsb));
		p.press(CENTER);
		assertEquals(13, app.state);
		p.press(RIGHT);
		p.press(CENTER);
		p.press(CENTER);
		frame();
		assertEquals(3, app.state);
		assertEquals(0, count(ZallaRen.lock));
		// DOWN stops at the last open row rather than wrapping, so six presses end on row 3, level
		// 4.
		for (int i = 0; i < 6; i++) {
			p.press(DOWN);
		}
		assertEquals(3, get("levelslt"));
		p.press(CENTER);
		frame();
		assertEquals(4, get("levelgame"));
		assertEquals("4", prefs("pastlevel"));
	}

	@Test
	public void pauseFreezesAndThePauseMenuContinuesRestartsOrLeaves() {
		toMenu(false);
		toPlay(1);
		p.press(KeyEvent.KEYCODE_BACK);
		// BACK toggles pause. While paused the view asks for no redraw, so frame() returns false
		// and gc, which grows by one a frame, stays as it was.
		assertEquals(1, get("paused"));
		frame();
		assertTrue(drawn(ZallaRen.btn_play0));
		int gc = get("gc");
		assertFalse(p.frame());
		assertEquals(gc, get("gc"));
		p.press(KeyEvent.KEYCODE_BACK);
		frames(2);
		assertEquals(gc + 2, get("gc"));
		// the pause button
		int[] pause = w == 240 ? new int[] { 207, 0 } : w == 320 ? new int[] { 277, 0 } : new int[] { 415, 5 };
		// pause holds the pause button's left and top on each screen. A tap 10 pixels inside
		// toggles pause as BACK does.
		p.tap(pause[0] + 10, pause[1] + 10);
		assertEquals(1, get("paused"));
		frame();
		assertFalse(p.frame());
		p.tap(pause[0] + 10, pause[1] + 10);
		frame();
		assertEquals(0, get("paused"));
		// MENU opens the pause menu; Continue goes on with the same game
		set("killed", 3);
		// killed is set to 3 first, so the checks after Continue can see that the same game goes
		// on.
		p.press(KeyEvent.KEYCODE_MENU);
		frame();
		assertEquals(100, app.state);
		assertEquals(0, get("ingame"));
		assertTrue(drawn(ZallaRen.btn_continue1));
		p.press(CENTER);
		frame();
		assertEquals(1, get("ingame"));
		assertEquals(3, get("killed"));
		// the back button opens it too; Main Menu then offers Continue
		p.tap(pause[0] - 20, pause[1] + 10);
		frame();
		assertEquals(100, app.state);
		// Row 2 of the pause menu leads to the main menu, whose first row then offers Continue.
		p.press(DOWN);
		p.press(DOWN);
		p.press(CENTER);
		frame();
		assertEquals(2, app.state);
		assertTrue(drawn(ZallaRen.btn_continue1));
		p.press(CENTER);
		frame();
		assertEquals(1, get("ingame"));
		assertEquals(3, get("killed"));
		// New Game goes back to the story
		p.press(KeyEvent.KEYCODE_MENU);
		// Row 1 of the pause menu switches to the story, state 20, at once.
		tapRow(shortRows(), 1);
		assertEquals(20, app.state);
	}

	@Test
	public void progressIsKeptAndReadAgainAtTheNextStart() {
		toMenu(false);
		toPlay(1);
		clearLevel();
		int score = get("score");
		assertTrue(score > 0);
		// Clearing a level writes the kept scores and the reached level straight away: the new
		// score first, the four other places 0.
		assertEquals(score + "|0|0|0|0", prefs("gamemode1"));
		assertEquals("2", prefs("pastlevel"));

		// A second Start opens a new app. Preferences kept within the test stay, so this plays as
		// a restart.
		p = new Start();
		toMenu(false);
		assertArrayEquals(new String[] { "" + score, "0", "0", "0", "0" }, app.topscore1);
		p.press(CENTER);
		p.press(CENTER);
		frame();
		assertEquals(3, app.state);
		// With level 2 reached, two levels stay locked and DOWN stops at row 1.
		assertEquals(2, count(ZallaRen.lock));
		p.press(DOWN);
		p.press(DOWN);
		assertEquals(1, get("levelslt"));
	}

	@Test
	public void exitStopsTheSoundsAndEndsTheProcess() {
		toMenu(true);
		frame();
		assertTrue(app.introsound.isPlaying());
		// UP from the first row selects Exit. CENTER sets state 26 at once, and the next frame
		// ends the process with the music stopped.
		p.press(UP);
		p.press(CENTER);
		assertEquals(26, app.state);
		p.frames(1);
		assertTrue(p.exited);
		assertFalse(app.introsound.isPlaying());
	}
}
