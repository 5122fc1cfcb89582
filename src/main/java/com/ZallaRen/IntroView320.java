/*
 * Draws and drives a shooting game inside one custom View. A Timer task invalidates the view every
 * 100 ms, and each onDraw call both renders the screen and advances the game by one frame. Two
 * fields choose what a frame does: ingame 0 shows menu and info screens keyed by midlet.state,
 * while ingame 1 runs play keyed by levelchange (0 play, 1 scorecard, 2 briefing, 3 ambassador
 * screen). Touch and key handlers only change fields such as dir, firing, paused and the states,
 * and the next frame acts on them. Level setup methods copy per-level tables into shared enemy
 * arrays, and background threads send or fetch scores over HTTP, writing midlet.state when they
 * finish.
 */
package com.ZallaRen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class IntroView320 extends View {
	/**
	 * Shared by every instance and by the static drawing helpers below. It stays null until the
	 * first onDraw, so those helpers must not run before a frame has been drawn.
	 */
	public static Paint paint = null;
	/**
	 * ht0 to ht5 hold the last aim-over-enemy result for each enemy slot. Several kill tests read
	 * another slot's flag, so the values kept between frames matter.
	 */
	boolean ht,ht0,ht1,ht2,ht3,ht4,ht5,stakeslc,checkPause,txtdn;
	ZallaRen midlet;
	String[] level = { "Subway Strike", "Oil Depot Raid", "Mall Mayhem",
			"Embassy Assault" };
	/**
	 * ingame picks menus (0) or play (1); levelchange picks the play phase; levelgame is the
	 * level, 1 to 5; gc is the frame counter; time grows once every 10 frames and becomes the time
	 * bonus; pass is the kill count that ends a level; damage starts at 0 and ends the game at
	 * 200; killed counts kills.
	 */
	int score, lvscore, levelscore, levelslt, ingame, levelgame, levelchange,gsSelectIndex,mv,killed,damage,voLevel = 5,
				gc,time,page,end,pastlevel,smoket, pass,paused,ft,go,gover,temp,temp1,xch1,xh1,xh2,tmpmenuSelectIndex;
	/**
	 * Working state per enemy slot 0 to 5: enamyd is 0 hidden, 1 shown, 2 dying; enamydt is the
	 * pose; enamyddt is the death frame; egc is the slot's own counter; x0/y0 and x1/y1 are the
	 * two pose positions; efirex/efirey mark the muzzle flash. The level setup methods overwrite
	 * these from the tables below.
	 */
	int[] enamyd = new int[6], enamyx0 = new int[6], enamyy0 = new int[6], enamyx1 = new int[6],
			enamyy1 = new int[6], efirex = new int[6], efirey = new int[6], enamydt = new int[6],
			enamyddt = new int[6], egc = new int[6], enamyd1 = new int[6];
	/**
	 * Level 1 tables, copied by newgame. Index i of every array belongs to enemy slot i.
	 */
	int[] enamyx10 = { 219, 193, 119, 166, 40, 39 }, enamyy10 = { 128, 68, 133, 144, 157, 140 },
			enamyx11 = { 219, 193, 119, 160, 78, 39 }, enamyy11 = { 128, 68, 133, 144, 157, 140 },
			efirex1 = { 218, 195, 124, 161, 83, 58 }, efirey1 = { 130, 68, 136, 147, 168, 152 };
	/**
	 * Level 2 tables, copied by levelchangefunc2. enamyd2 starts every slot hidden.
	 */
	int[] enamyd2 = new int[6], enamyx20 = { 12, 191, 48, 133, 0, 225 }, enamyy20 = { 115, 126, 164, 168, 205, 195 },
			enamyx21 = { 12, 191, 48, 127, 38, 212 }, enamyy21 = { 115, 126, 164, 168, 205, 195 },
			efirex2 = { 11, 190, 53, 128, 43, 205 }, efirey2 = { 117, 128, 167, 171, 216, 207 };
	/**
	 * Level 3 tables, copied by levelchangefunc3.
	 */
	int[] enamyd3 = new int[6], enamyx30 = { 50, 208, 0, 156, 0, 225 }, enamyy30 = { 111, 43, 111, 111, 191, 195 },
			enamyx31 = { 50, 208, 0, 150, 38, 212 }, enamyy31 = { 111, 43, 111, 111, 191, 195 },
			efirex3 = { 49, 210, 5, 151, 43, 205 }, efirey3 = { 113, 43, 114, 114, 202, 207 };
	/**
	 * Level 4 tables, copied by levelchangefunc4. enamyd4 starts slot 1 at 3, a value that none of
	 * the enamyd branches in paint handle, so that slot is neither drawn nor counted during level
	 * 4.
	 */
	int[] enamyd4 = { 0, 3, 0, 0, 0, 0 }, enamyx40 = { 57, 0, 23, 74, 0, 225 }, enamyy40 = { 91, 0, 105, 106, 165, 150 },
			enamyx41 = { 57, 0, 23, 68, 100, 212 }, enamyy41 = { 91, 0, 105, 106, 165, 150 },
			efirex4 = { 56, 0, 28, 69, 105, 205 }, efirey4 = { 93, 0, 108, 109, 176, 162 };
	/**
	 * dir holds the held direction as keypad digits: 2 up, 4 left, 6 right, 8 down, 0 none. x and
	 * y are the crosshair centre. firing is 1 for exactly one frame per shot. count fills the
	 * loading bar, mft toggles the level 5 walking frame, and strPages is set by drawstr.
	 */
	int dir, w, h, x, y,
			menuSelectIndex, firing,count,mft,strPages;
	static Bitmap loading;
	int gprsst;
	Bitmap en51, en52, en5d1, en5d2, en31, en32;
	Bitmap[] planeb;
	/**
	 * menu[0] and menu[2] also serve as state. paint and both input handlers compare them with the
	 * exact strings Start Game/Continue and Sound On/Sound Off, so any change to the wording must
	 * be made in all of those comparisons.
	 */
	String[] menu = { "Start Game", "Instructions", "Sound On", "Top Score",
			"Global Scorecard", "About Pufferware", "Exit" }, strglobe,tmpmenu = { "Continue", "New Game", "Main Menu", "Exit" };
	String tmp, gemail, gname,strr;
	/**
	 * Level 5 figure positions: ehx/ehy for en51, mhx/mhy for en52, mbx/mby for en5d1. ehmx keeps
	 * where en51 started its move, sl is the phase of that routine, and bzt is the current
	 * explosion frame.
	 */
	int ehx=170,ehy=140,ehmx,sl,mhx=169,mhy=142,mbx=159,mby=151,bzt,ilevel;
	/**
	 * Explosion anchor points for levels 1, 2 and 3, with each x and y pair indexed together. bzx
	 * and bzy are the working copies that the explosion drawing reads.
	 */
	int[] bzx=new int[1],bzy=new int[1],bzx1={107,207},bzy1={183,248},bzx2={35,95},bzy2={216,159},bzx3={88,205},bzy3={155,203};
	String[] text;
	/**
	 * Used as Math.abs(nextInt() % n). With n = 2 that gives 0 or 1, a coin flip. With n = 5 plus
	 * 1 it gives 1 to 5.
	 */
	static Random mRandom=new Random();
	/**
	 * Copies the screen size that the midlet already holds. Being focusable lets the view receive
	 * key events. The timer fires first after 100 ms and then every 100 ms, so every frame counter
	 * advances about ten times a second.
	 */
	public IntroView320(Context context,ZallaRen midlet) {
		super(context);
		w=midlet.w;
		h=midlet.h;
		this.midlet=midlet;
		setFocusable(true);
		new Timer().schedule(new RepaintTask(),100,100);
	}

	/**
	 * Treats the shot as a 1 by 1 point at x, half of f's height below y, and tests it against e's
	 * bitmap rectangle at ex, ey, edges included. Example: x 100, y 100 and f 20 high give the
	 * point 100,110. An e at 90,100 sized 30 by 40 spans 90..120 and 100..140, so all four tests
	 * pass and the result is true.
	 */
	public boolean hitfire(Canvas g, Bitmap f, Bitmap e, int x, int y, int ex,
			int ey) {
		int dx1,dx1w,dx1h,dx2,dx2w,dx2h,my1,my2;
		boolean chk = false;
		dx1 = x;
		dx1w = 1;
		dx1h = 1;
		my1 = (y + (f.getHeight() / 2));
		dx2 = ex;
		dx2w = e.getWidth();
		dx2h = e.getHeight();
		my2 = ey;
		if (((dx1 + dx1w) >= dx2) && (dx1 <= (dx2 + dx2w))
				&& ((my2 + dx2h) >= my1) && ((my1 + dx1h) >= my2)) {
			chk = true;

		}
		return chk;
	}

	/**
	 * Same point-in-rectangle test as hitfire. The level 5 scene calls this one.
	 */
	public boolean hitfire5(Canvas g, Bitmap f, Bitmap e, int x, int y, int ex,
			int ey) {
		int dx1,dx1w,dx1h,dx2,dx2w,dx2h,my1,my2;
		boolean chk = false;
		dx1 = x;
		dx1w = 1;
		dx1h = 1;
		my1 = (y + (f.getHeight() / 2));
		dx2 = ex;
		dx2w = e.getWidth();
		dx2h = e.getHeight();
		my2 = ey;
		if (((dx1 + dx1w) >= dx2) && (dx1 <= (dx2 + dx2w))
				&& ((my2 + dx2h) >= my1) && ((my1 + dx1h) >= my2)) {
			chk = true;

		}
		return chk;
	}

	/**
	 * Every repaint runs one game frame, so drawing and state changes happen together here.
	 */
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		// Created lazily because paint() and the static helpers all share this one static Paint.
		if (paint == null) {
			paint = new Paint();
		}
		paint(canvas);
	}

	public void paint(Canvas g) {
		paint.setTextSize(13);
		// Top-level split: 0 draws the menu and info screens chosen by midlet.state, and 1 runs a
		// level chosen by levelchange.
		switch (ingame) {
		case 0:
			switch (midlet.state) {
			// Loading screen: the red bar grows 5 px per frame up to 120. After 24 frames, about
			// 2.4 s, count resets and the sound prompt, state 11, follows.
			case 0:
				doSetColorRgb(255,255,255);
				fillRect(g,0,0,w,h);
				g.drawBitmap(ZallaRen.loading, (w / 2) - (ZallaRen.loading.getWidth() / 2),
						(h / 2) - (ZallaRen.loading.getHeight() / 2),paint);
				
				doSetColorRgb(255, 0, 0);
				fillRect(g, (w / 2) - 60, h - 15, count, 10);
				doSetColorRgb(0, 0, 0);
				drawRect(g, (w / 2) - 60, h - 15, 120, 10);
				if (count < 120) {
					count = count + 5;
				} else {
					count = 0;
					midlet.state =11;
				}
				break;
			case 1:
				// sound 0 means music on and 1 means off. While music is on, start() is called on
				// every frame of these screens.
				if(midlet.sound==0){
					midlet.introsound.start();
					}

				g.drawBitmap(ZallaRen.intro, 0, 0, paint);
				break;
			case 2:
				if(midlet.sound==0){
					midlet.introsound.start();
					}

				g.drawBitmap(ZallaRen.menubg, 0, 0, paint);
					if (ilevel!=0)
					{
						ilevel = 0;
					}
				// The first button shows Continue once a game has been left through the pause
				// menu, because totpmenu and the Main Menu entry write Continue into menu[0].
				if (menu[0].equals("Start Game")) {
					g.drawBitmap(ZallaRen.btn_startgame0, -5, 100, paint);
				} else {
					g.drawBitmap(ZallaRen.btn_continue0, -5, 100, paint);
				}
				g.drawBitmap(ZallaRen.btn_instructions0, -5, 131, paint);
				if (menu[2].equals("Sound On")) {
					g.drawBitmap(ZallaRen.btn_soundon0, -5, 162, paint);
				} else {
					g.drawBitmap(ZallaRen.btn_soundoff0, -5, 162, paint);
				}
				g.drawBitmap(ZallaRen.btn_topscore0, -5, 193, paint);
				g.drawBitmap(ZallaRen.btn_globalscorecard0, -5, 224, paint);
				g.drawBitmap(ZallaRen.btn_about0, -5, 255, paint);
				g.drawBitmap(ZallaRen.btn_exit0, -5, 286, paint);
				// Draws the highlighted image over the selected button. Rows sit 31 px apart from
				// y 100, which matches the touch bands in onTouchEvent.
				switch (menuSelectIndex) {

				case 0:
					if (menu[0].equals("Start Game")) {
						g.drawBitmap(ZallaRen.btn_startgame1, -5, 100, paint);
					} else {
						g.drawBitmap(ZallaRen.btn_continue1, -5, 100, paint);
					}
					break;
				case 1:
					g.drawBitmap(ZallaRen.btn_instructions1, -5, 131, paint);
					break;
				case 2:
					if (menu[2].equals("Sound On")) {
						g.drawBitmap(ZallaRen.btn_soundon1, -5, 162, paint);
					} else {
						g.drawBitmap(ZallaRen.btn_soundoff1, -5, 162, paint);
					}
					break;
				case 3:
					g.drawBitmap(ZallaRen.btn_topscore1, -5, 193, paint);
					break;
				case 4:
					g.drawBitmap(ZallaRen.btn_globalscorecard1, -5, 224,
							paint);
					break;
				case 5:
					g.drawBitmap(ZallaRen.btn_about1, -5, 255, paint);
					break;
				case 6:
					g.drawBitmap(ZallaRen.btn_exit1, -5, 286, paint);
					break;
				}
				g.drawBitmap(ZallaRen.mbg, 150, 135, paint);
				break;
			// Level select: four buttons 33 px apart. The selected one is highlighted, and locks
			// cover the levels not yet reached.
			case 3:
				if(midlet.sound==0){
					midlet.introsound.start();
					}

				g.drawBitmap(ZallaRen.menubg, 0, 0, paint);
				g.drawBitmap(ZallaRen.btn_lv1a, -5, 100, paint);
				g.drawBitmap(ZallaRen.btn_lv2a, -5, 133, paint);
				g.drawBitmap(ZallaRen.btn_lv3a, -5, 166, paint);
				g.drawBitmap(ZallaRen.btn_lv4a, -5, 199, paint);

				switch (levelslt) {
				case 0:
					g.drawBitmap(ZallaRen.btn_lv1b, -5, 100, paint);
					break;
				case 1:
					g.drawBitmap(ZallaRen.btn_lv2b, -5, 133, paint);
					break;
				case 2:
					g.drawBitmap(ZallaRen.btn_lv3b, -5, 166, paint);
					break;
				case 3:
					g.drawBitmap(ZallaRen.btn_lv4b, -5, 199, paint);
					break;
				}
				// locks fall through: every level above the last reached one is locked
				switch (Integer.parseInt(midlet.pastlevel)) {
				// Example: pastlevel 2 enters at case 2 and falls through to case 3, locking
				// levels 3 and 4. pastlevel 4 matches no case and draws no lock. Each y is the row
				// top (100 plus 33 per row) plus half the button height minus half the lock
				// height, which centres the lock on that row.
				case 1:
					
					g.drawBitmap(ZallaRen.lock, 129,
							100 + 33 + ZallaRen.btn_lv1b.getHeight() / 2
									- ZallaRen.lock.getHeight() / 2,paint);
				case 2:
					g.drawBitmap(ZallaRen.lock, 129,
							100 + 66 + ZallaRen.btn_lv1b.getHeight() / 2
							- ZallaRen.lock.getHeight() / 2,paint);
				case 3:
					g.drawBitmap(ZallaRen.lock, 129,
							100 + 99 + ZallaRen.btn_lv1b.getHeight() / 2
							- ZallaRen.lock.getHeight() / 2,paint);
					break;
				}
				g.drawBitmap(ZallaRen.mbg, 150, 135, paint);
				break;
			case 17:
				g.drawBitmap(ZallaRen.gf, 0, 0, paint);
				break;
			case 18:
				g.drawBitmap(ZallaRen.gs, 0, 0, paint);
				break;
			case 20:
				if(midlet.sound==0){
					midlet.introsound.start();
					}

				g.drawBitmap(ZallaRen.menubg, 0, 0, paint);
				// Campaign intro shown before level select. At 12 lines per page, these 15 lines
				// make two pages, which taps or keys advance through page.
				text = new String[] { "Sustained urban combat", "operations have drawn",
						"your squad into a", "prolonged fight for", "control of the city.",
						 "The enemy is well", "entrenched, hitting","back with surprise",
						"raids in highly","populated areas putting", "non combatants at risk.", "U have been entrusted", "with the duty of retaking", 
						"the city with minimum", "collateral damage."
						};
				drawstr(g, text, midlet.w / 2, 120, 12, 15, 1);
				break;
			case 21:
				if(midlet.sound==0){
					midlet.introsound.start();
					}

				g.drawBitmap(ZallaRen.introduction, 0, 0, paint);
				break;
			case 23:
				if(midlet.sound==0){
					try{midlet.introsound.start();}catch(Exception e){}
					}

				g.drawBitmap(ZallaRen.menubg, 0, 0, paint);

				// Lists the five stored scores, one row every 15 px from y 175, with a divider 13
				// px above each row's baseline.
				g.drawBitmap(ZallaRen.btn_topscore1,
						w / 2 - ZallaRen.btn_topscore1.getWidth() / 2, 100,
						paint);
				int strHeight = 175;
				paint.setTextAlign(Paint.Align.LEFT);
				doSetColorRgb(255, 255, 255);
				g.drawText("Top5", 30, 160,paint);
				g.drawText("Score", 100, 160,paint);
				for (int i = 0; i < 5; i++) {
					g.drawText(""+(i+1), 30, strHeight,paint);
					g.drawText(""+midlet.topscore1[i], 100, strHeight,paint);
					doSetColorRgb(255, 255, 255);
					g.drawLine(10, strHeight - 13, midlet.w - 10, strHeight - 13,paint);
					strHeight += 15;
				}

				break;
			case 24:
				if(midlet.sound==0){
					midlet.introsound.start();
					}

				g.drawBitmap(ZallaRen.menubg, 0, 0, paint);
				g.drawBitmap(
						ZallaRen.btn_globalscorecard1,
						w / 2 - ZallaRen.btn_globalscorecard1.getWidth() / 2,
						100, paint);
				text = new String[] { "Retrieval of", "Global Scorecard", "will depend on", "carrier networks", "and handset", "compatibility"};
				drawstr(g, text, midlet.w / 2, 170, 12, 15, 1);
				// Yes and No sit at the bottom corners. The input handlers map Yes to fetching the
				// global list on a background thread and No to the main menu.
				g.drawBitmap(ZallaRen.btn_yes0, 0, h
						- ZallaRen.btn_yes0.getHeight(), paint);
				g.drawBitmap(ZallaRen.btn_no0,
						w - ZallaRen.btn_no0.getWidth(),
						h - ZallaRen.btn_yes0.getHeight(), paint);

				break;
			case 25:
				if(midlet.sound==0){
					midlet.introsound.start();
					}

				g.drawBitmap(ZallaRen.menubg, 0, 0, paint);
				g.drawBitmap(ZallaRen.btn_about1,
						w / 2 - ZallaRen.btn_about1.getWidth() / 2, 100,paint);
				text = new String[] { "Did you know that Fugu", "is a fatal delicacy?", "Now experience the", "same heart pounding","but yet deliciously","prepared menu of games","@ www.pufferware.example.","What are you waiting","for? Get Hooked!"};
				drawstr(g, text, midlet.w / 2, 170, 12, 15, 1);
				break;
			// Shows five of the fetched lines, starting at gsSelectIndex. Input keeps that index
			// between 0 and 5, so rows 0 to 9 of strglobe can be reached. Each arrow appears only
			// when scrolling further that way is possible.
			case 244:
				if(midlet.sound==0){
					midlet.introsound.start();
					}

				g.drawBitmap(ZallaRen.menubg, 0, 0, paint);
				g.drawBitmap(
						ZallaRen.btn_globalscorecard1,
						w / 2 - ZallaRen.btn_globalscorecard1.getWidth() / 2,
						100, paint);
				int strHeight2 = 175;
				for (int i = 0; i<5; i++) {
					paint.setTextAlign(Paint.Align.CENTER);
					doSetColorRgb(255, 255, 255);
					g.drawText("" + strglobe[gsSelectIndex + i], midlet.w / 2,
							strHeight2,paint);
					doSetColorRgb(255, 255, 255);
					g.drawLine(10, strHeight2, midlet.w - 10, strHeight2,paint);
					strHeight2 += 15;

				}
				if (gsSelectIndex > 0) {
					g.drawBitmap(ZallaRen.arru, w / 2
							- ZallaRen.arru.getWidth() / 2, 115, paint);
				}
				if (gsSelectIndex < 5) {
					g.drawBitmap(ZallaRen.arrd, w / 2
							- 	ZallaRen.arrd.getWidth() / 2, 265, paint);
				}
				break;
			// One-shot state that draws nothing itself. It resets the total score, loads the
			// chosen level's tables, sets levelgame and the briefing phase, then switches to play.
			case 7778:
				if(midlet.sound==0){
					midlet.introsound.pause();
					}
					score=0;
				switch (levelslt) {
				case 0:
					newgame();
					levelgame = 1;
					levelchange=2;
					break;
				case 1:
					levelchangefunc2();
					levelgame = 2;levelchange=2;
					break;
				case 2:
					levelchangefunc3();
					levelgame = 3;levelchange=2;
					break;
				case 3:
					levelchangefunc4();
					levelgame = 4;levelchange=2;
					break;
				}
				ingame = 1;
				break;
			// Pause menu, reached through totpmenu. Play state is left untouched, so Continue only
			// has to set ingame back to 1.
			case 100:
				if(midlet.sound==0){
					midlet.introsound.start();
					}

				g.drawBitmap(ZallaRen.menubg, 0, 0, paint);
				if (ilevel!=0)
				{
					ilevel = 0;
				}
					g.drawBitmap(ZallaRen.btn_continue0, -5, 100, paint);
					g.drawBitmap(ZallaRen.btn_newgame0, -5, 133, paint);
					g.drawBitmap(ZallaRen.btn_main0, -5, 166, paint);
					g.drawBitmap(ZallaRen.btn_exit0, -5, 199, paint);
					switch (tmpmenuSelectIndex) {

					case 0:
						g.drawBitmap(ZallaRen.btn_continue1, -5, 100, paint);
						break;
					case 1:
						g.drawBitmap(ZallaRen.btn_newgame1, -5, 133, paint);
						break;
					case 2:
						g.drawBitmap(ZallaRen.btn_main1, -5, 166, paint);
						break;
					case 3:
						g.drawBitmap(ZallaRen.btn_exit1, -5, 199, paint);
						break;
					}
					g.drawBitmap(ZallaRen.mbg, 150, 135, paint);
				break;
			// First screen after loading; it asks whether to turn sound on.
			case 11:
				doSetColorRgb(255, 255, 255);
				fillRect(g,0,0,w,h);
				g.drawBitmap(ZallaRen.ensound, (w / 2)
						- (ZallaRen.ensound.getWidth() / 2),
						(h / 2) - (ZallaRen.ensound.getHeight() / 2),paint);
				g.drawBitmap(ZallaRen.btn_yes0, 0, h
						- ZallaRen.btn_yes0.getHeight(), paint);
				g.drawBitmap(ZallaRen.btn_no0,
						w - ZallaRen.btn_no0.getWidth(),
						h - ZallaRen.btn_yes0.getHeight(), paint);
				break;
			// Offered after a game ends. Yes opens the midlet's DIALOG3, and No returns to the
			// main menu.
			case 13:
				g.drawBitmap(ZallaRen.menubg, 0, 0, paint);
				text = new String[] { "Submit your",
						"score to compete", "with gamers all", "round the globe.",
						 "(This feature","will depend on",
						"carrier networks", "and handset","compatibility.)" };
				drawstr(g, text, midlet.w / 2, 120, 9, 12, 1);
				g.drawBitmap(ZallaRen.btn_yes0, 0, h
						- ZallaRen.btn_yes0.getHeight(), paint);
				g.drawBitmap(ZallaRen.btn_no0,
						w - ZallaRen.btn_no0.getWidth(),
						h - ZallaRen.btn_yes0.getHeight(), paint);
				break;
			// Final scorecard after losing through damage. getscore filled levelscore and score
			// just before lose() was called.
			case 170:
				g.drawBitmap(ZallaRen.menubg, 0, 0, paint);
				doSetColorRgb(255, 255, 255);
				paint.setTextAlign(Paint.Align.CENTER);
				g.drawText("Scorecard", midlet.w / 2, 120, paint);
				g.drawText("Killed: " + killed, midlet.w / 2, 150, paint);
				g.drawText("Level Score: " + levelscore, midlet.w / 2, 170, paint);
				g.drawText("Total Score: " + score, midlet.w / 2, 190, paint);
				break;
			// Exit entry: hands control to the midlet's onDestroy.
			case 26:
				midlet.onDestroy();
				break;
			}
			break;
		case 1:
			// Play phases: 0 runs the level frame by frame, 1 shows the level scorecard, 2 the
			// briefing, 3 the screen after a shot at the wrong level 5 figure.
			switch (levelchange) {
			case 0:
				if(midlet.sound==0){
					midlet.introsound.pause();
				}
				
				// gc runs through 1 to 1000 and then 0. Every enemy and animation timer below
				// tests it with %, and time rises on each multiple of 10, about once a second.
				if (gc<1000) gc++;
					else gc=0;
				if (gc%10 == 0) {time++;}
				switch (levelgame) {
				case 1:g.drawBitmap(ZallaRen.bg1, 0, 31, paint);break;
				case 2:g.drawBitmap(ZallaRen.bg2, 0, 31, paint);break;
				case 3:g.drawBitmap(ZallaRen.bg3, 0, 31, paint);break;
				case 4:g.drawBitmap(ZallaRen.bg4, 0, 31, paint);break;
				case 5:g.drawBitmap(ZallaRen.bg4, 0, 31, paint);break;
				}
				// Moves 8 px per frame on levels 1 to 4 and 2 px on level 5. The limit is tested
				// before the step, so the crosshair can end up one step past it; for example, y 35
				// moving up becomes 27.
				switch (dir) {
						case 2:
							if (y>31){
								switch(levelgame){
									case 1:y-=8;break;
									case 2:y-=8;break;
									case 3:y-=8;break;
									case 4:y-=8;break;
									case 5:y-=2;break;
								}
							}
							break;
						case 4:
							if (x>0){
								switch(levelgame){
								case 1:x-=8;break;
								case 2:x-=8;break;
								case 3:x-=8;break;
								case 4:x-=8;break;
								case 5:x-=2;break;
							}
							}
							break;
						case 6:
							if (x<w){
								switch(levelgame){
								case 1:x+=8;break;
								case 2:x+=8;break;
								case 3:x+=8;break;
								case 4:x+=8;break;
								case 5:x+=2;break;
							}
							}
							break;
						case 8:
							if (y<h){
								switch(levelgame){
								case 1:y+=8;break;
								case 2:y+=8;break;
								case 3:y+=8;break;
								case 4:y+=8;break;
								case 5:y+=2;break;
							}
							}
							break;
					}
				// Explosion effect on levels 1 to 3. ft 0 waits until gc reaches a multiple of
				// 150. ft 1 plays the two blast frames, one step every second frame. ft 2 then
				// loops smoke frames 1 to 3, one step every fifth frame, for the rest of the
				// level.
				switch (levelgame) {
				case 1:case 2:case 3:
					switch (ft){
							case 0:
								if (gc%150==0)
									{ft=1;bzt=0;}
								break;
							case 1:
								if (gc%2==0)
									{
										if (bzt<1)
											bzt++;
										else {bzt=0;ft=2;}
									}
									for (int i=0;i<bzx.length;i++){
									g.drawBitmap(ZallaRen.bz[bzt], bzx[i]-ZallaRen.bz[bzt].getWidth()/2, bzy[i]-ZallaRen.bz[bzt].getHeight()/2, paint);
									}
								break;
							case 2:
								if (gc%5==0)
									{
										if (smoket<3)
											smoket++;
										else smoket=1;
									}
									for (int i=0;i<bzx.length;i++){
									g.drawBitmap(ZallaRen.smoke[smoket], bzx[i]-ZallaRen.smoke[smoket].getWidth()/2, bzy[i]-ZallaRen.smoke[smoket].getHeight(), paint);
									}
								
								break;
							}
					break;
				case 4:
					break;
				// Level 5: end 0 runs the hostage scene, and end 1 shows the result of hitting
				// en51 until killed reaches pass.
				case 5:
					switch (end){
					case 0:
						// sl phases: 0 lets the mb figure idle or walk, 1 moves en51 6 px left, 2
						// holds it there while it fires, and 3 moves it back to ehmx before
						// starting over at 0.
						switch (sl){
						case 0:
							// mv picks the sl 0 behaviour. 0 idles and rolls 1 to 5 every 20
							// frames. 1 starts the en51 routine at once. 2 and 4 walk right until
							// mbx reaches 125. 3 and 5 walk left until mbx drops to 10. Each walk
							// reverses at its limit.
							switch (mv){
							case 0:
								g.drawBitmap(en31, (mbx+15)-en31.getWidth()/2, mby+28, paint);
								if (gc%20==0){
									mv =Math.abs(mRandom.nextInt()%5)+ 1;
								}
								break;
							case 1:
								ehmx=ehx;
								sl=1;
								g.drawBitmap(en31, (mbx+15)-en31.getWidth()/2, mby+28, paint);
								break;
							case 2:case 4:
								if (mbx<125) {
									if (gc%4==0)
									if (mft<1)	mft++;	
										else mft=0;
									switch (mft){
									case 0: g.drawBitmap(en31, (mbx+15)-en31.getWidth()/2, mby+28, paint);break;
									case 1:	g.drawBitmap(en32, (mbx+15)-en31.getWidth()/2, mby+28, paint);break;
									}
									// mbx, ehx and mhx move together by 2 px every 8 frames, so
									// the three figures stay in line.
									if (gc%8==0) {
										mbx+=2;
										ehx+=2;
										mhx+=2;}
								}
								else mv=3;
								// Every 40 frames a walk gives way to the en51 routine, which
								// records in ehmx where en51 must return.
								if (gc%40==0)
									{	ehmx=ehx;sl=1;}
								break;
							case 3:case 5:
								if (mbx>10) {
									if (gc%4==0)
									if (mft<1)	mft++;	
										else mft=0;
									switch (mft){
									case 0: g.drawBitmap(en31, (mbx+15)-en31.getWidth()/2, mby+28, paint);break;
									case 1:	g.drawBitmap(en32, (mbx+15)-en31.getWidth()/2, mby+28, paint);break;
									}
									if (gc%8==0) {
										mbx-=2;
										ehx-=2;
										mhx-=2;}
								}
								else mv=2;
								if (gc%40==0)
									{	ehmx=ehx;sl=1;}
								break;
							}
							
							break;
						case 1:
							g.drawBitmap(en31, (mbx+15)-en31.getWidth()/2, mby+28, paint);
							mv=0;
							// en51 steps 1 px every second frame until it is 6 px left of ehmx. gc
							// is then reset so that the firing hold in sl 2 is timed from this
							// point.
							if (ehx>ehmx-6){
								if (gc%2==0)
									ehx--;
								}
							else {gc=0;sl=2;}
							break;
						case 2:
							g.drawBitmap(en31, (mbx+15)-en31.getWidth()/2, mby+28, paint);
							if (gc%20==0)
								{gc=0;sl=3;}
							break;
						case 3:
							g.drawBitmap(en31, (mbx+15)-en31.getWidth()/2, mby+28, paint);
							if (ehx<ehmx){
								if (gc%2==0)
									ehx++;
								}
							else {gc=0;mv=0;sl=0;}
							break;
						}
						
						g.drawBitmap(en51, ehx, ehy, paint);
						g.drawBitmap(en5d1, (mbx+15)-en5d1.getWidth()/2, mby, paint);
						g.drawBitmap(en52, mhx, mhy, paint);
						// ht1 and ht2 still hold the previous frame's results here, because they
						// are recomputed just below. A shot over en51 wins only when neither other
						// figure was under the aim on that frame.
						ht0 = hitfire5(g, ZallaRen.zx, en51, x, y, ehx, ehy);
						if (firing == 1 && ht0 && ht1 == false && ht2 == false) {
							end = 1;gc=1;
						}
						ht1 = hitfire5(g, ZallaRen.zx, en52, x, y, mhx, mhy);
						// A shot over en52 or en5d1 always ends the level through phase 3.
						if (firing == 1 && ht1) {
							levelchange=3;
						}
						ht2 = hitfire5(g, ZallaRen.zx, en5d1, x, y, mbx, mby);
						if (firing == 1 && ht2) {
							levelchange=3;
						}
						// gc restarts at 0 when sl 2 begins and sl 2 ends at gc 20. Flashes fall
						// on gc 3, 6, ..., 18, which is six flashes at 2 damage each, so one hold
						// costs 12 damage.
						if (sl==2&&gc%3==0){
							g.drawBitmap(ZallaRen.efire1, (mbx+2)-ZallaRen.efire1.getWidth()/2, (mby+1)-ZallaRen.efire1.getHeight()/2, paint);
							damage+=2;
						}
						break;
					// After the winning hit, killed rises once every 10 frames. With pass 1, the
					// next kill check moves play to the scorecard.
					case 1:
						g.drawBitmap(en5d2, (mbx+15)-en5d2.getWidth()/2, mby, paint);
						if (gc%10==0) killed++;
						break;
					}
					break;
				}
				if (levelgame==4)
					g.drawBitmap(ZallaRen.door, 137, 73, paint);
				// the final hostage stage (level 5) has no regular enemies
				switch (levelgame) {
				case 1:case 2:case 3:case 4:
				// Each slot runs its own state machine. Pose timings use the slot's egc counter,
				// while death animations use the shared gc.
				for (int i = 0; i < enamyd.length; i++) {
					// Hidden slot: every N counts of its counter (11, 10, 13, 15, 18 and 12 for
					// slots 0 to 5), a coin flip decides whether it appears in pose 0 with its
					// counter restarted.
					if (enamyd[i] == 0) {
						switch (i) {
						case 0:
							egc[0]++;
							if (egc[0] % 11 == 0) {
								enamyd[0] =Math.abs(mRandom.nextInt()%2);
								if (enamyd[0] == 1) {
									enamydt[0] = 0;
									egc[0]=0;
								}
							}
							break;
						case 1:
							egc[1]++;
							if (egc[1] % 10 == 0) {
								enamyd[1] = Math.abs(mRandom.nextInt()%2);
								if (enamyd[1] == 1) {
									enamydt[1] = 0;
									egc[1]=0;
								}
							}
							break;
						case 2:
							egc[2]++;
							if (egc[2] % 13 == 0) {
								enamyd[2] = Math.abs(mRandom.nextInt()%2);
								if (enamyd[2] == 1) {
									enamydt[2] = 0;
									egc[2]=0;
								}
							}
							break;
						case 3:
							egc[3]++;
							if (egc[3] % 15 == 0) {
								enamyd[3] =  Math.abs(mRandom.nextInt()%2);
								if (enamyd[3] == 1) {
									enamydt[3] = 0;
									egc[3]=0;
								}
							}
							break;
						case 4:
							egc[4]++;
							if (egc[4] % 18 == 0) {
								enamyd[4] =  Math.abs(mRandom.nextInt()%2);
								if (enamyd[4] == 1) {
									enamydt[4] = 0;
									egc[4]=0;
								}
							}
							break;
						case 5:
							egc[5]++;
							if (egc[5] % 12 == 0) {
								enamyd[5] =  Math.abs(mRandom.nextInt()%2);
								if (enamyd[5] == 1) {
									enamydt[5] = 0;
									egc[5]=0;
								}
							}
							break;
						}
					} else if (enamyd[i] == 1) {
						switch (i) {
						case 0:
							egc[0]++;
							// Pose 0 stands at x0,y0. Every 50 counts a coin flip either moves the
							// slot to the firing pose or hides it again by writing 0 into enamyd.
							// Pose 1 at x1,y1 flashes on even counts at 1 damage each and returns
							// to pose 0 after 10 counts, so one firing spell costs 5.
							switch (enamydt[0]) {
							case 0:
								g.drawBitmap(ZallaRen.en01, enamyx0[0], enamyy0[0], paint);
								ht0 = hitfire(g, ZallaRen.zx, ZallaRen.en01, x, y, enamyx0[0], enamyy0[0]);
								// A shot while ht2 or ht3 is set, as last stored for slots 2 and
								// 3, leaves this slot alive.
								if (firing==1&&ht0&&ht2==false&&ht3==false)
								{enamyd[0]=2;
								enamyddt[0]=0;
								ht0 = false;
								killed++;
								}
								if (egc[0] % 50 == 0) {
									enamyd[0] =  Math.abs(mRandom.nextInt()%2);
									if (enamyd[0] == 1) {
										enamydt[0] = 1;
									}
									egc[0]=0;
								}
								break;
							case 1:
								g.drawBitmap(ZallaRen.en01, enamyx1[0], enamyy1[0], paint);
								ht0 = hitfire(g, ZallaRen.zx, ZallaRen.en01, x, y, enamyx1[0], enamyy1[0]);
								if (firing==1&&ht0&&ht2==false&&ht3==false)
								{enamyd[0]=2;
								enamyddt[0]=0;
								ht0 = false;
								killed++;
								}
								if (egc[0] % 2 == 0) {
									g.drawBitmap(ZallaRen.efire1, efirex[0], efirey[0], paint);
									damage+=1;
								}
								if (egc[0] % 10 == 0) {
									enamydt[0] = 0;
									egc[0]=0;
								}
								break;
							}
							break;
						case 1:
							egc[1]++;
							switch (enamydt[1]) {
							case 0:
								// Slot 1 uses the en11 figure on levels 1 and 3 and en01 on level
								// 2. It waits 45 counts on levels 1 and 3 and 25 on level 2 before
								// its coin flip.
								switch(levelgame){
								case 1:case 3:
									g.drawBitmap(ZallaRen.en11, enamyx0[1], enamyy0[1], paint);
									ht1 = hitfire(g, ZallaRen.zx, ZallaRen.en11, x, y, enamyx0[1], enamyy0[1]);
									if (firing==1&&ht1)
									{enamyd[1]=2;
									enamyddt[1]=0;
									ht1 = false;
									killed++;
									}
									if (egc[1] % 45 == 0) {
										enamyd[1] =  Math.abs(mRandom.nextInt()%2);
										if (enamyd[1] == 1) {
											enamydt[1] = 1;
										}
										egc[1] = 0;
									}
									break;
								case 2:
									g.drawBitmap(ZallaRen.en01, enamyx0[1], enamyy0[1], paint);
									ht1 = hitfire(g, ZallaRen.zx, ZallaRen.en01, x, y, enamyx0[1], enamyy0[1]);
									if (firing==1&&ht1)
									{enamyd[1]=2;
									enamyddt[1]=0;
									ht1 = false;
									killed++;
									}
									if (egc[1] % 25 == 0) {
										enamyd[1] =  Math.abs(mRandom.nextInt()%2);
										if (enamyd[1] == 1) {
											enamydt[1] = 1;
										}
										egc[1]=0;
									}
									break;
								}	
								break;
							case 1:
								switch(levelgame){
								case 1:case 3:
									g.drawBitmap(ZallaRen.en11, enamyx1[1], enamyy1[1], paint);
									ht1 = hitfire(g, ZallaRen.zx, ZallaRen.en11, x, y, enamyx0[1], enamyy0[1]);
									if (firing==1&&ht1)
									{enamyd[1]=2;
									enamyddt[1]=0;
									ht1 = false;
									killed++;
									}
									if (egc[1] % 2 == 0) {
										g.drawBitmap(ZallaRen.efire1, efirex[1], efirey[1], paint);
										damage+=1;
									}
									if (egc[1] % 10 == 0) {
										enamydt[1] = 0;
										egc[1]=0;
									}
									break;
								case 2:
									g.drawBitmap(ZallaRen.en01, enamyx1[1], enamyy1[1], paint);
									ht1 = hitfire(g, ZallaRen.zx, ZallaRen.en11, x, y, enamyx0[1], enamyy0[1]);
									if (firing==1&&ht1)
									{enamyd[1]=2;
									enamyddt[1]=0;
									ht1 = false;
									killed++;
									}
									if (egc[1] % 2 == 0) {
										g.drawBitmap(ZallaRen.efire1, efirex[1], efirey[1], paint);
										damage+=1;
									}
									if (egc[1] % 10 == 0) {
										enamydt[1] = 0;
										egc[1]=0;
									}
									break;
								}
								
								break;
							}
							break;
						case 2:
							egc[2]++;
							switch (enamydt[2]) {
							case 0:
								g.drawBitmap(ZallaRen.en21, enamyx0[2], enamyy0[2], paint);
								ht2 = hitfire(g, ZallaRen.zx, ZallaRen.en21, x, y, enamyx0[2], enamyy0[2]);
								// A shot that also lies over slot 4, with ht4 as last stored,
								// leaves slot 2 alive. Slot 4 is guarded the same way by ht5.
								if (firing==1&&ht2&&ht4==false)
								{enamyd[2]=2;
								enamyddt[2]=0;
								ht2 = false;
								killed++;
								}
								if (egc[2] % 55 == 0) {
									enamyd[2] =  Math.abs(mRandom.nextInt()%2);
									if (enamyd[2] == 1) {
										enamydt[2] = 1;
									}
									egc[2]=0;
								}
								break;
							case 1:
								g.drawBitmap(ZallaRen.en22, enamyx1[2], enamyy1[2], paint);
								ht2 = hitfire(g, ZallaRen.zx, ZallaRen.en22, x, y, enamyx1[2], enamyy1[2]);
								if (firing==1&&ht2&&ht4==false)
								{enamyd[2]=2;
								enamyddt[2]=0;
								ht2 = false;
								killed++;
								}
								// Flashes come every 4 counts and the pose ends at 14, so a spell
								// costs 3 damage (counts 4, 8 and 12).
								if (egc[2] % 4 == 0) {
									g.drawBitmap(ZallaRen.efire2, efirex[2], efirey[2], paint);
									damage+=1;
								}
								if (egc[2] % 14 == 0) {
									enamydt[2] = 0;
									egc[2]=0;
								}
								break;
							}
							break;
						case 3:
							egc[3]++;
							switch (enamydt[3]) {
							case 0:
								// en31 and en32 are instance fields, which the level setup methods
								// point at the bitmaps for the current level.
								g.drawBitmap(en31, enamyx0[3], enamyy0[3], paint);
								ht3 = hitfire(g, ZallaRen.zx, en31, x, y, enamyx0[3], enamyy0[3]);
								if (firing==1&&ht3)
								{enamyd[3]=2;
								enamyddt[3]=0;
								ht3 = false;
								killed++;
								}
								if (egc[3] % 50 == 0) {
									enamyd[3] =  Math.abs(mRandom.nextInt()%2);
									if (enamyd[3] == 1) {
										enamydt[3] = 1;
									}
									egc[3]=0;
								}
								break;
							case 1:
								g.drawBitmap(en32, enamyx1[3], enamyy1[3], paint);
								ht3 = hitfire(g, ZallaRen.zx, en32, x, y, enamyx1[3], enamyy1[3]);
								if (firing==1&&ht3)
								{enamyd[3]=2;
								enamyddt[3]=0;
								ht3 = false;
								killed++;
								}
								if (egc[3] % 4 == 0) {
									g.drawBitmap(ZallaRen.efire2, efirex[3], efirey[3], paint);
									damage+=1;
								}
								if (egc[3] % 14 == 0) {
									enamydt[3] = 0;
									egc[3]=0;
								}
								break;
							}
							break;
						case 4:
							egc[4]++;
							// Slot 4 walks in. Its pose advances every third frame until the
							// standing pose is reached (3 on levels 1 to 3, 5 on level 4),
							// shifting along the x0 offsets. The standing pose then alternates
							// with a firing pose (4 or 6).
							if (levelgame<4){
								if (gc%3==0 && enamydt[4]<3){
									enamydt[4]++;
								}
								switch (enamydt[4]) {
								case 0:
									g.drawBitmap(ZallaRen.shd2, (enamyx0[4]+19)-ZallaRen.shd2.getWidth()/2, (enamyy0[4]+51)-ZallaRen.shd2.getHeight()/2, paint);
									g.drawBitmap(ZallaRen.en41, enamyx0[4], enamyy0[4], paint);
									ht4 = hitfire(g, ZallaRen.zx, ZallaRen.en41, x, y, enamyx0[4], enamyy0[4]);
									if (firing==1&&ht4&&ht5==false)
									{enamyd[4]=2;
									enamyddt[4]=0;
									ht4 = false;
									killed++;
									}
									break;
								case 1:
									g.drawBitmap(ZallaRen.shd2, (enamyx0[4]+16)-ZallaRen.shd2.getWidth()/2, (enamyy0[4]+51)-ZallaRen.shd2.getHeight()/2, paint);
									g.drawBitmap(ZallaRen.en42, enamyx0[4]+15, enamyy0[4], paint);
									ht4 = hitfire(g, ZallaRen.zx, ZallaRen.en42, x, y, enamyx0[4]+15, enamyy0[4]);
									if (firing==1&&ht4&&ht5==false)
									{enamyd[4]=2;
									enamyddt[4]=0;
									ht4 = false;
									killed++;
									}
									break;
								case 2:
									g.drawBitmap(ZallaRen.shd2, (enamyx0[4]+44)-ZallaRen.shd2.getWidth()/2, (enamyy0[4]+51)-ZallaRen.shd2.getHeight()/2, paint);
									g.drawBitmap(ZallaRen.en41, enamyx0[4]+25, enamyy0[4], paint);
									ht4 = hitfire(g, ZallaRen.zx, ZallaRen.en41, x, y, enamyx0[4]+25, enamyy0[4]);
									if (firing==1&&ht4&&ht5==false)
									{enamyd[4]=2;
									enamyddt[4]=0;
									ht4 = false;
									killed++;
									}
									break;
								case 3:
									g.drawBitmap(ZallaRen.shd2, (enamyx1[4]+13)-ZallaRen.shd2.getWidth()/2, (enamyy1[4]+51)-ZallaRen.shd2.getHeight()/2, paint);
									g.drawBitmap(ZallaRen.en43, enamyx1[4], enamyy1[4], paint);
									ht4 = hitfire(g, ZallaRen.zx, ZallaRen.en43, x, y, enamyx1[4], enamyy1[4]);
									if (firing==1&&ht4&&ht5==false)
									{enamyd[4]=2;
									enamyddt[4]=0;
									ht4 = false;
									killed++;
									}
									// At pose 3, every 20 counts the slot switches to firing pose
									// 4 with its counter restarted. enamyd is already 1 here, so
									// the inner test always passes.
									if (egc[4] % 20 == 0) {
										enamyd[4] = 1;
										if (enamyd[4] == 1) {
											enamydt[4] = 4;
										}
										egc[4]=0;
									}
									break;
								case 4:
									g.drawBitmap(ZallaRen.shd2, (enamyx1[4]+13)-ZallaRen.shd2.getWidth()/2, (enamyy1[4]+51)-ZallaRen.shd2.getHeight()/2, paint);
									g.drawBitmap(ZallaRen.en43, enamyx1[4], enamyy1[4], paint);
									ht4 = hitfire(g, ZallaRen.zx, ZallaRen.en43, x, y, enamyx1[4], enamyy1[4]);
									if (firing==1&&ht4&&ht5==false)
									{enamyd[4]=2;
									enamyddt[4]=0;
									ht4 = false;
									killed++;
									}
									// Counts 3, 6, 9 and 12 each add 1 damage, so a spell costs 4.
									// At 12 the slot goes back to standing pose 3.
									if (egc[4] % 3 == 0) {
										g.drawBitmap(ZallaRen.efire1, efirex[4], efirey[4], paint);
										damage+=1;
									}
									if (egc[4] % 12 == 0) {
										enamydt[4] =3;
										egc[4]=0;
									}
									break;
								}
							
							}
							else{
								if (gc%3==0 && enamydt[4]<5){
									enamydt[4]++;
								}
								switch (enamydt[4]) {
								case 0:
									g.drawBitmap(ZallaRen.shd2, (enamyx0[4]+19)-ZallaRen.shd2.getWidth()/2, (enamyy0[4]+51)-ZallaRen.shd2.getHeight()/2, paint);
									g.drawBitmap(ZallaRen.en41, enamyx0[4], enamyy0[4], paint);
									ht4 = hitfire(g, ZallaRen.zx, ZallaRen.en41, x, y, enamyx0[4], enamyy0[4]);
									if (firing==1&&ht4&&ht5==false)
									{enamyd[4]=2;
									enamyddt[4]=0;
									ht4 = false;
									killed++;
									}
									break;
								case 1:
									g.drawBitmap(ZallaRen.shd2, (enamyx0[4]+38)-ZallaRen.shd2.getWidth()/2, (enamyy0[4]+51)-ZallaRen.shd2.getHeight()/2, paint);
									g.drawBitmap(ZallaRen.en42, enamyx0[4]+22, enamyy0[4], paint);
									ht4 = hitfire(g, ZallaRen.zx, ZallaRen.en42, x, y, enamyx0[4]+22, enamyy0[4]);
									if (firing==1&&ht4&&ht5==false)
									{enamyd[4]=2;
									enamyddt[4]=0;
									ht4 = false;
									killed++;
									}
									break;
								case 2:
									g.drawBitmap(ZallaRen.shd2, (enamyx0[4]+63)-ZallaRen.shd2.getWidth()/2, (enamyy0[4]+51)-ZallaRen.shd2.getHeight()/2, paint);
									g.drawBitmap(ZallaRen.en41, enamyx0[4]+44, enamyy0[4], paint);
									ht4 = hitfire(g, ZallaRen.zx, ZallaRen.en41, x, y, enamyx0[4]+44, enamyy0[4]);
									if (firing==1&&ht4&&ht5==false)
									{enamyd[4]=2;
									enamyddt[4]=0;
									ht4 = false;
									killed++;
									}
									break;
								case 3:
									g.drawBitmap(ZallaRen.shd2, (enamyx0[4]+82)-ZallaRen.shd2.getWidth()/2, (enamyy0[4]+51)-ZallaRen.shd2.getHeight()/2, paint);
									g.drawBitmap(ZallaRen.en42, enamyx0[4]+66, enamyy0[4], paint);
									ht4 = hitfire(g, ZallaRen.zx, ZallaRen.en42, x, y, enamyx0[4]+66, enamyy0[4]);
									if (firing==1&&ht4&&ht5==false)
									{enamyd[4]=2;
									enamyddt[4]=0;
									ht4 = false;
									killed++;
									}
									break;
								case 4:
									g.drawBitmap(ZallaRen.shd2, (enamyx0[4]+107)-ZallaRen.shd2.getWidth()/2, (enamyy0[4]+51)-ZallaRen.shd2.getHeight()/2, paint);
									g.drawBitmap(ZallaRen.en41, enamyx0[4]+88, enamyy0[4], paint);
									ht4 = hitfire(g, ZallaRen.zx, ZallaRen.en42, x, y, enamyx0[4]+88, enamyy0[4]);
									if (firing==1&&ht4&&ht5==false)
									{enamyd[4]=2;
									enamyddt[4]=0;
									ht4 = false;
									killed++;
									}
									break;
								case 5:
									g.drawBitmap(ZallaRen.shd2, (enamyx1[4]+13)-ZallaRen.shd2.getWidth()/2, (enamyy1[4]+51)-ZallaRen.shd2.getHeight()/2, paint);
									g.drawBitmap(ZallaRen.en43, enamyx1[4], enamyy1[4], paint);
									ht4 = hitfire(g, ZallaRen.zx, ZallaRen.en43, x, y, enamyx1[4], enamyy1[4]);
									if (firing==1&&ht4&&ht5==false)
									{enamyd[4]=2;
									enamyddt[4]=0;
									ht4 = false;
									killed++;
									}
									// Level 4 variant: after 10 counts at pose 5 the slot starts
									// firing pose 6, which behaves like pose 4 above.
									if (egc[4] % 10 == 0) {
										enamyd[4] = 1;
										if (enamyd[4] == 1) {
											enamydt[4] = 6;
										}
										egc[4]=0;
									}
									break;
								case 6:
									g.drawBitmap(ZallaRen.shd2, (enamyx1[4]+13)-ZallaRen.shd2.getWidth()/2, (enamyy1[4]+51)-ZallaRen.shd2.getHeight()/2, paint);
									g.drawBitmap(ZallaRen.en43, enamyx1[4], enamyy1[4], paint);
									ht4 = hitfire(g, ZallaRen.zx, ZallaRen.en43, x, y, enamyx1[4], enamyy1[4]);
									if (firing==1&&ht4&&ht5==false)
									{enamyd[4]=2;
									enamyddt[4]=0;
									ht4 = false;
									killed++;
									}
									if (egc[4] % 3 == 0) {
										g.drawBitmap(ZallaRen.efire1, efirex[4], efirey[4], paint);
										damage+=1;
									}
									if (egc[4] % 12 == 0) {
										enamydt[4] =5;
										egc[4]=0;
									}
									break;
									
								}
							}
							break;
						case 5:
							egc[5]++;
							switch (enamydt[5]) {
							// Slot 5 draws en51 and en52, which are set per level. It flashes
							// every 4 counts for 14 counts.
							case 0:
								g.drawBitmap(en51, enamyx0[5], enamyy0[5], paint);
								ht5 = hitfire(g, ZallaRen.zx, en51, x, y, enamyx0[5], enamyy0[5]);
								if (firing==1&&ht5)
								{enamyd[5]=2;
								enamyddt[5]=0;
								ht5 = false;
								killed++;
								}
								if (egc[5] % 45 == 0) {
									enamyd[5] = Math.abs(mRandom.nextInt()%2);
									if (enamyd[5] == 1) {
										enamydt[5] = 1;
									}
									egc[5]=0;
								}
								
								break;
							case 1:
								g.drawBitmap(en52, enamyx1[5], enamyy1[5], paint);
								ht5 = hitfire(g, ZallaRen.zx, en52, x, y, enamyx1[5], enamyy1[5]);
								if (firing==1&&ht5)
								{enamyd[5]=2;
								enamyddt[5]=0;
								ht5 = false;
								killed++;
								}
								if (egc[5] % 4 == 0) {
									g.drawBitmap(ZallaRen.efire1, efirex[5], efirey[5], paint);
									damage+=1;
								}
								if (egc[5] % 14 == 0) {
									enamydt[5] = 0;
									egc[5]=0;
								}
								break;
							}
							break;
						}
					} else if (enamyd[i] == 2) {
						switch (i) {
						case 0:
							switch (enamyddt[0]) {
							case 0:
								g.drawBitmap(ZallaRen.en0d, enamyx0[0]-4,
										enamyy0[0]+2, paint);
								g.drawBitmap(ZallaRen.blood1,
										enamyx0[0] + 2, enamyy0[0] - 5, paint);
								if(gc%5==0)
								{enamyd[0] = 0;
								enamydt[0] = 0;	
								egc[0]=0;}
								break;
							}
							break;
						case 1:
							switch (enamyddt[1]) {
							case 0:
								switch(levelgame){
								case 1:case 3:
									g.drawBitmap(ZallaRen.en1d, enamyx0[1], enamyy0[1], paint);
									g.drawBitmap(ZallaRen.blood2, enamyx0[1] + 5, enamyy0[1] - 2, paint);
									if(gc%5==0)
									{enamyd[1] = 0;
									enamydt[1] = 0;	
									egc[1]=0;}
									break;
								case 2:
									g.drawBitmap(ZallaRen.en0d, enamyx0[1]-4, enamyy0[1] + 2, paint);
									g.drawBitmap(ZallaRen.blood2, enamyx0[1] + 2, enamyy0[1] - 5, paint);
									if(gc%5==0)
									{enamyd[1] = 0;
									enamydt[1] = 0;	
									egc[1]=0;}
									break;
								}
								break;
							}
							break;
						case 2:
							switch (enamyddt[2]) {
							// Two-step death: the first frame holds until gc is a multiple of 3,
							// and the second until a multiple of 5.
							case 0:case 3:
								g.drawBitmap(ZallaRen.en2d1, enamyx0[2], enamyy0[2]+ 10, paint);
								g.drawBitmap(ZallaRen.blood2, enamyx0[2] + 5, enamyy0[2] + 10, paint);
								if (gc%3==0)
									{enamyddt[2]=1;}
								break;
							case 1:
								g.drawBitmap(ZallaRen.en2d2, enamyx0[2], enamyy0[2] + 26, paint);
								if(gc%5==0)
								{enamyd[2] = 0;
								enamydt[2] = 0;	
								egc[2]=0;}
								break;
							}
							break;
						case 3:
							switch (enamyddt[3]) {
							case 0:
								g.drawBitmap(ZallaRen.en2d1, enamyx0[3]-11, enamyy0[3]+ 10, paint);
								g.drawBitmap(ZallaRen.blood2, (enamyx0[3] - 6), enamyy0[3] + 10, paint);
								if (gc%3==0)
									{enamyddt[3]=1;}
								break;
							case 1:
								g.drawBitmap(ZallaRen.en2d2, enamyx0[3]-10, enamyy0[3] + 26, paint);
								if(gc%5==0)
								{enamyd[3] = 0;
								enamydt[3] = 0;	
								egc[3]=0;}
								break;
							}
							break;
						case 4:
							switch (enamyddt[4]) {
							case 0:
								// The body is drawn where the walker was when hit, so each pose
								// uses its own offset to match the walk-in positions above.
								if (levelgame<4){
									switch (enamydt[4]) {
									case 0:
										g.drawBitmap(ZallaRen.en4d1, enamyx0[4], enamyy0[4]+8, paint);
										g.drawBitmap(ZallaRen.blood1, enamyx0[4] + 6, enamyy0[4]+8, paint);
										break;
									case 1:
										g.drawBitmap(ZallaRen.en4d1, enamyx0[4]+15, enamyy0[4], paint);
										g.drawBitmap(ZallaRen.blood1, enamyx0[4] + 21, enamyy0[4], paint);
										break;
									case 2:
										g.drawBitmap(ZallaRen.en4d1, enamyx0[4]+25, enamyy0[4]+8, paint);
										g.drawBitmap(ZallaRen.blood1, enamyx0[4]+31, enamyy0[4]+8, paint);
										break;
									case 3: case 4:
										g.drawBitmap(ZallaRen.en4d1, enamyx1[4], enamyy1[4], paint);
										g.drawBitmap(ZallaRen.blood1, enamyx1[4] + 6, enamyy1[4], paint);
										break;
									}
									
								}
								else {
									switch (enamydt[4]) {
									case 0:
										g.drawBitmap(ZallaRen.en4d1, enamyx0[4], enamyy0[4]+8, paint);
										g.drawBitmap(ZallaRen.blood1, enamyx0[4] + 6, enamyy0[4]+8, paint);
										break;
									case 1:
										g.drawBitmap(ZallaRen.en4d1, enamyx0[4]+22, enamyy0[4], paint);
										g.drawBitmap(ZallaRen.blood1, enamyx0[4] + 28, enamyy0[4], paint);
										break;
									case 2:
										g.drawBitmap(ZallaRen.en4d1, enamyx0[4]+44, enamyy0[4]+8, paint);
										g.drawBitmap(ZallaRen.blood1, enamyx0[4] + 50, enamyy0[4]+8, paint);
										break;
									case 3:
										g.drawBitmap(ZallaRen.en4d1, enamyx0[4]+66, enamyy0[4]+8, paint);
										g.drawBitmap(ZallaRen.blood1, enamyx0[4] + 72, enamyy0[4]+8, paint);
										break;
									case 4:
										g.drawBitmap(ZallaRen.en4d1, enamyx0[4]+88, enamyy0[4]+8, paint);
										g.drawBitmap(ZallaRen.blood1, enamyx0[4] + 94, enamyy0[4]+8, paint);
										break;
									case 5: case 6:
										g.drawBitmap(ZallaRen.en4d1, enamyx1[4], enamyy1[4], paint);
										g.drawBitmap(ZallaRen.blood1, enamyx1[4] + 6, enamyy1[4], paint);
										break;
									}
									
								}
									
								
								if (gc%3==0)
									{enamyddt[4]=1;}
								break;
							case 1:
								if (levelgame<4){
									switch (enamydt[4]) {
									case 0:
										g.drawBitmap(ZallaRen.en4d2, enamyx0[4]+15, enamyy0[4]+24, paint);
										break;
									case 1:
										g.drawBitmap(ZallaRen.en4d2, enamyx0[4]+15, enamyy0[4]+16, paint);
										break;
									case 2:
										g.drawBitmap(ZallaRen.en4d2, enamyx1[4], enamyy1[4]+16, paint);
										break;
									case 3: case 4:
										g.drawBitmap(ZallaRen.en4d2, enamyx1[4], enamyy1[4]+16, paint);
										break;
									}
									
								}
								else {
									switch (enamydt[4]) {
									case 0:
										g.drawBitmap(ZallaRen.en4d2, enamyx0[4], enamyy0[4]+24, paint);
										break;
									case 1:
										g.drawBitmap(ZallaRen.en4d2, enamyx0[4]+22, enamyy0[4]+16, paint);
										break;
									case 2:
										g.drawBitmap(ZallaRen.en4d2, enamyx0[4]+44, enamyy0[4]+24, paint);
										break;
									case 3:
										g.drawBitmap(ZallaRen.en4d2, enamyx0[4]+66, enamyy0[4]+24, paint);
										break;
									case 4:
										g.drawBitmap(ZallaRen.en4d2, enamyx0[4]+88, enamyy0[4]+24, paint);
										break;
									case 5: case 6:
										g.drawBitmap(ZallaRen.en4d2, enamyx1[4], enamyy1[4]+16, paint);
										break;
									}
									
								}
								
								if(gc%5==0)
								{enamyd[4] = 0;
								enamydt[4] = 0;	
								egc[4]=0;}
								break;
							}
							break;
						case 5:
							switch (enamyddt[5]) {
							case 0:
								g.drawBitmap(en5d1, enamyx0[5], enamyy0[5]+22, paint);
								g.drawBitmap(ZallaRen.blood2, enamyx0[5]+8, enamyy0[5]+25, paint);
								if (gc%3==0)
									{enamyddt[5]=1;}
								break;
							case 1:
								g.drawBitmap(en5d2, enamyx0[5], enamyy0[5]+53, paint);
								if(gc%5==0)
								{enamyd[5] = 0;
								enamydt[5] = 0;	
								egc[5]=0;}
								break;
							}
							break;
						}

					}
				}
				}
				// Firing lifts the crosshair 5 px and adds a muzzle flash. The gun follows x and
				// moves a third of the crosshair's offset from mid-screen; for example, h 320 and
				// y 200 put it at 265 plus 13, which is 278.
				if (firing == 1) {
					g.drawBitmap(ZallaRen.zx, x - ZallaRen.zx.getWidth() / 2, y - 5, paint);
					g.drawBitmap(ZallaRen.fire, x + 6 - ZallaRen.fire.getWidth() / 2,
							(265 + (((y - (h / 2)) / 3)) - 3)
									- ZallaRen.fire.getHeight() / 2, paint);
					g.drawBitmap(ZallaRen.gun, (x + 30) - ZallaRen.gun.getWidth() / 2, 265
							+ (((y - (h / 2)) / 3)) - 8,paint);
				} else {
					g.drawBitmap(ZallaRen.zx, x - ZallaRen.zx.getWidth() / 2, y,paint);
					g.drawBitmap(ZallaRen.gun, x + 30 - ZallaRen.gun.getWidth() / 2,
							(265 + ((y - (h / 2)) / 3)),paint);
				}
				// On-screen d-pad. The pressed arrow is drawn over the same areas that the touch
				// handler tests.
				g.drawBitmap(ZallaRen.navigation, 0, 216, paint);
				switch (dir) {
				case 2:
					g.drawBitmap(ZallaRen.nau, 42, 221, paint);
					break;
				case 4:
					g.drawBitmap(ZallaRen.nal, 4, 260, paint);
					break;
				case 6:
					g.drawBitmap(ZallaRen.nar, 80, 260, paint);
					break;
				case 8:
					g.drawBitmap(ZallaRen.nad, 42, 297, paint);
					break;
				}
				if (firing == 0) {
					g.drawBitmap(ZallaRen.bfire0, 30, 246, paint);
				} else {
					// The shot player is released and created again for every shot, so each sound
					// starts from the beginning. Failures are swallowed so that sound never stops
					// a frame.
					if(midlet.sound==0){
						try{
						midlet.mshotsound.release();
						midlet.mshotsound=MediaPlayer.create(ZallaRen.context,R.raw.mshotsound);
						midlet.mshotsound.start();
						}catch(Exception e){}
					}
					g.drawBitmap(ZallaRen.bfire1, 30, 246, paint);
				}
				// Clearing firing here makes each shot last one frame. It also lets the input
				// handlers accept the next shot, since they only set firing when it is 0.
				if (firing == 1) {firing=0;}
				
				// Top panel: a black strip over the top 31 px, then the kill counter and the
				// health bar.
				doSetColorRgb(0, 0, 0);
				fillRect(g,0,0,w,31);
				g.drawBitmap(ZallaRen.panel, 0, 0, paint);
				if (levelgame<5) 
					drawnumber(g, ZallaRen.n, killed, 25, 26, 8);
				// The health bar's width shrinks with damage. With damage 50 and an 80 px bar, the
				// clip is 150 * 80 / 200 = 60 px wide. At 200 the width is zero.
				setClip(g, 25, 5, (200-damage)*ZallaRen.imghealth.getWidth()/200*1, ZallaRen.imghealth.getHeight());
				g.drawBitmap(ZallaRen.imghealth, 25, 5, paint);
				restoreSetClip(g);
				// Back and pause buttons sit at x 173 and 207, the same spots onTouchEvent tests.
				switch (paused){
				case 0:g.drawBitmap(ZallaRen.btn_back0, 173, 0, paint);g.drawBitmap(ZallaRen.btn_pause0, 207, 0, paint);break;
				case 1:g.drawBitmap(ZallaRen.btn_play0, 207, 0, paint);break;
				}
				
				// Level won: the level is scored, and the total replaces the fifth top score when
				// it beats it. The next level is then unlocked. Example: finishing level 2 with
				// pastlevel 2 stores 3, and finishing level 4 or 5 stores 4, the cap.
				if (killed >= pass) {
				 	getscore();
					if (score > Integer.parseInt(midlet.topscore1[4])){
						midlet.topscore1[4] = ""+score;
					    Sorting1();
					    // Saved as the five scores joined with |, highest first after Sorting1.
					    String str=midlet.topscore1[0]+"|"+midlet.topscore1[1]+"|"+midlet.topscore1[2]+"|"+midlet.topscore1[3]+"|"+midlet.topscore1[4];
					    midlet.SaveGamedata1(str);
					}
					midlet.pastlevel=""+Math.min(4,Math.max(levelgame+1,Integer.parseInt(midlet.pastlevel)));
					midlet.SaveGamepastlevel(midlet.pastlevel);
					levelchange=1;
				}
				// A loss still scores the level, but getscore then leaves out the time bonus.
				if (damage >= 200){
					getscore();
					lose();
				}
				break;
			case 1:
				// Level 4 leads straight into the level 5 scene with no scorecard, and that setup
				// resets kills and time. The level 4 score was already added by getscore.
				if(levelgame==4){
					levelchangefunc55();
					levelgame=5;
					levelchange=0;
					break;
				}
				// Level scorecard. The next tap or key loads the next level's briefing, or calls
				// win() after level 5.
				g.drawBitmap(ZallaRen.menubg, 0, 0, paint);
				doSetColorRgb(255, 255, 255);
				paint.setTextAlign(Paint.Align.CENTER);
				g.drawText("Scorecard", midlet.w / 2, 120, paint);
				g.drawText("Killed: " + killed, midlet.w / 2, 150, paint);
				g.drawText("Time Bonus: " + time, midlet.w / 2, 170, paint);
				g.drawText("Level Score: " + levelscore, midlet.w / 2, 190, paint);
				g.drawText("Total Score: " + score, midlet.w / 2, 210, paint);
				break;
			case 2:
				g.drawBitmap(ZallaRen.menubg, 0, 0, paint);
				switch (levelgame) {
				case 1:
					g.drawBitmap(ZallaRen.btn_lv1b, w / 2
							- ZallaRen.btn_lv1b.getWidth() / 2, 100,
							paint);
					break;
				case 2:
					g.drawBitmap(ZallaRen.btn_lv2b, w / 2
							- ZallaRen.btn_lv2b.getWidth() / 2, 100,
							paint);
					break;
				case 3:
					g.drawBitmap(ZallaRen.btn_lv3b, w / 2
							- ZallaRen.btn_lv3b.getWidth() / 2, 100,
							paint);
					break;
				case 4:
					g.drawBitmap(ZallaRen.btn_lv4b, w / 2
							- ZallaRen.btn_lv4b.getWidth() / 2, 100,
							paint);
					break;
				}
				// linesPerPage is the whole text, so the briefing is always one page and drawstr
				// clamps page back to 1.
				drawstr(g, text, midlet.w / 2, 160, text.length, 13, 1);
				break;
			// Shown after a shot at en52 or en5d1 on level 5. The next input calls lose().
			case 3:
				g.drawBitmap(ZallaRen.menubg, 0, 0, paint);
				g.drawText("You killed the ambassador!", midlet.w / 2, 120, paint);
				break;
			}
			break;
		}
		if (paused == 1) {
			doSetColorRgb(0, 0, 0);

			paint.setTextAlign(Paint.Align.CENTER);
		}
	}

	/**
	 * The level score is kills plus the time counter while damage is below 200, and kills alone
	 * otherwise; it is added to the running total. Example: 25 kills, time 40 and damage 120 give
	 * 65.
	 */
	void getscore() {
		if (damage<200) levelscore=killed+time;
		else levelscore=killed;
		score+=levelscore;
	}
	/**
	 * States 18 and 17 are the win and lose screens. Both leave play by clearing ingame.
	 */
	void win() {
		midlet.state=18;
		ingame=0;
	}
	void lose() {
		midlet.state=17;
		ingame=0;
	}
	/**
	 * Sets up level 1. It points the instance-held figures at the level bitmaps and sets the kill
	 * target to 20. It then copies the level 1 tables into fresh working arrays, copies the
	 * explosion points, loads the briefing text and resets the player.
	 */
	void newgame() {
		en51 = ZallaRen.en51l;
		en52 = ZallaRen.en52l;
		en5d1 = ZallaRen.en5d1;
		en5d2 = ZallaRen.en5d2;
		en31 = ZallaRen.en31;
		en32 = ZallaRen.en32;
		pass=20;
		// The working arrays are newly allocated, so play never writes into any level's table.
		enamyd = new int[enamyd1.length];
		enamyx0 = new int[enamyx10.length];
		enamyy0 = new int[enamyy10.length];
		enamyx1 = new int[enamyx11.length];
		enamyy1 = new int[enamyy11.length];
		efirex = new int[efirex1.length];
		efirey = new int[efirey1.length];
		int i;
		// enamyd1 is all zeros, so every slot starts hidden in pose 0 with its counter at 0.
		for (i = 0; i < enamyd1.length; i++) {
			enamyd[i] = enamyd1[i];
			enamyx0[i] = enamyx10[i] * 1;
			enamyy0[i] = enamyy10[i] * 1;
			enamyx1[i] = enamyx11[i] * 1;
			enamyy1[i] = enamyy11[i] * 1;
			efirex[i] = efirex1[i] * 1;
			efirey[i] = efirey1[i] * 1;
			enamydt[i] = 0;
			enamyddt[i] = 0;
			egc[i]=0;
		}
		bzx=new int[bzx1.length];
		bzy=new int[bzy1.length];
		for (i=0;i<bzx1.length;i++){
			bzx[i]=bzx1[i]*1;
			bzy[i]=bzy1[i]*1;
		}
		text = new String[] { "Information has reached", "you that a terror squad", 
				"is regrouping at the", "subway for a possible", "nerve gas attack.",
				 "Launch a pre-emptive",
				"strike before the enemy", "carry out their plans."};
		playagain();
		levelchange=2;
	}

	/**
	 * Level 2 setup, as in newgame but with its own tables and a target of 25. The caller sets
	 * levelgame and levelchange.
	 */
	void levelchangefunc2() {
		en51 = ZallaRen.en51r;
		en52 = ZallaRen.en52r;
		en5d1 = ZallaRen.en5d1;
		en5d2 = ZallaRen.en5d2;
		en31 = ZallaRen.en31;
		en32 = ZallaRen.en32;
		pass=25;
		enamyd = new int[enamyd2.length];
		enamyx0 = new int[enamyx20.length];
		enamyy0 = new int[enamyy20.length];
		enamyx1 = new int[enamyx21.length];
		enamyy1 = new int[enamyy21.length];
		efirex = new int[efirex2.length];
		efirey = new int[efirey2.length];
		int i;
		for (i = 0; i < enamyd1.length; i++) {
			enamyd[i] = enamyd2[i];
			enamyx0[i] = enamyx20[i] * 1;
			enamyy0[i] = enamyy20[i] * 1;
			enamyx1[i] = enamyx21[i] * 1;
			enamyy1[i] = enamyy21[i] * 1;
			efirex[i] = efirex2[i] * 1;
			efirey[i] = efirey2[i] * 1;
			enamydt[i] = 0;
			enamyddt[i] = 0;
			egc[i]=0;
		}
		bzx=new int[bzx2.length];
		bzy=new int[bzy2.length];
		for (i=0;i<bzx2.length;i++){
			bzx[i]=bzx2[i]*1;
			bzy[i]=bzy2[i]*1;
		}
		text = new String[] { "The oil depot located", "at the outskirts,", 
				"supplies the entire fuel", 
				"requirements of the city", "and is subject to",
				 "frequent terrorist raids.",
				"Shoot at sight orders", 
				"have been issued to",
				"protect the facility", "from any infiltrators."};
		playagain();
	}

	/**
	 * Level 3 setup with a target of 30; the caller sets levelgame and levelchange.
	 */
	void levelchangefunc3() {
		en51 = ZallaRen.en51r;
		en52 = ZallaRen.en52r;
		en5d1 = ZallaRen.en5d1;
		en5d2 = ZallaRen.en5d2;
		en31 = ZallaRen.en31;
		en32 = ZallaRen.en32;
		pass=30;
		enamyd = new int[enamyd3.length];
		enamyx0 = new int[enamyx30.length];
		enamyy0 = new int[enamyy30.length];
		enamyx1 = new int[enamyx31.length];
		enamyy1 = new int[enamyy31.length];
		efirex = new int[efirex3.length];
		efirey = new int[efirey3.length];
		int i;
		for (i = 0; i < enamyd1.length; i++) {
			enamyd[i] = enamyd3[i];
			enamyx0[i] = enamyx30[i] * 1;
			enamyy0[i] = enamyy30[i] * 1;
			enamyx1[i] = enamyx31[i] * 1;
			enamyy1[i] = enamyy31[i] * 1;
			efirex[i] = efirex3[i] * 1;
			efirey[i] = efirey3[i] * 1;
			enamydt[i] = 0;
			enamyddt[i] = 0;
			egc[i]=0;
		}
		bzx=new int[bzx3.length];
		bzy=new int[bzy3.length];
		for (i=0;i<bzx3.length;i++){
			bzx[i]=bzx3[i]*1;
			bzy[i]=bzy3[i]*1;
		}
				text = new String[] { "A suicide squad has", "broken past security", 
				"and entered the",  "Gold Plaza shopping mall",
				 "and is wreaking havoc",
								"on weekend shoppers.",
								"Eliminate them before",
								"civilian casualties mount."};
				playagain();
	}
	/**
	 * Level 4 setup with a target of 35. The explosion points are not copied, since level 4 draws
	 * no explosion.
	 */
	void levelchangefunc4() {
		en51 = ZallaRen.en51r;
		en52 = ZallaRen.en52r;
		en5d1 = ZallaRen.en5d1;
		en5d2 = ZallaRen.en5d2;
		en31 = ZallaRen.en31;
		en32 = ZallaRen.en32;
		pass=35;
		enamyd = new int[enamyd4.length];
		enamyx0 = new int[enamyx40.length];
		enamyy0 = new int[enamyy40.length];
		enamyx1 = new int[enamyx41.length];
		enamyy1 = new int[enamyy41.length];
		efirex = new int[efirex4.length];
		efirey = new int[efirey4.length];
		for (int i = 0; i < enamyd1.length; i++) {
			enamyd[i] = enamyd4[i];
			enamyx0[i] = enamyx40[i] * 1;
			enamyy0[i] = enamyy40[i] * 1;
			enamyx1[i] = enamyx41[i] * 1;
			enamyy1[i] = enamyy41[i] * 1;
			efirex[i] = efirex4[i] * 1;
			efirey[i] = efirey4[i] * 1;
			enamydt[i] = 0;
			enamyddt[i] = 0;
			egc[i]=0;
		}
				text = new String[] { "Disguised as " , "maintenance crew,", 
				"the enemy has " , "penetrated your countries",
				"embassy and is holding", 
								"the ambassador as hostage",
								"in exchange for their demands.",
								"Kill the terrorists and", "rescue the ambassador."};
				playagain();
	}
	/**
	 * Level 5 setup: one hit wins (pass 1) and the player is recentred. en51, en52, en5d1, en5d2,
	 * en31 and en32 are pointed at the hostage-scene bitmaps. damage carries over from level 4.
	 */
	public void levelchangefunc55() {
		pass=1;mv=0;
		time=0;
		killed=0;firing=0;gc=0;end=0;
		sl=0;mv=0;
		x = w / 2;
		y = h / 2;
		en51 = ZallaRen.ehead;
		en52 = ZallaRen.mhead;
		en5d1 = ZallaRen.mb;
		en5d2=ZallaRen.end;
		en31=ZallaRen.mf1;
		en32=ZallaRen.mf2;
	}
	
	/**
	 * Resets the player and the animation state shared by all levels. Enemy tables and pass are
	 * left to the level setup methods, which call this last.
	 */
	public void playagain() {
		x = w / 2;
		y = h / 2;
		dir = 0;
		time=0;
		killed=0;
		damage=0;
		firing = 0;
		gc=0;
		ht1=false;ht2=false;ht3=false;ht4=false;ht5=false;ht0=false;
		mv=0;
		sl=0;
		bzt=0;smoket=0;
		mft=0;
		gc=0;
		ft=0;
	}

	
	/**
	 * Releasing Back toggles pause during play; on other screens it is consumed with no effect.
	 * Releasing any other key during play clears dir, so a held d-pad key moves the crosshair
	 * until it is let go.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (ingame) {

			case 1:
				switch (levelchange) {
				case 0:
					switch (paused) {
					case 0:
						paused = 1;
						break;
					case 1:
						paused = 0;
						break;
					}
					break;
				}
				break;
			}
			// Forces a frame so the new pause state is drawn, since RepaintTask posts none while
			// paused is 1.
			postInvalidate();
			return true;
		} else {

			switch (ingame) {

			case 1:
				switch (levelchange) {
				case 0:
					dir = 0;
					break;
				}
				break;
			}
			return super.onKeyUp(keyCode, event);
		}
	}

	/**
	 * Taps only set fields; the next frame acts on them.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// These local variables hide the crosshair fields x and y; here they hold the touch point.
		float x = event.getX();
		float y = event.getY();
		// Touches outside the view go to the default handler.
		if (x < 0 || x > w || y < 0 || y > h) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			switch (ingame) {
			case 0:
				switch (midlet.state) {
				// Any tap on these screens returns to the main menu.
				case 1:case 9:case 25:case 210:case 211:case 230:case 231:
					midlet.state = 2;
					break;
				case 2:
					// Row bands are 31 px tall from y 100, matching where paint draws the seven
					// buttons.
					if (y >= 100 && y < 131) {
						menuSelectIndex = 0;
						if (menu[0].equals("Continue")) {
							if(midlet.sound==0){
								try{midlet.introsound.pause();}catch(Exception e){}
								}
							ingame = 1;
							return true;
						} else {
						
							midlet.state = 20;
							return true;
						}

					} else if (y >= 131 && y < 162) {
						menuSelectIndex = 1;
						midlet.state = 21;
						return true;
					} else if (y >= 162 && y < 193) {
						menuSelectIndex = 2;
						if (menu[2].equals("Sound On")) {
							try{midlet.introsound.pause();}catch(Exception e){}
							menu[2] = "Sound Off";
							midlet.sound=1;
							return true;

						} else if (menu[2].equals("Sound Off")) {
							try{midlet.introsound.start();}catch(Exception e){}
							menu[2] = "Sound On";
							midlet.sound=0;
							return true;

						}
					} else if (y >= 193 && y < 224) {
						menuSelectIndex = 3;
						midlet.state = 23;
						return true;
					} else if (y >= 224 && y < 255) {
						menuSelectIndex = 4;
						midlet.state = 24;
						return true;
					} else if (y >= 255 && y < 286) {
						menuSelectIndex = 5;
						midlet.state = 25;
						return true;
					} else if (y >= 286 && y < 317) {
						menuSelectIndex = 6;
						midlet.state = 26;
						return true;
					}
					break;
				case 3:
					// Rows here are 33 px tall. A locked level, one whose index plus 1 is above
					// pastlevel, is selected but not started. Otherwise state 7778 loads it on the
					// next frame.
					if (y >= 100 && y < 133) {
						levelslt = 0;
						if (levelslt+1 <= Integer.parseInt(midlet.pastlevel))
						midlet.state = 7778;
						return true;
					} else if (y >= 133 && y < 166) {
						levelslt = 1;
						if (levelslt+1 <= Integer.parseInt(midlet.pastlevel))
							midlet.state = 7778;
							return true;
					} else if (y >= 166 && y < 199) {
						levelslt = 2;
						if (levelslt+1 <= Integer.parseInt(midlet.pastlevel))
							midlet.state = 7778;
							return true;
					} else if (y >= 199 && y < 232) {
						levelslt = 3;
						if (levelslt+1 <= Integer.parseInt(midlet.pastlevel))
							midlet.state = 7778;
							return true;
					}
					break;
				case 11:
					if (Rect
							.isPointInRect(x, y, 0, h
									- ZallaRen.btn_yes0.getHeight(), ZallaRen.btn_yes0
									.getWidth(), ZallaRen.btn_yes0.getHeight())) {
						midlet.sound=0;
						menu[2] = "Sound On";
						midlet.state = 1;
						return true;
					} else if (Rect.isPointInRect(x, y, w
							- ZallaRen.btn_no0.getWidth(), h
							- ZallaRen.btn_no0.getHeight(), ZallaRen.btn_no0
							.getWidth(), ZallaRen.btn_no0.getHeight())) {
						midlet.sound=1;
						menu[2] = "Sound Off";
						midlet.state = 1;
						return true;
					}
					break;
				case 13:
					if (Rect.isPointInRect(x, y, 0, h
							- ZallaRen.btn_yes0.getHeight(), ZallaRen.btn_yes0
							.getWidth(), ZallaRen.btn_yes0.getHeight())) {
						midlet.showDialog(ZallaRen.DIALOG3);
						return true;
					} else if (Rect.isPointInRect(x, y, w
							- ZallaRen.btn_no0.getWidth(), h
							- ZallaRen.btn_no0.getHeight(), ZallaRen.btn_no0
							.getWidth(), ZallaRen.btn_no0.getHeight())) {
						midlet.state = 2;
						return true;
					}
					break;
				// States 170 and 18 both lead to the submit prompt and reset the first menu entry
				// to Start Game, so a later game starts fresh.
				case 170:
					menu[0] = "Start Game";
					midlet.state = 13;
					break;
				// Briefing pages advance first. After the last page, level select opens with level
				// 1 selected.
				case 20:
					if (page < strPages) {page++; break;}
					levelslt=0;
					midlet.state = 3;
					break;
				case 21:midlet.state = 2;break;
				case 17:
					midlet.state =  170;
					break;
				case 18:
					menu[0] = "Start Game";
					midlet.state = 13;
					break;
				case 23:
					midlet.state = 2;
					break;
				case 24:
					if (Rect.isPointInRect(x, y, 0, h
							- ZallaRen.btn_yes0.getHeight(), ZallaRen.btn_yes0
							.getWidth(), ZallaRen.btn_yes0.getHeight())) {
						dogetscore();
						return true;
					} else if (Rect.isPointInRect(x, y, w
							- ZallaRen.btn_no0.getWidth(), h
							- ZallaRen.btn_no0.getHeight(), ZallaRen.btn_no0
							.getWidth(), ZallaRen.btn_no0.getHeight())) {
						midlet.state = 2;
						return true;
					}
					break;
				case 100: 
					if (y >= 100 && y < 133){
						tmpmenuSelectIndex=0;
						if(midlet.sound==0){
							try{midlet.introsound.pause();}catch(Exception e){}
							}
							ingame=1;
						return true;
					}
					else if (y >= 133 && y < 166) {
							tmpmenuSelectIndex=1;
						midlet.state = 20;
						return true;
					} 
					else if (y >= 166 && y < 199) {
						tmpmenuSelectIndex=2;
						menu[0] = "Continue";
						midlet.state = 2;
						return true;
					} 
					else if (y >= 199 && y < 232) {
						tmpmenuSelectIndex=3;
						midlet.state = 26;
						return true;
					}
					break;
				// A tap on an arrow scrolls within 0 to 5, and a tap anywhere else returns to the
				// menu.
				case 244:
					if (Rect.isPointInRect(x,y,w/2-ZallaRen.arru.getWidth()/2,115,ZallaRen.arru.getWidth(),ZallaRen.arru.getHeight())){
						if (gsSelectIndex>0)
							gsSelectIndex--;
						return true;
					}
					else if (Rect.isPointInRect(x,y,w/2-ZallaRen.arrd.getWidth()/2,265,ZallaRen.arrd.getWidth(),ZallaRen.arrd.getHeight())){
						if (gsSelectIndex<5)
							gsSelectIndex++;
						return true;
					}
					else midlet.state = 2;
					break;	
				}
				break;
			case 1:
				switch (levelchange) {
				// Returning true for the d-pad and fire areas claims the touch gesture, so the
				// ACTION_UP that clears dir arrives. dir is only set from 0, so one direction is
				// held at a time.
				case 0:
					if (Rect.isPointInRect(x, y, 173, 0,  ZallaRen.btn_back0
							.getWidth(), ZallaRen.btn_back0.getHeight())) {
						// The back button opens the pause menu only when the game is not paused.
						if (paused==0)totpmenu();
						break;
					}
					else if (Rect.isPointInRect(x, y, 207, 0,  ZallaRen.btn_back0
							.getWidth(), ZallaRen.btn_back0.getHeight())) {
						switch (paused) {
						case 0:
							paused = 1;
							break;
						case 1:
							paused = 0;
							break;
						}
						postInvalidate();
						break;
					}else if(Rect.isPointInRect(x,y,32,215,41,32)){
						if(dir==0)
						dir=2;
						return true;
					}else if(Rect.isPointInRect(x,y,73,247,32,41)){
						if(dir==0)
						dir=6;
						return true;
					}else if(Rect.isPointInRect(x,y,32,288,41,32)){
						if(dir==0)
						dir=8;
						return true;
					}else if(Rect.isPointInRect(x,y,0,247,32,41)){
						if(dir==0)
						dir=4;
						return true;
					}else if(Rect.isPointInRect(x,y,30,246,ZallaRen.bfire0.getWidth(),ZallaRen.bfire0.getHeight())){
						if(firing==0){
						firing=1;}
						return true;
					}
					
					
					break;
				// A tap on the scorecard loads the next level and shows its briefing. After level
				// 5 it ends the game with win().
				case 1:
					switch (levelgame) {
					case 1:
						levelchangefunc2();
						levelgame = 2;levelchange=2;
						break;
					case 2:
						levelchangefunc3();
						levelgame = 3;levelchange=2;
						break;
					case 3:
						levelchangefunc4();
						levelgame = 4;levelchange=2;
						break;
					case 5:win();break;
					}
					break;
				case 2:
					levelchange=0;
					break;
				case 3:
					lose();
					break;
				}
				break;
			}
			break;
		// Lifting the finger stops movement.
		case MotionEvent.ACTION_UP:
			dir = 0;
			break;
		}
		return super.onTouchEvent(event);
	}

/**
 * Key presses mirror the touch handling, with the centre key acting as select or fire.
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back is consumed on press; onKeyUp handles it.
	if (keyCode == KeyEvent.KEYCODE_BACK) {

		return true;
	} else {
		switch (ingame) {
		case 0:
			switch (midlet.state) {
			case 1:
				if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
					midlet.state = 2;
					return true;
				}
				break;
			case 2:
				if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
					menuSelectIndex = (menuSelectIndex >= (menu.length - 1)) ? 0
							: menuSelectIndex + 1;
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
					// Both directions wrap: up from 0 goes to 6, and down from 6 goes to 0.
					menuSelectIndex = (menuSelectIndex <= 0) ? menuSelectIndex + (menu.length - 1)
							: menuSelectIndex - 1;
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
					// Entries other than 0 and 2 map to state index plus 20: 1 instructions (21),
					// 3 top score (23), 4 global scorecard (24), 5 about (25), 6 exit (26).
					if (menuSelectIndex > 0) {
						if (menuSelectIndex == 2) {
							if (menu[2].equals("Sound On")) {
								try{midlet.introsound.pause();	}catch(Exception e){}
								menu[2] = "Sound Off";
								midlet.sound=1;
								return true;
							} else if (menu[2].equals("Sound Off")) {
								try{midlet.introsound.start();}catch(Exception e){}
								menu[2] = "Sound On";
								midlet.sound=0;
								return true;
							}
						} else {
							midlet.state = menuSelectIndex+20;
							return true;
						}
					} else if (menu[0].equals("Start Game")) {
						midlet.state = 20;
						return true;
					} else if (menu[0].equals("Continue")) {
						if(midlet.sound==0){
							try{midlet.introsound.pause();}catch(Exception e){}
							}
						ingame=1;
						return true;
					}
				}
				break;
			case 3:
				if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
					// Down stops at the highest level reached: with pastlevel 3, levelslt goes no
					// further than 2.
					levelslt = (levelslt <Integer.parseInt(midlet.pastlevel)-1) ? levelslt + 1: levelslt;
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
					levelslt = (levelslt <=0) ? levelslt : levelslt - 1;
					return true;
				} else if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER){
					if (levelslt+1 <= Integer.parseInt(midlet.pastlevel))
						midlet.state = 7778;
						return true;
				} 
				break;
			case 11:
				// Up answers yes to sound and down answers no; both then show the intro, state 1.
				if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
					menu[2] = "Sound On";
					midlet.sound=0;
					menu[2] = "Sound On";
					midlet.state = 1;
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
					menu[2] = "Sound Off";
					midlet.sound=1;
					menu[2] = "Sound Off";
					midlet.state = 1;
					return true;
				}
				break;
			case 13:
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                	midlet.showDialog(ZallaRen.DIALOG3);
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
					midlet.state = 2;
					return true;
				}
				break;
			case 170:
				menu[0] = "Start Game";
				midlet.state = 13;
				break;
			case 20:
					if (page < strPages) {page++; break;}
					levelslt=0;
					midlet.state = 3;
					break;

			case 9:case 25:case 210:case 211:case 230:case 231:
				midlet.state = 2;
				break;
			case 17:
				midlet.state = 170;
				break;
			case 18:
				menu[0] = "Start Game";
				midlet.state = 13;
				break;
			case 21: midlet.state = 2;break;
			case 23:
				midlet.state = 2;break;
			// Left is Yes, which fetches the global list on a background thread. Right is No.
			case 24:
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					gprsst=1;
					dogetscore();
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
					midlet.state = 2;
					return true;
				}
				break;
			case 244:
				if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
					midlet.state = 2;return true;
				}
				else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
					if (gsSelectIndex<5)gsSelectIndex++;
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
					if (gsSelectIndex>0)gsSelectIndex--;
					return true;
				}
				break;
			case 100:
				if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
					// Four-entry pause menu that wraps like the main menu.
					tmpmenuSelectIndex = (tmpmenuSelectIndex >= (tmpmenu.length - 1)) ? 0
							: tmpmenuSelectIndex + 1;
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
					tmpmenuSelectIndex = (tmpmenuSelectIndex <= 0) ? tmpmenuSelectIndex + (tmpmenu.length - 1)
							: tmpmenuSelectIndex - 1;
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
					switch (tmpmenuSelectIndex) {
					case 0:
						if(midlet.sound==0){
							try{midlet.introsound.pause();}catch(Exception e){}
							}
							ingame=1;
							break;
					case 1:
							midlet.state = 20;
							break;

					case 2:
							menu[0]="Continue";
							midlet.state = 2;
							break;
					case 3:
						midlet.state = 26;
						break;
					default:
							break;
					}
					return true;
				}
				break;
			}
			break;

		case 1:
			// Movement keys set dir and the centre key fires, each only when no direction or shot
			// is already active.
			switch (levelchange) {
				case 0:
					if (keyCode == KeyEvent.KEYCODE_MENU) {
						totpmenu();
						return true;
					}
					else if (keyCode == KeyEvent.KEYCODE_DPAD_UP){
						if(dir==0)
						dir=2;
						return true;
					}else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
						if(dir==0)
						dir=8;
						return true;
					}else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
					{
						if(dir==0)
						dir=4;
						return true;
					}else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
					{
						if(dir==0)
						dir=6;
						return true;
					}else if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER){
						if(firing==0){
							firing=1;}
						return true;
					}			
					break;
				case 1:
					switch (levelgame) {
					case 1:
						levelchangefunc2();
						levelgame = 2;levelchange=2;
						break;
					case 2:
						levelchangefunc3();
						levelgame = 3;levelchange=2;
						break;
					case 3:
						levelchangefunc4();
						levelgame = 4;levelchange=2;
						break;
					case 5:win();break;
				}
				break;
			case 2:
				levelchange=0;
				break;
			case 3:
				lose();
				break;
		}
		break;

	}

	return super.onKeyDown(keyCode, event);}
}
	/**
	 * Opens the pause menu. It stores Continue as the main menu's first entry so the game can be
	 * resumed from there too, selects Continue, and leaves play without touching level state.
	 */
	void totpmenu() {
		if(midlet.sound==0){
			try{midlet.mshotsound.pause();}catch(Exception e){}
			}
		menu[0]="Continue";
		tmpmenuSelectIndex=0;
		midlet.state = 100;
		ingame=0;
	}
	/**
	 * Draws i as up to three digit bitmaps from n, w px apart. Example: 47 draws n[4] at x and
	 * n[7] at x + w. Values below 0 or above 999 draw nothing.
	 */
	public void drawnumber(Canvas g, Bitmap[] n, int i, int x, int y, int w) {
		int n1, n2, n3;
		if (i >= 0 && i <= 9) {
			n1 = i;
			g.drawBitmap(n[n1], x, y, paint);
		} else if (i >= 10 && i <= 99) {
			n2 = i / 10;
			n1 = i - (n2 * 10);
			g.drawBitmap(n[n2], x, y, paint);
			g.drawBitmap(n[n1], x + w, y, paint);
		} else if (i >= 100 && i <= 999) {
			n3 = i / 100;
			n2 = (i - (n3 * 100)) / 10;
			n1 = i - (n2 * 10) - (n3 * 100);
			g.drawBitmap(n[n3], x, y, paint);
			g.drawBitmap(n[n2], x + w, y, paint);
			g.drawBitmap(n[n1], x + w * 2, y, paint);
		}
	}


	/**
	 * Runs on the timer thread, so it uses postInvalidate. While paused it posts nothing, so the
	 * game advances only when something else invalidates the view.
	 */
	public class RepaintTask extends TimerTask {
		@Override
		public void run(){
				if(paused==0){
					postInvalidate();
				}
			}
	}
	/**
	 * Bubble-sorts the top score strings by numeric value, highest first, and stops early after a
	 * pass with no swap. A new score placed in the last slot moves up one place per pass; for
	 * example, 60 in 50, 40, 30, 20, 60 needs four passes to reach the front.
	 */
	public void Sorting1() {
		for (int i = 0; i < midlet.topscore1.length; i++) {
			xh1 = 0;
			for (int j = 0; j < midlet.topscore1.length - i - 1; j++) {
				if ((Integer.parseInt(midlet.topscore1[j])) < (Integer.parseInt(midlet.topscore1[j + 1]))) {
					tmp = midlet.topscore1[j];
					midlet.topscore1[j] = midlet.topscore1[j + 1];
					midlet.topscore1[j + 1] = tmp;
					xh1++;
				}
			}
			if (xh1 == 0)
				break;
		}

	}
	/**
	 * Saves the canvas state before clipping. Each call must be matched by restoreSetClip, or the
	 * clip stays on for all later drawing.
	 */
	public static void setClip(Canvas c,int x, int y, int width, int height) {
	  c.save();
	  c.clipRect(x, y, x+width, y+height);
	 }
	 public static void restoreSetClip(Canvas c){
	  c.restore();
	 }
	 /**
	  * Sets the shared paint's colour, which later draws use until it is changed.
	  */
	 public static void doSetColorRgb(int r, int g, int b) {
		paint.setColor(Color.rgb(r, g, b));
		}

	 /**
	  * Takes a width and height rather than Canvas.drawRect's right and bottom, and switches the
	  * shared paint to the fill style.
	  */
	 public static void fillRect(Canvas c,int x, int y, int width, int height) {
		 paint.setStyle(Paint.Style.FILL);
		 c.drawRect(x, y,x+width,y+height,paint);
		 
	 }
	 /**
	  * Same width and height form as fillRect, but switches the shared paint to the stroke style
	  * for an outline.
	  */
	 public static void drawRect(Canvas c,int x, int y, int width, int height) {
		 paint.setStyle(Paint.Style.STROKE);
		 c.drawRect(x, y,x+width,y+height,paint);
	 }
	 public void drawstr(Canvas g,String[] lines,int x, int y, int linesPerPage,int lineSpace,int anchor){
			if(lines.length % linesPerPage == 0){
				strPages=lines.length / linesPerPage;  
			}else{
				strPages=(lines.length / linesPerPage)+1;
			}
			
			// page is a field shared by all paged screens, so it is clamped into 1..strPages
			// before use.
			if (page < 1){page=1;}
			if (page > strPages){page=strPages;}
			for(int i=(page*linesPerPage)-linesPerPage;i<(page*linesPerPage);i++){
				doSetColorRgb(255, 255, 255);
				paint.setTextAlign(Paint.Align.CENTER);
				g.drawText(lines[i],x, ((i-(page*linesPerPage))+linesPerPage)*lineSpace+y,paint);
				// Jumping i to 100 ends the loop after the last line, so a short final page stops
				// at the end of the array.
				if (i == lines.length-1){i = 100;}
			}
			if ((page == 1 &&  strPages != 1 ) || page == strPages ){}
		}
	 
	 //Register Score to Server
		void dosubscore(){
			// The request runs on its own thread so it does not hold up drawing. If the thread
			// cannot start, the main menu is shown.
			try{
				Runnable dosubscore = new dosubscore();
				Thread mythread = new Thread(dosubscore);
				mythread.start();
			}catch(Exception e){
				midlet.state = 2;
				e.printStackTrace();
			}
		}
		/**
		 * Runnable wrapper for subscore. Any exception from it sends the display back to the main
		 * menu.
		 */
		class dosubscore implements Runnable{
			public dosubscore() {
			}
			@Override
			public void run() {
				sendPostRequest();
			}
				public void sendPostRequest(){
				try{
					subscore();
				}catch(Exception e){
					midlet.state = 2;
				}
				
			}
		}
		//Retrieve Score from Server
		void dogetscore(){
			// Starts getScore on a new thread. The result reaches the screen only through strglobe
			// and midlet.state.
			try{
				Runnable dogetscore = new dogetscore();
				Thread mythread = new Thread(dogetscore);
				mythread.start();
			}catch(Exception e){
				midlet.state = 2;
				e.printStackTrace();
			}
		}
		class dogetscore implements Runnable{
			public dogetscore() {
			}
			@Override
			public void run() {
				sendPostRequest();
			}
				public void sendPostRequest(){
				try{
					getScore();
				}catch(Exception e){
					midlet.state = 2;
				}
				
			}
		}
		/**
		 * Sends the total score in a GET request, with the player's name (spaces replaced by
		 * underscores) and email as URL-encoded query parameters. The reply is opened but not
		 * read. Success and failure both return to the main menu, and the connection manager is
		 * shut down in every case.
		 */
		public void subscore(){
			gprsst=1;BufferedReader in = null;
			HttpClient client = new DefaultHttpClient();
			try {
				String linkk="http://www.pufferware.example/backend/scoresubmission.asp?game=AndroidZallaRen&name="
						+URLEncoder.encode(midlet.gname.replace(' ','_'), "UTF-8")
						+"&email="+URLEncoder.encode(String.valueOf(midlet.gemail), "UTF-8")+"&score="+score;
				final HttpGet request = new HttpGet(linkk);
				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				in = new BufferedReader(new InputStreamReader(is));
				
				midlet.state=2;
			} catch (Exception e) {
				midlet.state=2;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
				client.getConnectionManager().shutdown();
			}
		}
		/**
		 * Fetches the global list for the stored name and email and joins the reply's lines into
		 * strr. It then passes the text to formatScore; any failure returns to the main menu.
		 */
		public void getScore(){
			gprsst=1;BufferedReader in = null;
			HttpClient client = new DefaultHttpClient();
			try {
				final HttpGet request = new HttpGet("http://www.pufferware.example/backend/globalhighscore1.asp?game=AndroidZallaRen&name="
						+URLEncoder.encode(String.valueOf(midlet.gname), "UTF-8")
						+"&email="+URLEncoder.encode(String.valueOf(midlet.gemail), "UTF-8"));
				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				in = new BufferedReader(new InputStreamReader(is));
				// readLine drops the line breaks, so entries are told apart only by the ~~
				// separators.
				StringBuffer s=new StringBuffer("");
				String str;
				while((str=in.readLine()) != null){
					s.append(str);
				}
				strr = s.toString();
				formatScore();
				
				
			} catch (Exception e) {
				midlet.state=2;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {}
				}
				client.getConnectionManager().shutdown();
			}
		}
		// splits the "~~"-separated server reply into the global score lines
		private void formatScore(){
			// At most ten entries are kept: the index stops at 9, so later segments overwrite slot
			// 9. When the index reaches 9, scrolling is reset and the global scorecard, state 244,
			// opens. A shorter reply leaves the state unchanged.
			try{
				int k =10;
				strglobe=new String[k];
				int i=0;
				// Example: A~~B~~C stores A and B. C has no separator after it, so it stays in
				// strr.
				while (strr.indexOf("~~")!=-1){
					strglobe[i]=strr.substring(0,strr.indexOf("~~"));
					strr=strr.substring(strr.indexOf("~~")+2);
					if (i<k-1){
						i++;if (i==k-1){gsSelectIndex=0;midlet.state=244;}
					}
				}
				for (int j=0;j<k;j++){
				}
			}catch(Exception e){e.printStackTrace();}
		}
}
