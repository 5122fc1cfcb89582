/*
 * Shared base for the screen-size tests: the runner makes one instance per row of screens(), and
 * each instance drives the app through a Start and reads the view's private fields by reflection.
 * open() must run first, because it sets app, w and h and swaps in a recording Canvas. frame()
 * then clears texts and bitmaps, so they hold only the newest frame's draws. The helpers build on
 * one another (toMenu, then toPlay, then killOne and clearLevel), and steer keeps the key it holds
 * in held, so a key is always released before another is held.
 */
package com.ZallaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.RuntimeEnvironment;

/** Plays the game through the start, on each of the four screens. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public abstract class GameTest {

	static final int UP = KeyEvent.KEYCODE_DPAD_UP, DOWN = KeyEvent.KEYCODE_DPAD_DOWN,
			LEFT = KeyEvent.KEYCODE_DPAD_LEFT, RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT,
			CENTER = KeyEvent.KEYCODE_DPAD_CENTER;

	/**
	 * The name pattern labels each run with its size string, which the runner passes to the
	 * subclass constructor.
	 */
	@Parameters(name = "{0}")
	public static List<Object[]> screens() {
		return Arrays.asList(new Object[][] { { "240x320" }, { "320x480" }, { "480x800" },
				{ "480x854" } });
	}

	final String size;
	/**
	 * One test replaces this with a new Start to open the app a second time over the same
	 * preferences.
	 */
	Start p = new Start();
	ZallaRen app;
	int w, h;
	/** The texts and bitmaps that the last frame drew. */
	final List<String> texts = new ArrayList<>();
	final List<Bitmap> bitmaps = new ArrayList<>();
	/** The D-pad key held down, 0 for none. */
	int held;

	GameTest(String size) {
		this.size = size;
	}

	/** The top of the main menu's first row and the rows' height, as the views lay them out. */
	int[] menuRows() {
		// Any width other than 240 or 320 gets the last pair. For example, on a 320-wide screen
		// tapRow(menuRows(), 2) taps at y = 170 + 40*2 + 20 = 270.
		return w == 240 ? new int[] { 100, 31 } : w == 320 ? new int[] { 170, 40 } : new int[] { 280, 70 };
	}

	/** The same for the level select and the pause menu. */
	int[] shortRows() {
		// Only the 240-wide screen differs from menuRows, with rows 2 pixels taller.
		return w == 240 ? new int[] { 100, 33 } : menuRows();
	}

	void tapRow(int[] rows, int i) {
		// Rows count from 0, and the tap lands at the horizontal middle and the vertical middle of
		// row i.
		p.tap(w / 2, rows[0] + rows[1] * i + rows[1] / 2);
	}

	void tapYes() {
		// Five pixels in from the bottom left corner, where the prompts take their yes answer.
		p.tap(5, h - 5);
	}

	void tapNo() {
		p.tap(w - 5, h - 5);
	}

	static void prefs(String key, String value) {
		// The game's preferences file is data1. commit writes synchronously, so a value set before
		// open() is there when the app reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("data1", 0).edit()
				.putString(key, value).commit();
	}

	static String prefs(String key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences("data1", 0)
				.getString(key, null);
	}

	ZallaRen open() {
		app = p.open(size);
		w = app.w;
		h = app.h;
		// The new canvas would start with the bitmap's density, so the old canvas's density is
		// carried over and bitmaps are scaled as before.
		int density = p.canvas.getDensity();
		// Records every text and bitmap drawn and still draws them, so saved screens stay right.
		// Only these two overloads are recorded, so draws through other overloads are missing from
		// texts and bitmaps.
		p.canvas = new Canvas(p.screen) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
				super.drawText(text, x, y, paint);
			}

			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				bitmaps.add(bitmap);
				super.drawBitmap(bitmap, left, top, paint);
			}
		};
		p.canvas.setDensity(density);
		return app;
	}

	/** Draws the next frame, which the game's own timer asks for. */
	void frame() {
		texts.clear();
		bitmaps.clear();
		// Fails when no redraw request comes within Start.frame's wait, as happens while the game
		// is paused.
		assertTrue("the view asks for a redraw", p.frame());
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame();
		}
	}

	boolean drawn(Bitmap b) {
		return bitmaps.contains(b);
	}

	int count(Bitmap b) {
		int n = 0;
		for (Bitmap d : bitmaps) {
			// Counts by identity, so one Bitmap drawn three times counts 3, as the lock on three
			// locked levels does.
			n += d == b ? 1 : 0;
		}
		return n;
	}

	/** Waits up to max frames for the screen state. */
	void untilState(int state, int max) {
		// Stops as soon as the state is reached; otherwise the assert reports the state that was
		// reached after max frames.
		for (int i = 0; i < max && app.state != state; i++) {
			frame();
		}
		assertEquals(state, app.state);
	}

	/** From the start to the main menu, answering the sound prompt with its keys. */
	void toMenu(boolean sound) {
		open();
		// At state 11 the sound prompt waits: UP picks yes and DOWN picks no, and CENTER confirms.
		untilState(11, 40);
		p.press(sound ? UP : DOWN);
		frame();
		p.press(CENTER);
		frame();
		assertEquals(2, app.state);
	}

	/** From the main menu through the story's two pages and the level select into play of the level. */
	void toPlay(int level) {
		p.press(CENTER);
		frame();
		assertEquals(20, app.state);
		for (int page = 1; page <= 2; page++) {
			p.press(CENTER);
			frame();
		}
		assertEquals(3, app.state);
		// Each DOWN moves the level select one row, so level n takes n-1 presses. The asserts
		// check that the chosen level's briefing (levelchange 2) shows, and the last CENTER closes
		// it so play starts.
		for (int i = 1; i < level; i++) {
			p.press(DOWN);
		}
		p.press(CENTER);
		frame();
		assertEquals(2, get("levelchange"));
		assertEquals(level, get("levelgame"));
		p.press(CENTER);
		frame();
		assertEquals(0, get("levelchange"));
	}

	/**
	 * Looks only at fields declared on the view's own class, not its superclasses. A wrong name
	 * fails the test instead of throwing a checked exception.
	 */
	Object field(String name) {
		try {
			Field f = p.view.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(p.view);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	int get(String name) {
		// Field.get boxes an int field as Integer; any other type fails with ClassCastException.
		return (Integer) field(name);
	}

	int[] array(String name) {
		return (int[]) field(name);
	}

	void set(String name, int value) {
		try {
			Field f = p.view.getClass().getDeclaredField(name);
			f.setAccessible(true);
			// Writes the live field, so the game uses the new value at its next frame. clearLevel
			// uses this to skip all but the last kill.
			f.setInt(p.view, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Where a shot lands: the middle of the sight. */
	int shotY() {
		// Only y is offset, by half the zx bitmap's height; steer compares x with the field x as
		// it stands.
		return get("y") + ZallaRen.zx.getHeight() / 2;
	}

	/** How far the sight moves in a frame: each view has its own steps, smaller at the boss. */
	int step() {
		// For example, level 5 on a 320-wide screen moves 3 pixels a frame, and any other level
		// there moves 10.
		int[] steps = w == 240 ? new int[] { 8, 2 } : w == 320 ? new int[] { 10, 3 } : new int[] { 16, 4 };
		return steps[get("levelgame") == 5 ? 1 : 0];
	}

	/** Holds the D-pad key that moves the shot toward (x, y); returns false once it is there. */
	boolean steer(int x, int y) {
		int key = 0;
		// Horizontal comes first, and the vertical key is held only once x is within half a step.
		// Half a step is the tolerance because the sight moves a whole step per frame: with step
		// 10, anything within 5 counts as there.
		if (Math.abs(x - get("x")) > step() / 2) {
			key = x > get("x") ? RIGHT : LEFT;
		} else if (Math.abs(y - shotY()) > step() / 2) {
			key = y > shotY() ? DOWN : UP;
		}
		// The key changes only when the wanted direction does, so one key stays down across
		// frames. The previous key is released before a new one is held, and held drops to 0 once
		// the sight is on target.
		if (key != held) {
			if (held != 0) {
				p.release(held);
			}
			if (key != 0) {
				p.hold(key);
			}
			held = key;
		}
		return key != 0;
	}

	void aim(int x, int y) {
		// Allows up to 150 frames. The assert fails if the sight is still moving then, and on
		// success it confirms that no key is left held.
		for (int i = 0; i < 150 && steer(x, y); i++) {
			frame();
		}
		assertEquals(0, held);
	}

	/** Aims at the middle of the first enemy's peek place. */
	void aimAtFirstEnemy() {
		// Index 0 of the two arrays, offset by half the en01 bitmap, gives the middle of the first
		// enemy's place.
		aim(array("enamyx0")[0] + ZallaRen.en01.getWidth() / 2,
				array("enamyy0")[0] + ZallaRen.en01.getHeight() / 2);
	}

	/** Aims at the first enemy's peek place and fires until the kill count grows. */
	void killOne() {
		aimAtFirstEnemy();
		int killed = get("killed");
		// Fires once a frame for up to 200 frames, since a single shot need not kill.
		for (int i = 0; i < 200 && get("killed") == killed; i++) {
			p.press(CENTER);
			frame();
		}
		assertEquals(killed + 1, get("killed"));
	}

	/** Clears the level being played: all but one kill are counted, the last one is shot. */
	void clearLevel() {
		set("killed", get("pass") - 1);
		// killOne's assert brings killed up to pass. The extra frame lets the game act on the full
		// count.
		killOne();
		frame();
	}
}
