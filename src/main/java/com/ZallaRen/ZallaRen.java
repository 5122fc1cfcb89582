/*
 * Loads every game bitmap and both sound players into fields when the activity is created. It then
 * reads the player's name, email, score string and last level from the private preferences file
 * "data1", writing a default for any key that is missing. It shows one of four start views, chosen
 * by the exact screen height, and passes each view the context and this activity. A name-and-email
 * dialog, built once and then reused, saves both values when they are non-empty and then calls
 * dosubscore on the view made for this height. Destroying the activity stops both players and ends
 * the whole process.
 */
package com.ZallaRen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import java.util.Vector;

public class ZallaRen extends Activity {

	int sound;

	/** The current screen while no game is running. */
	int state;

	/**
	 * Player name and email, set to "" in onCreate when nothing is saved. The dialog's OK handler
	 * overwrites them before it checks them, so they can hold partial input that was never saved.
	 */
	String gname, gemail;
	/**
	 * The dialog's two text fields; they stay null until buildDialog3 first runs.
	 */
	EditText ename, eemail;

	/**
	 * Saved last-level string, written as "1" on first run. SaveGamepastlevel updates only the
	 * stored preference, not this field.
	 */
	String pastlevel;
	/**
	 * Dialog id passed to showDialog; onCreateDialog maps only this id to a dialog and returns
	 * null for any other id.
	 */
	public static final int DIALOG3 = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The real display size replaces the 320x480 defaults of w and h before anything else
		// runs. h then picks the start view here, and later picks which view gets dosubscore.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int dwidth = dm.widthPixels;
		int dheight = dm.heightPixels;

		w = dwidth;
		h = dheight;

		// The static context keeps pointing at this activity after onCreate. midlet is the
		// reference the dialog handlers use to reach the preferences and showDialog.
		context = this;
		midlet = this;
		res = context.getResources();

		// Every bitmap is decoded eagerly here, before any view exists, so the views can read the
		// static fields as soon as they are constructed.
		menubgb = BitmapFactory.decodeResource(res, R.drawable.menubgb);
		introb = BitmapFactory.decodeResource(res, R.drawable.introb);
		bg1b = BitmapFactory.decodeResource(res, R.drawable.bg1b);
		bg2b = BitmapFactory.decodeResource(res, R.drawable.bg2b);
		bg3b = BitmapFactory.decodeResource(res, R.drawable.bg3b);
		bg4b = BitmapFactory.decodeResource(res, R.drawable.bg4b);
		gsb = BitmapFactory.decodeResource(res, R.drawable.gsb);
		gfb = BitmapFactory.decodeResource(res, R.drawable.gfb);
		introductionb = BitmapFactory.decodeResource(res, R.drawable.introductionb);

		bfire0 = BitmapFactory.decodeResource(res, R.drawable.bfire0);
		bfire1 = BitmapFactory.decodeResource(res, R.drawable.bfire1);

		nad = BitmapFactory.decodeResource(res, R.drawable.nad);
		nal = BitmapFactory.decodeResource(res, R.drawable.nal);
		nar = BitmapFactory.decodeResource(res, R.drawable.nar);
		nau = BitmapFactory.decodeResource(res, R.drawable.nau);

		navigation = BitmapFactory.decodeResource(res, R.drawable.navigation);
		panel = BitmapFactory.decodeResource(res, R.drawable.panel);
		imghealth = BitmapFactory.decodeResource(res, R.drawable.imghealth);

		btn_play0 = BitmapFactory.decodeResource(res, R.drawable.btn_play0);
		btn_play1 = BitmapFactory.decodeResource(res, R.drawable.btn_play1);

		bg1 = BitmapFactory.decodeResource(res, R.drawable.bg1);
		bg2 = BitmapFactory.decodeResource(res, R.drawable.bg2);

		bg3 = BitmapFactory.decodeResource(res, R.drawable.bg3);
		bg4 = BitmapFactory.decodeResource(res, R.drawable.bg4);

		blood1 = BitmapFactory.decodeResource(res, R.drawable.blood1);
		blood2 = BitmapFactory.decodeResource(res, R.drawable.blood2);

		mbg = BitmapFactory.decodeResource(res, R.drawable.mbg);

