/*
 * Runs the game inside Robolectric as a player would. It is also a test of its own that plays a
 * step list from system properties and saves each screen as a PNG. open() must come first: it sets
 * the device qualifiers, registers the sounds, builds the activity and keeps its content view, a
 * screen bitmap and a canvas. All input and every draw go through playing(), which turns the app's
 * System.exit into setting exited; after that every later call does nothing. frame() draws only
 * when the view has asked for a redraw.
 */
package com.ZallaRen;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: runs the game in Robolectric, which stands in for the device, as a player would.
 *
 * mvn -B test -Dtest=Start -Dscreen=320x480 -Dsteps="frame*30 key:DPAD_UP ..."
 *
 * screen is 240x320, 320x480, 480x800 or 480x854. After each step the screen is written to
 * target/screens/NN-step.png. The steps, separated by spaces:
 * frame or frame*N (draws N frames, each when the view's own timer asks for it), key:CODE
 * (press and release, CODE as in KeyEvent.KEYCODE_CODE), hold:CODE and release:CODE, tap:X,Y,
 * ok:NAME:EMAIL (fills the name and email dialog and presses OK), ok (presses the button of the
 * dialog that shows) and cancel. Exit ends the run, as it ends the app.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	ZallaRen app;
	View view;
	Bitmap screen;
	Canvas canvas;
	/** Set once the app has ended its process. */
	boolean exited;

	/** Creates ZallaRen on a screen of the given size ("320x480"), as the launcher would. */
	public ZallaRen open(String size) {
		String[] wh = size.split("x");
		int w = Integer.parseInt(wh[0]), h = Integer.parseInt(wh[1]);
		// The densities of the phones these layouts were made for (ldpi, mdpi, hdpi), but 244
		// rather than 240 dpi: Robolectric's screens are whole dp, and 800 and 854 pixels both
		// come out whole only at this density.
		int dpi = w == 240 ? 120 : w == 320 ? 160 : 244;
		// For example, 320x480 gives w320dp-h480dp-port-160dpi. ceil keeps the dp size from coming
		// out smaller than the pixels.
		RuntimeEnvironment.setQualifiers("w" + (int) Math.ceil(w * 160.0 / dpi) + "dp-h"
				+ (int) Math.ceil(h * 160.0 / dpi) + "dp-port-" + dpi + "dpi");
		// The sounds play without end: the menus start the playing music at every frame, which
		// the shadow takes as a restart that queues one more end of playback each time.
		for (int sound : new int[] { R.raw.introsound, R.raw.mshotsound }) {
			// The URI an app resource sound loads by id, given a duration of 1000000 ms and no
			// preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.ZallaRen/"
					+ sound), new ShadowMediaPlayer.MediaInfo(1000000, 0));
		}
		// setup() takes the activity through create, start and resume and makes it visible, so the
		// view is attached before the first frame.
		app = Robolectric.buildActivity(ZallaRen.class).setup().get();
		// The single child of the content frame is the game's view, whose fields GameTest reads.
		view = ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0);
		screen = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(screen);
		// The display's density, so resource bitmaps are scaled on this canvas as on the device.
		canvas.setDensity(app.getResources().getDisplayMetrics().densityDpi);
		return app;
	}

	/**
	 * Draws one frame once the view asks for a redraw, as a display would; returns false when
	 * no request comes (a paused game stays frozen).
	 */
	public boolean frame() {
		ShadowView shadow = shadowOf(view);
		// Waits up to one second of wall time, polling every 5 ms and running due main-looper work
		// in between, so redraw requests posted to the UI thread are taken.
		long end = System.currentTimeMillis() + 1000;
		while (!shadow.wasInvalidated()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			sleep(5);
			idle();
		}
		// Cleared before drawing, so a redraw asked for during this draw counts for the next
		// frame.
		shadow.clearWasInvalidated();
		// Drawing inside playing lets an exit during the draw end the run. idle then runs what the
		// draw posted.
		playing(() -> view.draw(canvas));
		idle();
		return true;
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	public void frames(int n) {
		// Stops once exited, as each further frame would wait its full second and return false.
		for (int i = 0; i < n && !exited; i++) {
			frame();
		}
	}

	public void press(int code) {
		hold(code);
		release(code);
	}

	public void hold(int code) {
		if (!view.hasFocus()) {
			view.requestFocusFromTouch(); // a key takes the device out of touch mode
		}
		// Keys go to the activity, which passes them on to the focused view.
		playing(() -> app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code)));
	}

	public void release(int code) {
		playing(() -> app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code)));
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A finger put down (ACTION_DOWN) or lifted (ACTION_UP) at x, y. */
	public void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// One timestamp serves as both down time and event time, with meta state 0.
		playing(() -> app.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0)));
	}

	/** Fills the name and email dialog when name is given, then presses OK or Cancel. */
	public void dialog(boolean ok, String name, String email) {
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		if (name != null) {
			((EditText) d.findViewById(R.id.username_edit)).setText(name);
			((EditText) d.findViewById(R.id.password_edit)).setText(email);
		}
		int button = ok ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE;
		// An OK on a dialog whose positive button is not visible presses the negative button
		// instead.
		if (ok && d.getButton(button).getVisibility() != View.VISIBLE) {
			button = AlertDialog.BUTTON_NEGATIVE; // the prompt's only button
		}
		// Copied into an effectively final local so the lambda can use it.
		int b = button;
		playing(() -> d.getButton(b).performClick());
		// Runs any work the click posted before returning.
		idle();
	}

	/** Runs the main looper's due work, as the device's UI thread would. */
	public void idle() {
		playing(() -> shadowOf(Looper.getMainLooper()).idle());
	}

	/** Runs what a player does; the app's System.exit ends the run instead of the JVM. */
	void playing(Runnable r) {
		if (exited) {
			return;
		}
		// Swaps in a SecurityManager that permits everything but exit. The one before is restored
		// in finally, even when r throws.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			r.run();
		} catch (SecurityException e) {
			exited = true;
		} finally {
			System.setSecurityManager(before);
		}
	}

	public void step(String s) {
		// The limit -1 keeps trailing empty parts, so "ok:NAME:" passes an empty email rather than
		// null.
		String[] p = s.split(":", -1);
		switch (p[0]) {
		case "frame":
			frames(1);
			break;
		case "key":
			// keyCodeFromString wants the full constant name, so key:DPAD_UP becomes
			// KEYCODE_DPAD_UP.
			press(KeyEvent.keyCodeFromString("KEYCODE_" + p[1]));
			break;
		case "hold":
			hold(KeyEvent.keyCodeFromString("KEYCODE_" + p[1]));
			break;
		case "release":
			release(KeyEvent.keyCodeFromString("KEYCODE_" + p[1]));
			break;
		case "tap":
			String[] xy = p[1].split(",");
			tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			break;
		case "ok":
			dialog(true, p.length > 1 ? p[1] : null, p.length > 2 ? p[2] : null);
			break;
		case "cancel":
			dialog(false, null, null);
			break;
		default:
			// frame*N reaches here; substring(6) drops the prefix, so frame*30 draws up to 30
			// frames.
			if (p[0].startsWith("frame*")) {
				frames(Integer.parseInt(p[0].substring(6)));
				break;
			}
			throw new IllegalArgumentException("unknown step " + s);
		}
	}

	void save(File file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 has no effect.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void run() throws Exception {
		open(System.getProperty("screen", "320x480"));
		File dir = new File("target/screens");
		dir.mkdirs();
		// Steps are split on runs of whitespace. Without the properties, the run draws 30 frames
		// on a 320x480 screen.
		String[] steps = System.getProperty("steps", "frame*30").trim().split("\\s+");
		for (int i = 0; i < steps.length && !exited; i++) {
			step(steps[i]);
			// One PNG per step, numbered from 01. The step text becomes the name, with * turned to
			// x and every character other than letters, digits, _, comma and - turned to _. For
			// example, a second step key:DPAD_UP is saved as 02-key_DPAD_UP.png.
			save(new File(dir, String.format("%02d-%s.png", i + 1,
					steps[i].replace('*', 'x').replaceAll("[^A-Za-z0-9_,-]", "_"))));
		}
		// Steps stop after the one that exited the app, and this line reports which way the run
		// ended.
		System.out.println(exited ? "The app has ended." : "Screen state " + app.state);
	}
}
