/*
 * Tests score submission from the score prompt and the Global Scorecard against a local HTTP
 * server. The server is started once per JVM on port 80, and its maps are emptied before each
 * test. toScorePrompt reaches the prompt by ending level 1 at once with a chosen kill count. The
 * tests then drive the name and email dialog through Start.dialog and read back what the server
 * kept under the game name AndroidZallaRen.
 */
package com.ZallaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.ScoreServer;

/** Submitting a score and the Global Scorecard, against the score server's stand-in. */
public class ScoreServerTest extends GameTest {

	/**
	 * Static, so later test instances don't start a second server on a port already bound, which
	 * would fail.
	 */
	static boolean started;

	public ScoreServerTest(String size) {
		super(size);
	}

	@Before
	public void server() throws Exception {
		if (!started) {
			ScoreServer.start(80);
			started = true;
		}
		ScoreServer.scores.clear();
		ScoreServer.submissions.set(0);
	}

	/** Loses level 1 with some kills, through the scorecard to the score prompt. */
	void toScorePrompt(int kills) {
		toMenu(false);
		toPlay(1);
		set("killed", kills);
		set("damage", 200);
		// A damage of 200 ends the game within two frames. The two CENTERs pass the game-over
		// screen and the scorecard.
		untilState(17, 2);
		p.press(CENTER);
		p.press(CENTER);
		frame();
		assertEquals(13, app.state);
	}

	Map<String, ScoreServer.Score> game() {
		return ScoreServer.scores.get("AndroidZallaRen");
	}

	@Test
	public void submittingSendsTheKeptNameAndEmailWithTheScore() {
		prefs("name", "Ann Lee");
		prefs("email", "ann@example.org");
		toScorePrompt(7);
		tapYes();
		// The dialog comes up filled with the name kept in preferences.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Ann Lee", ((EditText) dialog.findViewById(R.id.username_edit)).getText().toString());
		p.dialog(true, "Ann Lee", "ann@example.org");
		untilState(2, 50);
		// The server keeps the name with the space as an underscore, keyed by email, with the kill
		// count as the score. untilState(2) waits for the app to return to the menu after the
		// request.
		assertEquals(new ScoreServer.Score("Ann_Lee", 7), game().get("ann@example.org"));
		assertEquals(1, ScoreServer.submissions.get());
		frame();
		assertTrue(drawn(ZallaRen.btn_startgame1));
	}

	@Test
	public void anEmptyFieldAsksAgainAndSendsNothing() {
		toScorePrompt(3);
		// LEFT answers yes and opens the dialog. An empty email brings up a prompt instead of a
		// request.
		p.press(LEFT);
		p.dialog(true, "Bo", "");
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Please fill the fields", shadowOf(prompt).getTitle().toString());
		// dialog presses the prompt's single button, and a dialog shows again. Cancelling there
		// leaves the score prompt with nothing sent, and the kept name and email become empty
		// strings.
		p.dialog(true, null, null);
		assertTrue(((AlertDialog) ShadowAlertDialog.getLatestDialog()).isShowing());
		p.dialog(false, null, null);
		frames(5);
		assertEquals(13, app.state);
		assertNull(game());
		assertEquals("", prefs("name"));
		assertEquals("", prefs("email"));
	}

	@Test
	public void globalScorecardShowsTheServersRowsAndScrolls() throws Exception {
		// Seven players are put straight into the server's map, scoring 10 to 70.
		for (int i = 1; i <= 7; i++) {
			ScoreServer.scores.computeIfAbsent("AndroidZallaRen", g -> new ConcurrentHashMap<>())
					.put("p" + i + "@example.org", new ScoreServer.Score("P" + i, i * 10));
		}
		toMenu(false);
		tapRow(menuRows(), 4);
		assertEquals(24, app.state);
		p.press(LEFT);
		// LEFT on state 24 moves on to the list, state 244, once the server's reply is in.
		untilState(244, 50);
		frame();
		// Rows come highest score first, five at a time.
		int at = texts.indexOf("1. P7 70");
		assertEquals(Arrays.asList("1. P7 70", "2. P6 60", "3. P5 50", "4. P4 40", "5. P3 30"),
				texts.subList(at, at + 5));
		assertTrue(drawn(ZallaRen.arrd));
		p.press(DOWN);
		frame();
		assertEquals("2. P6 60", texts.get(at));
		// The tops of the up and down arrows on each screen. After DOWN the first row shown is
		// index 1, and four taps on the down arrow take it to 5, where empty places show as
		// dashes.
		int[] arrows = w == 240 ? new int[] { 115, 265 } : w == 320 ? new int[] { 215, 445 } : new int[] { 350, 770 };
		for (int i = 0; i < 4; i++) {
			p.tap(w / 2, arrows[1] + 5);
		}
		frame();
		assertEquals(5, get("gsSelectIndex"));
		assertEquals(Arrays.asList("6. P2 20", "7. P1 10", "8. -", "9. -", "10. -"),
				texts.subList(at, at + 5));
		// The up arrow steps back one row at once, without a frame.
		p.tap(w / 2, arrows[0] + 5);
		assertEquals(4, get("gsSelectIndex"));
		p.press(CENTER);
		assertEquals(2, app.state);
	}
}