		door = BitmapFactory.decodeResource(res, R.drawable.door);
		efire1 = BitmapFactory.decodeResource(res, R.drawable.efire1);
		efire2 = BitmapFactory.decodeResource(res, R.drawable.efire2);

		ehead = BitmapFactory.decodeResource(res, R.drawable.ehead);

		en0d = BitmapFactory.decodeResource(res, R.drawable.en0d);

		en01 = BitmapFactory.decodeResource(res, R.drawable.en01);

		en1d = BitmapFactory.decodeResource(res, R.drawable.en1d);

		en2d1 = BitmapFactory.decodeResource(res, R.drawable.en2d1);
		en2d2 = BitmapFactory.decodeResource(res, R.drawable.en2d2);
		en3d1 = BitmapFactory.decodeResource(res, R.drawable.en3d1);

		en4d1 = BitmapFactory.decodeResource(res, R.drawable.en4d1);
		en4d2 = BitmapFactory.decodeResource(res, R.drawable.en4d2);
		en5d1 = BitmapFactory.decodeResource(res, R.drawable.en5d1);
		en5d2 = BitmapFactory.decodeResource(res, R.drawable.en5d2);

		en11 = BitmapFactory.decodeResource(res, R.drawable.en11);

		en21 = BitmapFactory.decodeResource(res, R.drawable.en21);
		en22 = BitmapFactory.decodeResource(res, R.drawable.en22);
		en31 = BitmapFactory.decodeResource(res, R.drawable.en31);
		en32 = BitmapFactory.decodeResource(res, R.drawable.en32);
		en41 = BitmapFactory.decodeResource(res, R.drawable.en41);
		en42 = BitmapFactory.decodeResource(res, R.drawable.en42);
		en43 = BitmapFactory.decodeResource(res, R.drawable.en43);
		en51l = BitmapFactory.decodeResource(res, R.drawable.en51l);
		en51r = BitmapFactory.decodeResource(res, R.drawable.en51r);
		en52l = BitmapFactory.decodeResource(res, R.drawable.en52l);
		en52r = BitmapFactory.decodeResource(res, R.drawable.en52r);

		end = BitmapFactory.decodeResource(res, R.drawable.end);
		fire = BitmapFactory.decodeResource(res, R.drawable.fire);

		gf = BitmapFactory.decodeResource(res, R.drawable.gf);
		gs = BitmapFactory.decodeResource(res, R.drawable.gs);
		gun = BitmapFactory.decodeResource(res, R.drawable.gun);

		mb = BitmapFactory.decodeResource(res, R.drawable.mb);

		mf1 = BitmapFactory.decodeResource(res, R.drawable.mf1);
		mf2 = BitmapFactory.decodeResource(res, R.drawable.mf2);
		mhead = BitmapFactory.decodeResource(res, R.drawable.mhead);

		shd1 = BitmapFactory.decodeResource(res, R.drawable.shd1);
		shd2 = BitmapFactory.decodeResource(res, R.drawable.shd2);
		zx = BitmapFactory.decodeResource(res, R.drawable.zx);

		// Fixed-size arrays: bz holds 2 frames, smoke holds 4, and n holds 10. In each array,
		// index i holds the drawable whose name ends in i+1 for bz and smoke, and in i for n.
		bz = new Bitmap[2];
		bz[0] = BitmapFactory.decodeResource(res, R.drawable.bz1);
		bz[1] = BitmapFactory.decodeResource(res, R.drawable.bz2);

		smoke = new Bitmap[4];
		smoke[0] = BitmapFactory.decodeResource(res, R.drawable.smoke1);
		smoke[1] = BitmapFactory.decodeResource(res, R.drawable.smoke2);
		smoke[2] = BitmapFactory.decodeResource(res, R.drawable.smoke3);
		smoke[3] = BitmapFactory.decodeResource(res, R.drawable.smoke4);

		n = new Bitmap[10];
		n[0] = BitmapFactory.decodeResource(res, R.drawable.n0);
		n[1] = BitmapFactory.decodeResource(res, R.drawable.n1);
		n[2] = BitmapFactory.decodeResource(res, R.drawable.n2);
		n[3] = BitmapFactory.decodeResource(res, R.drawable.n3);
		n[4] = BitmapFactory.decodeResource(res, R.drawable.n4);
		n[5] = BitmapFactory.decodeResource(res, R.drawable.n5);
		n[6] = BitmapFactory.decodeResource(res, R.drawable.n6);
		n[7] = BitmapFactory.decodeResource(res, R.drawable.n7);
		n[8] = BitmapFactory.decodeResource(res, R.drawable.n8);
		n[9] = BitmapFactory.decodeResource(res, R.drawable.n9);

		introduction = BitmapFactory.decodeResource(res,
				R.drawable.introduction);
		intro = BitmapFactory.decodeResource(res, R.drawable.intro);
		loading = BitmapFactory.decodeResource(res, R.drawable.loading);

		menubg = BitmapFactory.decodeResource(res, R.drawable.menubg);

		btn_lv1a = BitmapFactory.decodeResource(res, R.drawable.btn_lv1a);
		btn_lv2a = BitmapFactory.decodeResource(res, R.drawable.btn_lv2a);
		btn_lv3a = BitmapFactory.decodeResource(res, R.drawable.btn_lv3a);
		btn_lv4a = BitmapFactory.decodeResource(res, R.drawable.btn_lv4a);

		btn_lv1b = BitmapFactory.decodeResource(res, R.drawable.btn_lv1b);
		btn_lv2b = BitmapFactory.decodeResource(res, R.drawable.btn_lv2b);
		btn_lv3b = BitmapFactory.decodeResource(res, R.drawable.btn_lv3b);
		btn_lv4b = BitmapFactory.decodeResource(res, R.drawable.btn_lv4b);

		lock = BitmapFactory.decodeResource(res, R.drawable.lock);

		ensound = BitmapFactory.decodeResource(res, R.drawable.ensound);

		btn_about0 = BitmapFactory.decodeResource(res, R.drawable.btn_about0);

		btn_back0 = BitmapFactory.decodeResource(res, R.drawable.btn_back0);
		btn_back1 = BitmapFactory.decodeResource(res, R.drawable.btn_back1);

		btn_about1 = BitmapFactory.decodeResource(res, R.drawable.btn_about1);
		btn_continue0 = BitmapFactory
				.decodeResource(res, R.drawable.btn_continue0);
		btn_continue1 = BitmapFactory
				.decodeResource(res, R.drawable.btn_continue1);

		btn_exit0 = BitmapFactory.decodeResource(res, R.drawable.btn_exit0);
		btn_exit1 = BitmapFactory.decodeResource(res, R.drawable.btn_exit1);

		btn_globalscorecard0 = BitmapFactory.decodeResource(res,
				R.drawable.btn_globalscorecard0);
		btn_globalscorecard1 = BitmapFactory.decodeResource(res,
				R.drawable.btn_globalscorecard1);

		btn_instructions0 = BitmapFactory.decodeResource(res,
				R.drawable.btn_instructions0);
		btn_instructions1 = BitmapFactory.decodeResource(res,
				R.drawable.btn_instructions1);
		btn_main0 = BitmapFactory.decodeResource(res, R.drawable.btn_main0);
		btn_main1 = BitmapFactory.decodeResource(res, R.drawable.btn_main1);

		btn_newgame0 = BitmapFactory.decodeResource(res,
				R.drawable.btn_newgame0);
		btn_newgame1 = BitmapFactory.decodeResource(res,
				R.drawable.btn_newgame1);

		btn_no0 = BitmapFactory.decodeResource(res, R.drawable.btn_no0);
		btn_no1 = BitmapFactory.decodeResource(res, R.drawable.btn_no1);

		btn_pause0 = BitmapFactory.decodeResource(res, R.drawable.btn_pause0);
		btn_pause1 = BitmapFactory.decodeResource(res, R.drawable.btn_pause1);

		btn_soundoff0 = BitmapFactory.decodeResource(res,
				R.drawable.btn_soundoff0);
		btn_soundoff1 = BitmapFactory.decodeResource(res,
				R.drawable.btn_soundoff1);

		btn_soundon1 = BitmapFactory.decodeResource(res,
				R.drawable.btn_soundon1);

		btn_soundon0 = BitmapFactory.decodeResource(res,
				R.drawable.btn_soundon0);

		btn_startgame0 = BitmapFactory.decodeResource(res,
				R.drawable.btn_startgame0);
		btn_startgame1 = BitmapFactory.decodeResource(res,
				R.drawable.btn_startgame1);

		btn_topscore0 = BitmapFactory.decodeResource(res,
				R.drawable.btn_topscore0);
		btn_topscore1 = BitmapFactory.decodeResource(res,
				R.drawable.btn_topscore1);

		btn_yes0 = BitmapFactory.decodeResource(res, R.drawable.btn_yes0);
		btn_yes1 = BitmapFactory.decodeResource(res, R.drawable.btn_yes1);

		arru = BitmapFactory.decodeResource(res, R.drawable.arru);
		arrd = BitmapFactory.decodeResource(res, R.drawable.arrd);

		// MediaPlayer.create returns a prepared player but does not start it; looping is set here
		// so the intro sound repeats whenever it is played.
		introsound = MediaPlayer.create(context, R.raw.introsound);
		introsound.setLooping(true);

		mshotsound = MediaPlayer.create(context, R.raw.mshotsound);

		introsound.setVolume(100f, 100f);
		mshotsound.setVolume(100f, 100f);

		// All saved state lives in this one file under four string keys: gamemode1, name, email
		// and pastlevel.
		SharedPreferences savedata = getSharedPreferences("data1", MODE_PRIVATE);

		mode1data = savedata.getString("gamemode1", null);
		gname = savedata.getString("name", null);
		gemail = savedata.getString("email", null);
		pastlevel = savedata.getString("pastlevel", null);

		Log.v("***************pastlevel=", "" + pastlevel);

		// Each missing key gets a default that is committed at once, so later launches read a
		// stored value instead of null. Each block commits on its own.
		if (gname == null) {

			gname = "";
			SharedPreferences.Editor prefEditor = getSharedPreferences("data1", MODE_PRIVATE).edit();
			prefEditor.putString("name", gname);
			prefEditor.commit();
		}

		if (gemail == null) {

			gemail = "";
			SharedPreferences.Editor prefEditor = getSharedPreferences("data1", MODE_PRIVATE).edit();
			prefEditor.putString("email", gemail);
			prefEditor.commit();
		}

		if (mode1data == null) {

			// Default score string; format turns it into five "0" entries.
			mode1data = "0|0|0|0|0";
			SharedPreferences.Editor prefEditor = getSharedPreferences("data1", MODE_PRIVATE).edit();
			prefEditor.putString("gamemode1", mode1data);
			prefEditor.commit();
		}

		if (pastlevel == null) {

			pastlevel = "1";
			SharedPreferences.Editor prefEditor = getSharedPreferences("data1", MODE_PRIVATE).edit();
			prefEditor.putString("pastlevel", pastlevel);
			prefEditor.commit();
		}

		// Must run after mode1data has been given a non-null value, because format calls
		// str.length() on its argument and would throw NullPointerException on null.
		getdata();
		// The start view is chosen by exact screen height; any height other than 854, 800, 480
		// or 320 gets the largest view, IntroView854.
		switch (h) {
		default:
		case 854:
			introview854 = new IntroView854(context, midlet);
			// requestWindowFeature must come before setContentView, or Android rejects the call
			// once content has been added. For that reason each case repeats this order.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(introview854);
			break;

		case 800:
			introview800 = new IntroView800(context, midlet);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(introview800);
			break;

		case 480:
			introview480 = new IntroView480(context, midlet);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(introview480);
			break;

		case 320:
			introview320 = new IntroView320(context, midlet);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(introview320);
			break;

		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG3:
			dialog = buildDialog3(this);
			break;
		}
		return dialog;
	}

	// Splits a '|'-separated string into its non-empty parts
	public String[] format(String str) {
		// lastTokenIdx becomes positive only on a '|' and is reset in the same pass, so the inner
		// block runs once per separator, with lastIdx equal to the separator's index. For "a||b",
		// the first '|' adds "a"; the second adds nothing because startIdx equals lastIdx; the
		// tail adds "b", giving ["a","b"].
		int len = str.length();
		int startIdx = 0, lastTokenIdx = -1, idx = -1;
		Vector vStr = new Vector();
		while (++idx < len) {
			char c = str.charAt(idx);
			if (c == '|')
				lastTokenIdx = idx + 1;

			if (lastTokenIdx > 0) {
				int lastIdx = lastTokenIdx;
				if (c == '|')
					lastIdx--;

				if (startIdx < lastIdx)
					vStr.addElement(str.substring(startIdx, lastIdx));

				startIdx = lastTokenIdx;
				lastTokenIdx = -1;
			}
		}

		// The text after the last separator is added here. For "a|" startIdx ends at 2, which
		// equals len, so nothing is added; an empty input gives an empty array.
		if (startIdx < len) {
			vStr.addElement(str.substring(startIdx, len));
		}

		String[] arrStr = new String[vStr.size()];
		vStr.copyInto(arrStr);
		return arrStr;
	}

	void getdata() {

		// In the shown code this runs only from onCreate, so topscore1 reflects the scores saved
		// at launch. SaveGamedata1 does not refresh it.
		topscore1 = format(mode1data);

	}

	/**
	 * Built once by onCreateDialog on the first showDialog(DIALOG3); later calls reuse it, so the
	 * stored name and email are placed in the fields only that first time.
	 */
	private Dialog buildDialog3(Context context) {

		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(
				R.layout.alert_dialog_text_entry, null);
		// The view with id username_edit receives the name and password_edit receives the email.
		ename = textEntryView.findViewById(R.id.username_edit);
		eemail = textEntryView.findViewById(R.id.password_edit);

		ename.setText(gname);
		eemail.setText(gemail);

		return new AlertDialog.Builder(context)
				.setTitle(R.string.alert_dialog_text_entry)
				.setView(textEntryView)
				.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								// Both values are copied into the fields before validation, so a
								// rejected entry still replaces the in-memory name and email.
								gname = ename.getText().toString();
								gemail = eemail.getText().toString();

								// Both fields must be non-empty before anything is saved.
								// Otherwise a second alert appears, and its Ok button calls
								// showDialog(DIALOG3) again, which reopens the cached dialog with
								// the text as the user left it.
								if (gname.length() > 0 && gemail.length() > 0) {

									SharedPreferences.Editor sharedata = midlet
											.getSharedPreferences("data1", MODE_PRIVATE)
											.edit();
									sharedata.putString("name", gname);
									sharedata.putString("email", gemail);
									sharedata.commit();

									// Sends the submission to the view that onCreate built for
									// this exact height; the other three view fields are null.
									switch (h) {

									case 854:
										introview854.dosubscore();

										break;

									case 800:
										introview800.dosubscore();

										break;

									case 480:
										introview480.dosubscore();

										break;

									case 320:
										introview320.dosubscore();

										break;
									}

								} else {

									AlertDialog.Builder alertDialog = new AlertDialog.Builder(
											midlet);
									alertDialog
											.setTitle("Please fill the fields");
									alertDialog.setNegativeButton(
											"Ok",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {

													showDialog(DIALOG3);

												}
											});
									alertDialog.show();

								}

							}
						})
				.setNegativeButton(R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							// Cancel does nothing further: the AlertDialog closes itself on the
							// button press, and nothing is saved.
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).create();
	}

	/**
	 * Defaults that apply only until onCreate replaces them with the display metrics.
	 */
	int w = 320, h = 480;

	/**
	 * Shared by all views through static access. onCreate leaves btn_bet0, btn_bet1, btn_fire0 and
	 * btn_fire1 unassigned, so they are null after it runs.
	 */
	public static Bitmap introduction, intro, loading, menubg, ehead, arru,
			arrd, navigation, panel, imghealth, nad, nau, nar, nal, bfire0,
			bfire1, ensound, btn_play0, btn_play1, en01, en0d, en1d, end, fire,
			gf, bg1, bg2, bg3, bg4, gfb, blood1, blood2, mbg, mb, gs, zx, gun,
			shd1, shd2, mhead, mf1, mf2, en11, en21, en31, en41, en5d2, en22,
			en32, en42, en43, en4d1, en4d2, en51r, en51l, en52r, en52l, en3d1,
			en2d1, en2d2, en5d1, gsb, door, btn_lv1a, btn_lv2a, btn_lv3a,
			btn_lv4a, btn_lv1b, btn_lv2b, btn_lv3b, btn_lv4b, lock, efire2,
			efire1, bg1b, bg2b, bg3b, bg4b, menubgb, introb, introductionb,
			btn_about0, btn_bet0, btn_bet1, btn_back0, btn_back1, btn_about1,
			btn_continue0, btn_continue1, btn_exit0, btn_exit1, btn_fire0,
			btn_fire1, btn_globalscorecard0, btn_globalscorecard1,
			btn_instructions0, btn_instructions1, btn_main0, btn_main1,
			btn_newgame0, btn_newgame1, btn_no0, btn_no1, btn_pause0,
			btn_pause1, btn_soundon1, btn_soundon0, btn_soundoff0,
			btn_soundoff1, btn_startgame0, btn_startgame1, btn_topscore0,
			btn_topscore1, btn_yes0, btn_yes1;
	/**
	 * Looping intro player created in onCreate and stopped in onDestroy.
	 */
	public MediaPlayer introsound;
	public static Bitmap[] bz;
	public static Bitmap[] n;
	public static Bitmap[] smoke;
	public static Context context;
	public ZallaRen midlet;
	public Resources res;

	public MediaPlayer mshotsound;

	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}

	public void onResume() {
		super.onResume();

	}

	public void onRestart() {
		super.onRestart();
	}

	public void onPause() {
		super.onPause();
	}

	/**
	 * Both players are stopped before System.exit(0) ends the process. As a result no static
	 * bitmap or field survives into the next launch, and each start repeats the full load in
	 * onCreate.
	 */
	protected void onDestroy() {
		super.onDestroy();
		
		introsound.stop();
		mshotsound.stop();
		System.gc();
		System.exit(0);
		
		finish();
		

	}

	/**
	 * The '|'-separated score string stored under "gamemode1". format splits it into topscore1.
	 */
	String mode1data;

	/**
	 * Writes only to the "data1" file, through midlet, and commit writes synchronously. Neither
	 * mode1data nor topscore1 in memory changes, so a caller must update those itself if it needs
	 * the new scores before the next launch.
	 */
	public void SaveGamedata1(String data) {
		SharedPreferences.Editor prefEditor = midlet.getSharedPreferences("data1", MODE_PRIVATE).edit();
		prefEditor.putString("gamemode1", data);
		prefEditor.commit();
	}

	/**
	 * Same pattern as SaveGamedata1 for the "pastlevel" key; the pastlevel field keeps its old
	 * value.
	 */
	public void SaveGamepastlevel(String plevel) {
		SharedPreferences.Editor prefEditor = midlet.getSharedPreferences("data1", MODE_PRIVATE).edit();
		prefEditor.putString("pastlevel", plevel);
		prefEditor.commit();
	}

	int value;

	/**
	 * Four rows of two colours each, written as 24-bit RGB values with no alpha byte, for example
	 * 0xFFFF00 in the first row.
	 */
	public static final int[][] FontColor1 = { { 0xFFFF00, 0xFFFFFF },
			{ 0xFFFFFF, 0x000000 }, { 0xff0000, 0xff0000 },
			{ 0x000000, 0xFFFFFF } };

	/**
	 * Result of format(mode1data); with the default data it holds five "0" strings.
	 */
	String[] topscore1;
	public static final int SOLID = 0;

	public static final int DOTTED = 1;

	/**
	 * HCENTER through BOTTOM are distinct powers of two, so they can be combined with |. For
	 * example, HCENTER|TOP is 17. BASELINE is 0, so OR-ing it in changes nothing.
	 */
	public static final int HCENTER = 1;

	public static final int VCENTER = 2;

	public static final int LEFT = 4;

	public static final int RIGHT = 8;

	public static final int TOP = 16;

	public static final int BOTTOM = 32;

	public static final int BASELINE = 0;

	/**
	 * Only the view whose height matched in onCreate is created. The buildDialog3 handler reads
	 * whichever one h selects.
	 */
	public IntroView854 introview854;
	public IntroView800 introview800;
	public IntroView480 introview480;
	public IntroView320 introview320;

}
