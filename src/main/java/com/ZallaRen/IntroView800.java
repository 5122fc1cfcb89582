/*
 * Runs a touch-and-key arcade shooter on an Android View. A Timer asks for a redraw every 100 ms
 * while the game is not paused, and each onDraw calls paint, which both renders the frame and
 * advances the state machine chosen by ingame, the host's state and levelchange. Menu screens live
 * under ingame 0 and gameplay under ingame 1. The touch and key handlers only change these fields
 * and the player's dir, firing and paused flags; movement, enemy timing, hit tests, damage and
 * scoring all happen in the next paint. Level setup methods copy per-level tables into working
 * enemy arrays and reset counters through playagain, and the global scorecard is fetched over HTTP
 * on a background thread and split into lines for display.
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

public class IntroView800 extends View
{
	static Bitmap loading;
	/**
	 * Shared brush for every draw call and for the static helpers at the end of the class. onDraw
	 * creates it on the first frame, so doSetColorRgb, fillRect and drawRect rely on a draw having
	 * happened before they run. Colour, style and text alignment persist between calls, which is
	 * why each text screen sets them again.
	 */
	public static Paint paint = null;
	/**
	 * Source of the random choices below: Math.abs(nextInt()%2) gives 0 or 1, a coin flip for
	 * whether an enemy appears or changes pose. Math.abs(nextInt()%5)+1 gives 1 to 5, the final
	 * scene's movement mode.
	 */
	static	Random		mRandom		= new Random();
	/**
	 * Enemy sprite slots that the drawing code reads instead of fixed bitmaps. The level setup
	 * methods point them at ZallaRen enemy images, and levelchangefunc55 repoints them at the
	 * final scene's images, so the same drawing code serves both.
	 */
	Bitmap	en31, en32, en51, en52, en5d1, en5d2;
	Bitmap[] planeb;
	ZallaRen midlet;
	/**
	 * w and h are the screen size copied from the host, and x,y is the player position. dir holds
	 * the direction being pressed: 0 none, 2 up, 4 left, 6 right, 8 down. th is added to the y of
	 * the on-screen pad and fire button both when drawing and when hit-testing touches, so the two
	 * stay aligned.
	 */
	int	w, h, x, y, temp, temp1, voLevel=5,dir, th;
	boolean checkPause;
	boolean txtdn;
	boolean stakeslc;
	/**
	 * The labels also hold state. menu[0] switches between Start Game and Continue, and menu[2]
	 * between Sound On and Sound Off. paint and the input handlers compare these strings to choose
	 * button images and actions.
	 */
	String[] menu={"Start Game","Instructions","Sound On","Top Score","Global Scorecard","About Examplesoft","Exit"};
	String tmp;
	String gname, gemail;
	/**
	 * Only its length is used, to wrap tmpmenuSelectIndex in the pause menu.
	 */
	String[] tmpmenu={"Continue","New Game","Main Menu","Exit"};
	String[] level={"Subway Strike","Oil Depot Raid","Mall Mayhem","Embassy Assault"};	
	/**
	 * menuSelectIndex covers the seven main-menu buttons (0 to 6), tmpmenuSelectIndex the four
	 * pause-menu buttons and levelslt the four level buttons. strPages and page are the paging
	 * state of drawstr: drawstr writes strPages, and the input handlers move page.
	 */
	int tmpmenuSelectIndex, menuSelectIndex, levelslt, pastlevel,strPages, page;
	/**
	 * Working enemy tables with six slots, one per enemy position. enamyd is the slot's life state
	 * (0 hidden, 1 visible, 2 dying), enamydt the pose step, enamyddt the death-animation step and
	 * egc a frame counter per slot. x0/y0 and x1/y1 are the two pose positions, and efirex/efirey
	 * is where the muzzle flash is drawn. The arrays ending in 1 to 4 (enamyx10, enamyx20 and so
	 * on) are per-level templates that the setup methods copy in.
	 */
	int[] enamyd={0,0,0,0,0,0},enamyx0={0,0,0,0,0,0},enamyy0={0,0,0,0,0,0},enamyx1={0,0,0,0,0,0},enamyy1={0,0,0,0,0,0},efirex={0,0,0,0,0,0},efirey={0,0,0,0,0,0},
			enamydt={0,0,0,0,0,0},enamyddt={0,0,0,0,0,0},egc={0,0,0,0,0,0},enamyd1={0,0,0,0,0,0},enamyx10={440,409,241,331,84,81},enamyy10={293,160,286,308,360,346},
			enamyx11={440,409,241,309,180,80},enamyy11={293,160,286,308,360,343},efirex1={446,418,260,316,197,125},efirey1={308,167,296,318,386,373},enamyd2={0,0,0,0,0,0},enamyx20={15,379,98,262,0,450},enamyy20={268,291,355,355,460,446},
			enamyx21={15,379,98,240,55,426},enamyy21={268,291,355,355,460,443},efirex2={21,385,117,247,72,418},efirey2={283,306,365,365,486,473},enamyd3={0,0,0,0,0,0},
			enamyx30={105,397,0,309,0,450},enamyy30={261,142,247,247,460,446},enamyx31={105,397,0,287,55,426},enamyy31={261,142,247,247,460,443},efirex3={111,406,19,294,72,418},
			efirey3={276,149,257,257,486,473},enamyd4={0,3,0,0,0,0},enamyx40={125,0,50,146,0,450},enamyy40={218,0,240,240,460,446},enamyx41={128,0,50,124,55,426},
			enamyy41={218,0,240,240,460,443},efirex4={131,0,69,131,72,418},efirey4={233,0,250,250,486,473};
	/**
	 * Final-scene state. ehx/ehy, mhx/mhy and mbx/mby place three sprites that walk together. ehmx
	 * stores ehx when a lunge starts, mv picks the movement mode, sl the lunge phase and mft the
	 * walking frame. gc is the global frame counter and time the bonus counter. pass is the kill
	 * target and damage is the health used, from 0 to 200. levelchange is 0 while playing, 1 when
	 * the level is done, 2 during the briefing and 3 on the ambassador-killed screen.
	 */
	int ehx=330,ehy=298,ehmx,mhx=328,mhy=299,mbx=310,mby=319,mft,mv,sl,gc,count,
			bzt,smoket,firing,ft,end,lvscore,ingame,killed,ilevel,levelgame,levelchange,damage,score,go,levelscore,
			paused,time,gover,pass,xh1=0,xh2=0,xch1=0,gprsst;
	/**
	 * Points where the explosion and smoke effect is drawn. The setup methods for levels 1 to 3
	 * replace them with copies of bzx1..3 and bzy1..3.
	 */
	int[] bzx={0},bzy={0};
	int[] bzx1={22,388},bzy1={515,470},bzx2={172,259},bzy2={371,444},bzx3={176,410},bzy3={310,406};
	/**
	 * The latest hit-test result for each enemy slot. Several kill checks require other flags to
	 * be false. Those flags may still hold the previous test's value, so a shot overlapping two
	 * sprites kills only one of them.
	 */
	boolean ht,ht0,ht1,ht2,ht3,ht4,ht5;
	/**
	 * text holds the lines that drawstr shows on the story and briefing screens. strglobe holds up
	 * to ten global-scorecard lines parsed by formatScore.
	 */
	String[] text,strglobe;
	String strr;
	int gsSelectIndex;
	/**
	 * Copies the screen size from the host and makes the view focusable so key events reach
	 * onKeyDown and onKeyUp.
	 */
	public IntroView800(Context context, ZallaRen midlet)
	{
		super(context);
		this.midlet=midlet;
		this.w = midlet.w;
		this.h = midlet.h;
		setFocusable(true);
		// Starts frame generation with a 100 ms delay and period. The Timer is not kept in a
		// field, so nothing in this class cancels it.
		new Timer().schedule(new RepaintTask(), 100, 100);
	}
	
	// Repaints the view periodically while the game is not paused
	public class RepaintTask extends TimerTask
	{
		@Override
		public void run()
		{
			// Skipping the redraw while paused freezes every animation and counter, because they
			// all advance inside paint.
			if(paused==0){
				postInvalidate();
			}
		}
	}

	/**
	 * Returns true when point xf lies in the sprite's horizontal span (one pixel of slack on the
	 * left) and the vertical centre of firee, placed with its top at yf, lies between ye-1 and
	 * ye+eh. Example: firee 20 high at yf 100 gives a centre fcy of 110. An enemy at ye 90 that is
	 * 40 high covers 89..130, so the call returns true if xf is between xe-1 and xe+ew.
	 */
	public boolean hitfire(Canvas g, Bitmap firee,Bitmap enemy,int xf,int yf,int xe,int ye){
		int fw=0,fh=0,ew=0,eh=0,fcy;
		boolean fhab=false;
		fw = firee.getWidth();
		fh = firee.getHeight();
		ew = enemy.getWidth();
		eh = enemy.getHeight();
		fcy=0;
		fcy=yf+fh/2;
		if(((xf+1)>=xe)&&((xf)<=(xe+(ew)))&&((ye+eh)>=fcy)&&(ye<=(fcy+(1)))){
			fhab=true;
		}
		return fhab;
	}
		
	/**
	 * Performs the same test as hitfire and is called only for the three final-scene sprites.
	 */
	public boolean hitfire5(Canvas g, Bitmap firee,Bitmap enemy,int xf,int yf,int xe,int ye){
		int fw=0,fh=0,ew=0,eh=0,fcy;
		boolean fhab=false;
		fw = firee.getWidth();
		fh = firee.getHeight();
		ew = enemy.getWidth();
		eh = enemy.getHeight();
		fcy=0;
		fcy=yf+fh/2;
		if(((xf+1)>=xe)&&((xf)<=(xe+(ew)))&&((ye+eh)>=fcy)&&(ye<=(fcy+(1)))){
			fhab=true;
		}
		return fhab;
	}

	/**
	 * Creates the shared paint before the first paint call, so the static helpers have a brush to
	 * use.
	 */
	@Override
	protected void onDraw(Canvas g)
	{
		super.onDraw(g);
		if (paint == null) 
		{
			paint = new Paint();
		}
		paint(g);
	}
	
	public void paint(Canvas g)
	{
		paint.setTextSize(25);
		// ingame 0 draws the menu screen chosen by the host's state, and ingame 1 draws the level
		// phase chosen by levelchange.
		switch(ingame){
		case 0:
			switch(midlet.state)
			{
			// Loading bar: count grows by 5 each frame inside a 120-pixel outline. After 24
			// increments it reaches 120, and on the next frame count resets and the host state
			// moves to the sound question (11).
			case 0:
				doSetColorRgb(255, 255, 255);
				fillRect(g, 0, 0, w, h);
				g.drawBitmap(ZallaRen.loading, (w/2)-(ZallaRen.loading.getWidth()/2),(h/2)-(ZallaRen.loading.getHeight()/2), paint);
				doSetColorRgb(255, 0, 0);
				fillRect(g, (w/2)-(120/2),h-15,count, 10);			
				doSetColorRgb(0, 0, 0);
				drawRect(g, (w/2)-(120/2),h-15,120, 10);
				if(count<(120))
				{
					count = count + 5;
				}
				else
				{
					count = 0;
					midlet.state = 11;
				}
				break;
			// Intro picture. introsound.start is called on every frame while sound is on (sound
			// 0); a tap or the centre key leaves for the main menu.
			case 1:
				if(midlet.sound==0){
					midlet.introsound.start();
				}
				g.drawBitmap(ZallaRen.intro, 0, 0, paint);
				break;
			// Each of the seven buttons is drawn in its normal image at 70-pixel steps from y 280,
			// then the selected one is redrawn on top in its highlighted image. The touch handler
			// uses the same 70-pixel bands.
			case 2:
				if(midlet.sound==0){
					midlet.introsound.start();
				}
				g.drawBitmap(ZallaRen.menubg, 0,0,  paint);
				if(ilevel!=0){
					ilevel=0;
				}
				if(menu[0].equals("Start Game")){
					g.drawBitmap(ZallaRen.btn_startgame0, 0,280,  paint);
				}
				else{
					g.drawBitmap(ZallaRen.btn_continue0, 0,280,  paint);
				}
				g.drawBitmap(ZallaRen.btn_instructions0, 0,350,  paint);
				if(menu[2].equals("Sound On")){
					g.drawBitmap(ZallaRen.btn_soundon0, 0,420,  paint);
				}
				else{
					g.drawBitmap(ZallaRen.btn_soundoff0, 0,420,  paint);
				}
				g.drawBitmap(ZallaRen.btn_topscore0, 0,490,  paint);
				g.drawBitmap(ZallaRen.btn_globalscorecard0, 0,560,  paint);
				g.drawBitmap(ZallaRen.btn_about0, 0,630,  paint);
				g.drawBitmap(ZallaRen.btn_exit0, 0,700,  paint);
				switch(menuSelectIndex)
				{
				case 0:
					if(menu[0].equals("Start Game")){
						g.drawBitmap(ZallaRen.btn_startgame1, 0,280,  paint);
					}
					else{
						g.drawBitmap(ZallaRen.btn_continue1, 0,280,  paint);
					}
					break;
				case 1:
					g.drawBitmap(ZallaRen.btn_instructions1, 0,350,  paint);
					break;
				case 2:
					if(menu[2].equals("Sound On")){
						g.drawBitmap(ZallaRen.btn_soundon1, 0,420,  paint);
					}
					else{
						g.drawBitmap(ZallaRen.btn_soundoff1, 0,420,  paint);
					}
					break;
				case 3:
					g.drawBitmap(ZallaRen.btn_topscore1, 0,490,  paint);
					break;
				case 4:
					g.drawBitmap(ZallaRen.btn_globalscorecard1, 0,560,  paint);
					break;
				case 5:
					g.drawBitmap(ZallaRen.btn_about1, 0,630,  paint);
					break;
				case 6:
					g.drawBitmap(ZallaRen.btn_exit1, 0,700,  paint);
					break;
				}
				g.drawBitmap(ZallaRen.mbg, 270,515,  paint);
				break;
			// The level-select screen uses the same scheme: four plain buttons, then the
			// highlighted one for levelslt.
			case 3:
				if(midlet.sound==0){
					midlet.introsound.start();
				}
				g.drawBitmap(ZallaRen.menubg, 0,0,  paint);
				g.drawBitmap(ZallaRen.btn_lv1a, 0,280,  paint);
				g.drawBitmap(ZallaRen.btn_lv2a, 0,350,  paint);
				g.drawBitmap(ZallaRen.btn_lv3a, 0,420,  paint);
				g.drawBitmap(ZallaRen.btn_lv4a, 0,490,  paint);
				switch(levelslt)
				{
				case 0:
					g.drawBitmap(ZallaRen.btn_lv1b, 0,280,  paint);
					break;
				case 1:
					g.drawBitmap(ZallaRen.btn_lv2b, 0,350,  paint);
					break;
				case 2:
					g.drawBitmap(ZallaRen.btn_lv3b, 0,420,  paint);
					break;
				case 3:
					g.drawBitmap(ZallaRen.btn_lv4b, 0,490,  paint);
					break;
				}
				// falls through on purpose: every level above the reached one is locked
				switch(Integer.parseInt(midlet.pastlevel)){
				// Example: pastlevel "2" enters at case 2 and locks the buttons at y 420 and 490,
				// which are levels 3 and 4. A value of 4 matches no case, so nothing is locked.
				// Each lock is centred vertically on its 70-pixel band using half the button
				// height minus half the lock height.
				case 1:
					g.drawBitmap(ZallaRen.lock, 25, 350+(ZallaRen.btn_lv1b.getHeight()/2)-(ZallaRen.lock.getHeight()/2),  paint);
				case 2:
					g.drawBitmap(ZallaRen.lock, 25, 420+(ZallaRen.btn_lv1b.getHeight()/2)-(ZallaRen.lock.getHeight()/2),  paint);
				case 3:
					g.drawBitmap(ZallaRen.lock, 25, 490+(ZallaRen.btn_lv1b.getHeight()/2)-(ZallaRen.lock.getHeight()/2),  paint);
					break;
				}
				g.drawBitmap(ZallaRen.mbg, 270,515,  paint);
				break;
			// Start state entered after a level is picked. On the next frame it pauses the menu
			// music, zeroes the total score and runs the setup for levelslt. It then switches to
			// gameplay with levelchange 2, so the level's briefing shows first. This frame draws
			// nothing.
			case 7778:
				if(midlet.sound==0){
					midlet.introsound.pause();
				}
				score=0;
				switch(levelslt)
				{
				case 0:
					newgame();
					levelgame=1;
					levelchange=2;
					break;
				case 1:
					levelchangefunc2();
					levelgame=2;
					levelchange=2;
					break;
				case 2:
					levelchangefunc3();
					levelgame=3;
					levelchange=2;
					break;
				case 3:
					levelchangefunc4();
					levelgame=4;
					levelchange=2;
					break;
				}
				ingame=1;
				break;
			// Sound question: the yes button sits at the bottom-left and the no button at the
			// bottom-right. The input handlers use the same positions.
			case 11:
				doSetColorRgb(255, 255, 255);
				fillRect(g, 0, 0, w, h);
				g.drawBitmap(ZallaRen.ensound, (w/2)-(ZallaRen.ensound.getWidth()/2),(h/2)-(ZallaRen.ensound.getHeight()/2), paint);
				g.drawBitmap(ZallaRen.btn_yes0, 0, h-ZallaRen.btn_yes0.getHeight(), paint);
				g.drawBitmap(ZallaRen.btn_no0, w-ZallaRen.btn_no0.getWidth(),h-ZallaRen.btn_yes0.getHeight(), paint);
				break;
			// Offer to submit the score, reached after a win or a loss. Yes opens the host's
			// DIALOG3, and no returns to the main menu.
			case 13:
				g.drawBitmap(ZallaRen.menubg, 0,0,  paint);
				// Nine lines with nine lines per page, so drawstr shows them all on one page.
				text=new String[]{"Submit your","score to compete","with gamers all","round the globe.","(This feature","will depend on","carrier networks","and handset","compatibility.)",};
				drawstr(g, text, midlet.w/2, 300, 9, 25, 1);
				g.drawBitmap(ZallaRen.btn_yes0, 0, h-ZallaRen.btn_yes0.getHeight(), paint);
				g.drawBitmap(ZallaRen.btn_no0, w-ZallaRen.btn_no0.getWidth(),h-ZallaRen.btn_yes0.getHeight(), paint);
				break;
			case 17:
				g.drawBitmap(ZallaRen.gf, 0,0,  paint);
				break;
			case 18:
				g.drawBitmap(ZallaRen.gs, 0,0,  paint);
				break;
			case 20:
				if(midlet.sound==0){
					midlet.introsound.start();
				}
				g.drawBitmap(ZallaRen.menubg, 0,0,  paint);
				text=new String[]{"Sustained urban combat","operations have drawn","your squad into a","prolonged fight for","control of the city.","The enemy is well","entrenched, hitting","back with surprise","raids in highly",
						"populated areas putting","non combatants at risk.","U have been entrusted","with the duty of retaking","the city with minimum","collateral damage."};
				drawstr(g, text, midlet.w/2, 300, 12, 25, 1);
				break;
			case 21:
				if(midlet.sound==0){
					midlet.introsound.start();
				}
				g.drawBitmap(ZallaRen.introduction, 0,0,  paint);
				break;
			// Lists the five stored scores from topscore1, which Sorting1 keeps highest first, in
			// two columns. Each row is 30 pixels below the last, with a rule 23 pixels above its
			// text baseline.
			case 23:
				if(midlet.sound==0){
					try {
						midlet.introsound.start();
					} catch (Exception e) {
					}
				}
				g.drawBitmap(ZallaRen.menubg, 0,0,  paint);
				g.drawBitmap(ZallaRen.btn_topscore1, (w/2)-(ZallaRen.btn_topscore1.getWidth()/2), 280,  paint);
				String[] str1 = new String[1+5];
				str1[0] = "Top5";
				str1[1] = "1";
				str1[2] = "2";
				str1[3] = "3";
				str1[4] = "4";
				str1[5] = "5";
				String[] str2 = new String[1+5];
				str2[0] = "Score";
				str2[1] = ""+midlet.topscore1[0];
				str2[2] = ""+midlet.topscore1[1];
				str2[3] = ""+midlet.topscore1[2];
				str2[4] = ""+midlet.topscore1[3];
				str2[5] = ""+midlet.topscore1[4];
				int strHeight=450;
				paint.setTextAlign(Paint.Align.LEFT);
				doSetColorRgb(255, 255, 255);
				g.drawText(str1[0],30,400, paint);
				g.drawText(str2[0],100,400, paint);
				for(int k=0;k<5;k++){
					g.drawText(str1[1+k],30,strHeight, paint);
					g.drawText(str2[1+k],100,strHeight, paint);	
					doSetColorRgb(255, 255, 255);
					g.drawLine(10, strHeight-23, midlet.w-10, strHeight-23, paint);
					strHeight=strHeight+30;
				}
				break;
			case 24:
				if(midlet.sound==0){
					midlet.introsound.start();
				}
				g.drawBitmap(ZallaRen.menubg, 0,0,  paint);
				g.drawBitmap(ZallaRen.btn_globalscorecard1, (w/2)-(ZallaRen.btn_globalscorecard1.getWidth()/2), 280,  paint);
				text=new String[]{"Retrieval of","Global Scorecard","will depend on","carrier networks","and handset","compatibility"};
				drawstr(g, text, midlet.w/2, 420, 12, 25, 1);
				g.drawBitmap(ZallaRen.btn_yes0, 0, h-ZallaRen.btn_yes0.getHeight(), paint);
				g.drawBitmap(ZallaRen.btn_no0, w-ZallaRen.btn_no0.getWidth(),h-ZallaRen.btn_yes0.getHeight(), paint);
				break;
			case 25:
				if(midlet.sound==0){
					midlet.introsound.start();
				}
				g.drawBitmap(ZallaRen.menubg, 0,0,  paint);
				g.drawBitmap(ZallaRen.btn_about1, (w/2)-(ZallaRen.btn_about1.getWidth()/2), 280,  paint);
				text=new String[]{"Did you know that Fugu", "is a fatal delicacy?", "Now experience the", "same heart pounding", "but yet deliciously", "prepared menu of games", "@ www.examplesoft.example.", "What are you waiting", "for? Get Hooked!"};
				drawstr(g, text, midlet.w/2, 420, 12, 25, 1);
				break;
			// Exit: calls the host's onDestroy on each frame drawn in this state.
			case 26:
				midlet.onDestroy();
				break;
			// Pause menu reached through totpmenu. The gameplay fields are left untouched, so
			// Continue resumes at the same point.
			case 100:
				if(midlet.sound==0){
					midlet.introsound.start();
				}
				g.drawBitmap(ZallaRen.menubg, 0,0,  paint);
				if(ilevel!=0){
					ilevel=0;
				}
				g.drawBitmap(ZallaRen.btn_continue0, 0,280,  paint);
				g.drawBitmap(ZallaRen.btn_newgame0, 0,350,  paint);
				g.drawBitmap(ZallaRen.btn_main0, 0,420,  paint);
				g.drawBitmap(ZallaRen.btn_exit0, 0,490,  paint);
				switch(tmpmenuSelectIndex)
				{
				case 0:
					g.drawBitmap(ZallaRen.btn_continue1, 0,280,  paint);
					break;
				case 1:
					g.drawBitmap(ZallaRen.btn_newgame1, 0,350,  paint);
					break;
				case 2:
					g.drawBitmap(ZallaRen.btn_main1, 0,420,  paint);
					break;
				case 3:
					g.drawBitmap(ZallaRen.btn_exit1, 0,490,  paint);
					break;
				}
				g.drawBitmap(ZallaRen.mbg, 270,515,  paint);
				break;
			// Scorecard shown after a loss; any input then leads to the score-submission offer
			// (13).
			case 170:
				g.drawBitmap(ZallaRen.menubg, 0,0,  paint);
				doSetColorRgb(255, 255, 255);
				paint.setTextAlign(Paint.Align.CENTER);
				g.drawText("Scorecard", midlet.w/2, 350, paint);		
				g.drawText("Killed: "+killed, midlet.w/2, 400, paint);
				g.drawText("Level Score: "+levelscore, midlet.w/2, 430, paint);	
				g.drawText("Total Score: "+score, midlet.w/2, 460, paint);
				break;
			// Shows five consecutive strglobe lines starting at gsSelectIndex. The input handlers
			// keep gsSelectIndex between 0 and 5, so the window ends at most at index 9, the last
			// of the ten slots. Each arrow is drawn only when scrolling that way is still
			// possible.
			case 244:
				if(midlet.sound==0){
					midlet.introsound.start();
				}
				g.drawBitmap(ZallaRen.menubg, 0,0,  paint);
				g.drawBitmap(ZallaRen.btn_globalscorecard1, (w/2)-(ZallaRen.btn_globalscorecard1.getWidth()/2), 280,  paint);
				int strHeight2=450;
				for(int i=0; i<(5); i++){
					paint.setTextAlign(Paint.Align.CENTER);
					doSetColorRgb(255, 255, 255);
					g.drawText(""+strglobe[gsSelectIndex+(i)],midlet.w/2,strHeight2, paint);
					doSetColorRgb(255, 255, 255);
					g.drawLine(10, strHeight2, midlet.w-10, strHeight2, paint);
					strHeight2=strHeight2+30;
				}
				if(gsSelectIndex>0){
					g.drawBitmap(ZallaRen.arru, (w/2)-(ZallaRen.arru.getWidth()/2),350, paint);
				}
				if(gsSelectIndex<5){
					g.drawBitmap(ZallaRen.arrd, (w/2)-(ZallaRen.arrd.getWidth()/2),770, paint);
				}
				break;
			}
			break;
		case 1:
			switch(levelchange){
			// A gameplay frame: advance the counters, move the player, run the effects and
			// enemies, draw the player and the HUD, then check for a win or a loss.
			case 0:
				if(midlet.sound==0){
					midlet.introsound.pause();
				}
				// gc counts 0..1000 and wraps to 0. time rises on every tenth frame, so 300 frames
				// add 30 to the time bonus used by getscore.
				if(gc<1000){
					gc++;
				}
				else{
					gc=0;
				}
				if((gc%10)==0){
					time++;
				}
				// Background below the 104-pixel HUD strip; the final scene (5) reuses the level 4
				// image.
				switch(levelgame){
				case 1:	
					g.drawBitmap(ZallaRen.bg1, 0, 104, paint);
					break;
				case 2:	
					g.drawBitmap(ZallaRen.bg2, 0, 104, paint);
					break;
				case 3:
					g.drawBitmap(ZallaRen.bg3, 0, 104, paint);
					break;
				case 4:
				case 5:
					g.drawBitmap(ZallaRen.bg4, 0, 104, paint);
					break;
				}
				// While a direction is held, the player moves 16 pixels per frame in levels 1 to 4
				// and 4 in the final scene. The bound is checked before the step, so a position
				// can pass it by up to one step: y 110 moving up ends at 94.
				switch(dir){
				case 2:
					if(y>104){
						switch(levelgame){
						case 1:
						case 2:
						case 3:
						case 4:
							y-=16;
							break;
						case 5:
							y-=4;
							break;
						}
					}
					break;
				case 4:
					if(x>0){
						switch(levelgame){
						case 1:
						case 2:
						case 3:
						case 4:
							x-=16;
							break;
						case 5:
							x-=4;
							break;
						}
					}
					break;
				case 6:
					if(x<w){
						switch(levelgame){
						case 1:
						case 2:
						case 3:
						case 4:
							x+=16;
							break;
						case 5:
							x+=4;
							break;
						}
					}
					break;
				case 8:
					if(y<h-ZallaRen.zx.getHeight()){
						switch(levelgame){
						case 1:
						case 2:
						case 3:
						case 4:
							y+=16;
							break;
						case 5:
							y+=4;
							break;
						}
					}
					break;					
				}
				// Levels 1 to 3 run a three-phase effect at every bz point. In ft 0 it waits for
				// gc to reach a multiple of 150. In ft 1 it shows bz frames 0 and 1, switching on
				// even frames. In ft 2 it loops smoke frames 1 to 3 every 5 frames and stays there
				// until playagain resets ft.
				switch(levelgame){
				case 1:
				case 2:
				case 3:			
					switch(ft){
					case 0:
						if((gc%150)==0){
							ft=1;
							bzt=0;
						}
						break;
					case 1:
						if((gc%2)==0){	
							if(bzt<1){	
								bzt++;	
							}
							else{	
								bzt=0;
								ft=2;
							}
						}
						for(int i=0;i<bzx.length;i++){
							g.drawBitmap(ZallaRen.bz[bzt], bzx[i]-(ZallaRen.bz[bzt].getWidth()/2), bzy[i]-(ZallaRen.bz[bzt].getHeight())/2, paint);
						}
						break;
					case 2:
						if((gc%5)==0){	
							if(smoket<3){	
								smoket++;	
							}
							else{	
								smoket=1;
							}
						}
						for(int i=0;i<bzx.length;i++){
							g.drawBitmap(ZallaRen.smoke[smoket], bzx[i], bzy[i]-ZallaRen.smoke[smoket].getHeight(), paint);
						}
						break;
					}
					break;
				case 4:		
					break;
				// end 0 is the live final scene, and end 1 follows the winning shot until the kill
				// check ends the level.
				case 5:	
					switch(end){
					case 0: 
						// sl is the lunge cycle: 0 walk or idle, 1 move the head left, 2 hold and
						// fire, 3 move the head back.
						switch(sl){
						case 0:
							switch(mv){
							// Idle: every 20 frames a mode from 1 to 5 is drawn at random. Modes 2
							// and 4 walk right, 3 and 5 walk left, and 1 starts a lunge at once.
							case 0:
								g.drawBitmap(en31, mbx-2, mby+58, paint);
								if((gc%20)==0){	
									mv=(Math.abs(mRandom.nextInt()%5))+1;
								}
								break;
							case 1:
								g.drawBitmap(en31, mbx-2, mby+58, paint);
								ehmx=ehx;
								sl=1;
								break;
							// Walk right: the three sprites move together 5 px every 8 frames, and
							// the walking frame changes every 4 frames. At mbx 125 the mode flips
							// to walking left. Every 40 frames a lunge starts from the current
							// ehx.
							case 2:	
							case 4:
								switch(mft){		
								case 0:
									g.drawBitmap(en31, mbx-2, mby+58, paint);
									break;
								case 1:
									g.drawBitmap(en32, mbx, mby+58, paint);
									break;
								}
								if(mbx<125){
									if((gc%4)==0){	
										if(mft<1){	
											mft++;	
										}
										else{	
											mft=0;
										}
									}
									if((gc%8)==0){
										mbx+=5;
										ehx+=5;
										mhx+=5;
									}
								}
								else{
									mv=3;	
								}
								if((gc%40)==0){	
									ehmx=ehx;
									sl=1;
								}
								break;
							// Walk left: the mirror of walking right, down to mbx 10, where the
							// mode flips back to walking right.
							case 3:
							case 5:
								switch(mft){		
								case 0:
									g.drawBitmap(en31, mbx-2, mby+58, paint);
									break;
								case 1:
									g.drawBitmap(en32, mbx, mby+58, paint);
									break;
								}
								if(mbx>10){
									if((gc%4)==0){	
										if(mft<1){	
											mft++;	
										}
										else{	
											mft=0;
										}
									}
									if((gc%8)==0){
										mbx-=5;
										ehx-=5;
										mhx-=5;
									}
								}
								else{
									mv=2;	
								}
								if((gc%40)==0){	
									ehmx=ehx;
									sl=1;
								}
								break;
							}
							break;
						// The head moves left 1 px every other frame until it is 14 px left of
						// where the lunge started. Example: ehmx 330 stops at ehx 316 after about
						// 28 frames, then gc resets and the hold phase begins.
						case 1:
							g.drawBitmap(en31, mbx-2, mby+58, paint);
							mv=0;
							if(ehx>(ehmx-14)){
								if((gc%2)==0){
									ehx--;
								}
							}
							else{
								gc=0;
								sl=2;	
							}
							break;
						// Because gc was reset, the hold lasts until gc reaches 20. On gc 3, 6,
						// ... 18 the flash below adds 2 damage, so each hold costs 12 damage.
						case 2:
							g.drawBitmap(en31, mbx-2, mby+58, paint);
							if((gc%20)==0){	
								gc=0;
								sl=3;
							}
							break;
						// The head returns 1 px every other frame to ehmx, then mode and phase
						// reset to idle.
						case 3:
							g.drawBitmap(en31, mbx-2, mby+58, paint);
							if(ehx<ehmx){
								if((gc%2)==0){
									ehx++;
								}
							}
							else{
								gc=0;
								mv=0;
								sl=0;	
							}
							break;
						}
						// The sprites are drawn after the movement logic, so this frame's
						// positions are shown and then hit-tested.
						g.drawBitmap(en51, ehx, ehy, paint);
						g.drawBitmap(en5d1, mbx, mby, paint);
						g.drawBitmap(en52, mhx, mhy, paint);
						// Shooting en51 ends the scene (end 1) only when the earlier en52 and
						// en5d1 results are false. ht1 and ht2 are read here before being
						// recomputed, so the guard uses their previous values.
						ht0 = hitfire5(g, ZallaRen.zx, en51, x, y, ehx, ehy);
						if(firing==1 && ht0 && !ht1 && !ht2){
							end=1;
							gc=1;	
						}	
						// Hitting either of the other two sprites sets levelchange 3, the
						// ambassador-killed screen, which leads to lose on the next input.
						ht1 = hitfire5(g, ZallaRen.zx, en52, x, y, mhx, mhy);
						if(firing==1 && ht1){
							levelchange=3;
						}			
						ht2 = hitfire5(g, ZallaRen.zx, en5d1, x, y, mbx, mby);
						if(firing==1 && ht2){
							levelchange=3;
						}
						// The hold phase's flash and damage; see the hold phase above for the
						// per-lunge total.
						if((sl==2)&&((gc%3)==0)){
							g.drawBitmap(ZallaRen.efire1, (mbx+2)-(ZallaRen.efire1.getWidth()/2), (mby+1)-(ZallaRen.efire1.getHeight()/2), paint);
							damage+=2;
						}
						break;
					// After the winning shot gc restarts at 1, so killed reaches 1 on gc 10. With
					// pass 1 the kill check below then scores the level and sets levelchange 1.
					case 1:
						g.drawBitmap(en5d2, mbx, mby, paint);
						if((gc%10)==0){
							killed++;
						}
						break;
					}
					break;
				}
				// the regular enemies only appear in levels 1 to 4
				if(levelgame>=1 && levelgame<=4){
					if(levelgame==4){
						g.drawBitmap(ZallaRen.door, 274, 190, paint);
					}
					// Each slot is a small state machine. Hidden: egc counts up, and on every Nth
					// frame (11, 10, 13, 15, 18 and 12 for slots 0 to 5) a coin flip may show it
					// in pose 0. Visible: pose 0 can be shot and later flips into pose 1, which
					// flashes and adds damage. Dying: a death image shows until a later multiple
					// of gc returns the slot to hidden.
					for(int i=0;i<enamyd.length;i++){
						if(enamyd[i]==0){
							switch(i){
							case 0:
								egc[0]++;
								// Example: slot 0 gets a 50% chance on egc 11, 22, 33 and so on,
								// so it appears after about 22 frames on average. Appearing resets
								// egc so pose timing starts from zero.
								if((egc[0]%11)==0){
									enamyd[0]=(Math.abs(mRandom.nextInt()%2));
									if(enamyd[0]==1){
										enamydt[0]=0;
										egc[0]=0;
									}
								}
								break;
							case 1:
								egc[1]++;
								if((egc[1]%10)==0){
									enamyd[1]=(Math.abs(mRandom.nextInt()%2));
									if(enamyd[1]==1){
										enamydt[1]=0;
										egc[1]=0;
									}
								}
								break;
							case 2:
								egc[2]++;
								if((egc[2]%13)==0){
									enamyd[2]=(Math.abs(mRandom.nextInt()%2));
									if(enamyd[2]==1){
										enamydt[2]=0;
										egc[2]=0;
									}
								}
								break;
							case 3:
								egc[3]++;
								if((egc[3]%15)==0){
									enamyd[3]=(Math.abs(mRandom.nextInt()%2));
									if(enamyd[3]==1){
										enamydt[3]=0;
										egc[3]=0;
									}
								}
								break;
							case 4:
								egc[4]++;
								if((egc[4]%18)==0){
									enamyd[4]=(Math.abs(mRandom.nextInt()%2));
									if(enamyd[4]==1){
										enamydt[4]=0;
										egc[4]=0;
									}
								}
								break;
							case 5:
								egc[5]++;
								if((egc[5]%12)==0){
									enamyd[5]=(Math.abs(mRandom.nextInt()%2));
									if(enamyd[5]==1){
										enamydt[5]=0;
										egc[5]=0;
									}
								}
								break;
							}
						}
						else{
							if(enamyd[i]==1){
								switch(i){
								// A kill sets the slot to dying, counts it in killed and clears
								// ht0, so later tests this frame do not see a stale hit. On egc 50
								// a new flip either moves the enemy to pose 1 or hides it again,
								// and egc restarts either way.
								case 0:
									egc[0]++;
									switch(enamydt[0]){
									case 0:
										g.drawBitmap(ZallaRen.en01, enamyx0[0], enamyy0[0], paint);
										ht0 = hitfire(g, ZallaRen.zx, ZallaRen.en01, x, y, enamyx0[0], enamyy0[0]);
										if(firing==1 && ht0 && !ht2 && !ht3){
											enamyd[0]=2;
											enamyddt[0]=0;
											ht0 = false;
											killed++;
										}
										if((egc[0]%50)==0){
											enamyd[0]=(Math.abs(mRandom.nextInt()%2));
											if(enamyd[0]==1){
												enamydt[0]=1;
											}
											egc[0]=0;
										}
										break;
									case 1:
										g.drawBitmap(ZallaRen.en01, enamyx1[0], enamyy1[0], paint);
										ht0 = hitfire(g, ZallaRen.zx, ZallaRen.en01, x, y, enamyx1[0], enamyy1[0]);
										if(firing==1 && ht0 && !ht2 && !ht3){
											enamyd[0]=2;
											enamyddt[0]=0;
											ht0 = false;
											killed++;
										}
										// Pose 1 lasts 10 frames and flashes on the even ones,
										// costing 5 damage unless the enemy is shot first.
										if((egc[0]%2)==0){
											g.drawBitmap(ZallaRen.efire1, efirex[0], efirey[0], paint);
											damage++;
										}
										if((egc[0]%10)==0){
											enamydt[0]=0;
											egc[0]=0;
										}
										break;
									}
									break;
								// Slot 1 uses the en11 sprite in levels 1 and 3 and en01 in level
								// 2, where it also waits 25 frames instead of 45 before flipping.
								case 1:
									egc[1]++;
									switch(enamydt[1]){
									case 0:
										switch(levelgame){
										case 1:
										case 3:
											g.drawBitmap(ZallaRen.en11, enamyx0[1], enamyy0[1], paint);
											ht1 = hitfire(g, ZallaRen.zx, ZallaRen.en11, x, y, enamyx0[1], enamyy0[1]);
											if(firing==1 && ht1){
												enamyd[1]=2;
												enamyddt[1]=0;
												ht1 = false;
												killed++;
											}
											if((egc[1]%45)==0){
												enamyd[1]=(Math.abs(mRandom.nextInt()%2));
												if(enamyd[1]==1){
													enamydt[1]=1;
												}
												egc[1]=0;
											}
											break;
										case 2:
											g.drawBitmap(ZallaRen.en01, enamyx0[1], enamyy0[1], paint);
											ht1 = hitfire(g, ZallaRen.zx, ZallaRen.en01, x, y, enamyx0[1], enamyy0[1]);
											if(firing==1 && ht1){
												enamyd[1]=2;
												enamyddt[1]=0;
												ht1 = false;
												killed++;
											}
											if((egc[1]%25)==0){
												enamyd[1]=(Math.abs(mRandom.nextInt()%2));
												if(enamyd[1]==1){
													enamydt[1]=1;
												}
												egc[1]=0;
											}
											break;
										}
										break;
									case 1:
										switch(levelgame){
										case 1:
										case 3:
											g.drawBitmap(ZallaRen.en11, enamyx1[1], enamyy1[1], paint);
											ht1 = hitfire(g, ZallaRen.zx, ZallaRen.en11, x, y, enamyx0[1], enamyy0[1]);
											if(firing==1 && ht1){
												enamyd[1]=2;
												enamyddt[1]=0;
												ht1 = false;	
												killed++;
											}
											if((egc[1]%2)==0){
												g.drawBitmap(ZallaRen.efire1, efirex[1], efirey[1], paint);
												damage++;
											}
											if((egc[1]%10)==0){
												enamydt[1]=0;
												egc[1]=0;
											}
											break;
										case 2:
											g.drawBitmap(ZallaRen.en01, enamyx1[1], enamyy1[1], paint);
											ht1 = hitfire(g, ZallaRen.zx, ZallaRen.en11, x, y, enamyx0[1], enamyy0[1]);
											if(firing==1 && ht1){
												enamyd[1]=2;
												enamyddt[1]=0;
												ht1 = false;
												killed++;
											}
											if((egc[1]%2)==0){
												g.drawBitmap(ZallaRen.efire1, efirex[1], efirey[1], paint);
												damage++;
											}
											if((egc[1]%10)==0){
												enamydt[1]=0;
												egc[1]=0;
											}
											break;
										}
										break;
									}
									break;
								// Slot 2 cannot be killed while ht4 is set, so slot 4's walker in
								// front shields it. Pose 1 lasts 14 frames and flashes on frames
								// 4, 8 and 12, costing 3 damage.
								case 2:
									egc[2]++;
									switch(enamydt[2]){
									case 0:
										g.drawBitmap(ZallaRen.en21, enamyx0[2], enamyy0[2], paint);
										ht2 = hitfire(g, ZallaRen.zx, ZallaRen.en21, x, y, enamyx0[2], enamyy0[2]);
										if(firing==1 && ht2 && !ht4){
											enamyd[2]=2;
											enamyddt[2]=0;
											ht2 = false;
											killed++;
										}
										if((egc[2]%55)==0){
											enamyd[2]=(Math.abs(mRandom.nextInt()%2));
											if(enamyd[2]==1){
												enamydt[2]=1;
											}
											egc[2]=0;
										}
										break;
									case 1:
										g.drawBitmap(ZallaRen.en22, enamyx1[2], enamyy1[2], paint);
										ht2 = hitfire(g, ZallaRen.zx, ZallaRen.en22, x, y, enamyx1[2], enamyy1[2]);
										if(firing==1 && ht2 && !ht4){
											enamyd[2]=2;
											enamyddt[2]=0;
											ht2 = false;
											killed++;
										}
										if((egc[2]%4)==0){
											g.drawBitmap(ZallaRen.efire2, efirex[2], efirey[2], paint);	
											damage++;
										}
										if((egc[2]%14)==0){
											enamydt[2]=0;
											egc[2]=0;
										}
										break;
									}
									break;
								// Slot 3 draws whatever en31 and en32 point to, so each level's
								// setup decides its look; its timing matches slot 2.
								case 3:
									egc[3]++;
									switch(enamydt[3]){
									case 0:
										g.drawBitmap(en31, enamyx0[3], enamyy0[3], paint);
										ht3 = hitfire(g, ZallaRen.zx, en31, x, y, enamyx0[3], enamyy0[3]);
										if(firing==1 && ht3){
											enamyd[3]=2;
											enamyddt[3]=0;
											ht3 = false;
											killed++;
										}
										if((egc[3]%50)==0){
											enamyd[3]=(Math.abs(mRandom.nextInt()%2));
											if(enamyd[3]==1){
												enamydt[3]=1;
											}
											egc[3]=0;
										}
										break;
									case 1:
										g.drawBitmap(en32, enamyx1[3], enamyy1[3], paint);
										ht3 = hitfire(g, ZallaRen.zx, en32, x, y, enamyx1[3], enamyy1[3]);
										if(firing==1 && ht3){
											enamyd[3]=2;
											enamyddt[3]=0;
											ht3 = false;
											killed++;
										}
										if((egc[3]%4)==0){
											g.drawBitmap(ZallaRen.efire2, efirex[3], efirey[3], paint);
											damage++;
										}
										if((egc[3]%14)==0){
											enamydt[3]=0;
											egc[3]=0;
										}
										break;
									}
									break;
								// Slot 4 walks in before standing to shoot, with its step advanced
								// by gc every 3 frames and capped.
								case 4:
									egc[4]++;
									// Below level 4 the steps 0 to 2 slide the sprite 0, 15 and 25
									// px right of x0. It then stands at x1/y1, alternating pose 3
									// (20 frames) and pose 4 (12 frames). Pose 4 flashes on every
									// third frame, costing 4 damage per cycle.
									if(levelgame<4){
										if((gc%3)==0){
											if(enamydt[4]<3){
												enamydt[4]++;
											}
										}
										switch(enamydt[4]){
										case 0:
											// The shadow is centred under the sprite: x is offset
											// by half the sprite width minus half the shadow
											// width, and y sits at the sprite's bottom minus half
											// the shadow height.
											g.drawBitmap(ZallaRen.shd2, enamyx0[4]+(ZallaRen.en41.getWidth()/2)-(ZallaRen.shd2.getWidth()/2), enamyy0[4]+ZallaRen.en41.getHeight()-(ZallaRen.shd2.getHeight()/2), paint);
											g.drawBitmap(ZallaRen.en41, enamyx0[4], enamyy0[4], paint);
											ht4 = hitfire(g, ZallaRen.zx, ZallaRen.en41, x, y, enamyx0[4], enamyy0[4]);
											if(firing==1 && ht4 && !ht5){
												enamyd[4]=2;
												enamyddt[4]=0;
												ht4 = false;
												killed++;
											}	
											break;
										case 1:
											g.drawBitmap(ZallaRen.shd2, enamyx0[4]+(ZallaRen.en42.getWidth()/2)-(ZallaRen.shd2.getWidth()/2), enamyy0[4]+ZallaRen.en42.getHeight()-(ZallaRen.shd2.getHeight()/2), paint);
											g.drawBitmap(ZallaRen.en42, enamyx0[4]+15, enamyy0[4], paint);
											ht4 = hitfire(g, ZallaRen.zx, ZallaRen.en42, x, y, enamyx0[4]+15, enamyy0[4]);
											if(firing==1 && ht4 && !ht5){
												enamyd[4]=2;
												enamyddt[4]=0;
												ht4 = false;
												killed++;
											}	
											break;
										case 2:
											g.drawBitmap(ZallaRen.shd2, enamyx0[4]+(ZallaRen.en41.getWidth()/2)+(25)-(ZallaRen.shd2.getWidth()/2), enamyy0[4]+ZallaRen.en41.getHeight()-(ZallaRen.shd2.getHeight()/2), paint);
											g.drawBitmap(ZallaRen.en41, enamyx0[4]+25, enamyy0[4], paint);
											ht4 = hitfire(g, ZallaRen.zx, ZallaRen.en41, x, y, enamyx0[4]+25, enamyy0[4]);
											if(firing==1 && ht4 && !ht5){
												enamyd[4]=2;
												enamyddt[4]=0;
												ht4 = false;
												killed++;
											}
											break;
										case 3:
											g.drawBitmap(ZallaRen.shd2, enamyx1[4]+(ZallaRen.en43.getWidth()/2)-(ZallaRen.shd2.getWidth()/2), enamyy1[4]+ZallaRen.en43.getHeight()-(ZallaRen.shd2.getHeight()/2), paint);
											g.drawBitmap(ZallaRen.en43, enamyx1[4], enamyy1[4], paint);	
											ht4 = hitfire(g, ZallaRen.zx, ZallaRen.en43, x, y, enamyx1[4], enamyy1[4]);
											if(firing==1 && ht4 && !ht5){
												enamyd[4]=2;
												enamyddt[4]=0;
												ht4 = false;
												killed++;
											}
											// The standing poses now return only to each other:
											// the step cap of 3 keeps the walk from restarting,
											// and enamyd stays 1.
											if((egc[4]%20)==0){
												enamyd[4]=1;
												if(enamyd[4]==1){
													enamydt[4]=4;
												}
												egc[4]=0;
											}
											break;
										case 4:
											g.drawBitmap(ZallaRen.shd2, enamyx1[4]+(ZallaRen.en43.getWidth()/2)-(ZallaRen.shd2.getWidth()/2), enamyy1[4]+ZallaRen.en43.getHeight()-(ZallaRen.shd2.getHeight()/2), paint);
											g.drawBitmap(ZallaRen.en43, enamyx1[4], enamyy1[4], paint);	
											ht4 = hitfire(g, ZallaRen.zx, ZallaRen.en43, x, y, enamyx1[4], enamyy1[4]);
											if(firing==1 && ht4 && !ht5){
												enamyd[4]=2;
												enamyddt[4]=0;
												ht4 = false;
												killed++;
											}
											if((egc[4]%3)==0){
												g.drawBitmap(ZallaRen.efire1, efirex[4], efirey[4], paint);
												damage++;
											}
											if((egc[4]%12)==0){
												enamydt[4]=3;
												egc[4]=0;
											}
											break;
										}
									}
									else{
										// In level 4 the walk has five steps of 22 px (0 to 88)
										// before alternating poses 5 (10 frames) and 6 (12
										// frames). The cap of 5 keeps the walk from restarting.
										if((gc%3)==0){
											if(enamydt[4]<5){
												enamydt[4]++;
											}
										}
										switch(enamydt[4]){
										case 0:
											g.drawBitmap(ZallaRen.shd2, enamyx0[4]+(ZallaRen.en41.getWidth()/2)-(ZallaRen.shd2.getWidth()/2), enamyy0[4]+ZallaRen.en41.getHeight()-(ZallaRen.shd2.getHeight()/2), paint);
											g.drawBitmap(ZallaRen.en41, enamyx0[4], enamyy0[4], paint);
											ht4 = hitfire(g, ZallaRen.zx, ZallaRen.en41, x, y, enamyx0[4], enamyy0[4]);
											if(firing==1 && ht4 && !ht5){
												enamyd[4]=2;
												enamyddt[4]=0;
												ht4 = false;
												killed++;
											}	
											break;
										case 1:
											g.drawBitmap(ZallaRen.shd2, enamyx0[4]+(ZallaRen.en42.getWidth()/2)+(22)-(ZallaRen.shd2.getWidth()/2), enamyy0[4]+ZallaRen.en42.getHeight()-(ZallaRen.shd2.getHeight()/2), paint);
											g.drawBitmap(ZallaRen.en42, enamyx0[4]+22, enamyy0[4], paint);
											ht4 = hitfire(g, ZallaRen.zx, ZallaRen.en42, x, y, enamyx0[4]+22, enamyy0[4]);
											if(firing==1 && ht4 && !ht5){
												enamyd[4]=2;
												enamyddt[4]=0;
												ht4 = false;
												killed++;
											}	
											break;
										case 2:
											g.drawBitmap(ZallaRen.shd2, enamyx0[4]+((ZallaRen.en41.getWidth()/2)+(44))-(ZallaRen.shd2.getWidth()/2), enamyy0[4]+ZallaRen.en41.getHeight()-(ZallaRen.shd2.getHeight()/2), paint);
											g.drawBitmap(ZallaRen.en41, enamyx0[4]+44, enamyy0[4], paint);
											ht4 = hitfire(g, ZallaRen.zx, ZallaRen.en41, x, y, enamyx0[4]+44, enamyy0[4]);
											if(firing==1 && ht4 && !ht5){
												enamyd[4]=2;
												enamyddt[4]=0;
												ht4 = false;
												killed++;
											}
											break;
										case 3:
											g.drawBitmap(ZallaRen.shd2, enamyx0[4]+((ZallaRen.en42.getWidth()/2)+(66))-(ZallaRen.shd2.getWidth()/2), enamyy0[4]+ZallaRen.en42.getHeight()-(ZallaRen.shd2.getHeight()/2), paint);
											g.drawBitmap(ZallaRen.en42, enamyx0[4]+66, enamyy0[4], paint);
											ht4 = hitfire(g, ZallaRen.zx, ZallaRen.en42, x, y, enamyx0[4]+66, enamyy0[4]);
											if(firing==1 && ht4 && !ht5){
												enamyd[4]=2;
												enamyddt[4]=0;
												ht4 = false;
												killed++;
											}	
											break;
										case 4:
											g.drawBitmap(ZallaRen.shd2, enamyx0[4]+((ZallaRen.en41.getWidth()/2)+(88))-(ZallaRen.shd2.getWidth()/2), enamyy0[4]+ZallaRen.en41.getHeight()-(ZallaRen.shd2.getHeight()/2), paint);
											g.drawBitmap(ZallaRen.en41, enamyx0[4]+88, enamyy0[4], paint);
											ht4 = hitfire(g, ZallaRen.zx, ZallaRen.en42, x, y, enamyx0[4]+88, enamyy0[4]);
											if(firing==1 && ht4 && !ht5){
												enamyd[4]=2;
												enamyddt[4]=0;
												ht4 = false;
												killed++;
											}
											break;
										case 5:
											g.drawBitmap(ZallaRen.shd2, enamyx1[4]+(ZallaRen.en43.getWidth()/2)-(ZallaRen.shd2.getWidth()/2), enamyy1[4]+ZallaRen.en43.getHeight()-(ZallaRen.shd2.getHeight()/2), paint);
											g.drawBitmap(ZallaRen.en43, enamyx1[4], enamyy1[4], paint);	
											ht4 = hitfire(g, ZallaRen.zx, ZallaRen.en43, x, y, enamyx1[4], enamyy1[4]);
											if(firing==1 && ht4 && !ht5){
												enamyd[4]=2;
												enamyddt[4]=0;
												ht4 = false;
												killed++;
											}
											if((egc[4]%10)==0){
												enamyd[4]=1;
												if(enamyd[4]==1){
													enamydt[4]=6;
												}
												egc[4]=0;
											}
											break;
										case 6:
											g.drawBitmap(ZallaRen.shd2, enamyx1[4]+(ZallaRen.en43.getWidth()/2)-(ZallaRen.shd2.getWidth()/2), enamyy1[4]+ZallaRen.en43.getHeight()-(ZallaRen.shd2.getHeight()/2), paint);
											g.drawBitmap(ZallaRen.en43, enamyx1[4], enamyy1[4], paint);	
											ht4 = hitfire(g, ZallaRen.zx, ZallaRen.en43, x, y, enamyx1[4], enamyy1[4]);
											if(firing==1 && ht4 && !ht5){
												enamyd[4]=2;
												enamyddt[4]=0;
												ht4 = false;
												killed++;
											}
											if((egc[4]%3)==0){
												g.drawBitmap(ZallaRen.efire1, efirex[4], efirey[4], paint);
												damage++;
											}
											if((egc[4]%12)==0){
												enamydt[4]=5;
												egc[4]=0;
											}
											break;
										}
									}
									break;
								// Slot 5 uses the en51 and en52 slots. These point to left-facing
								// images in level 1 and right-facing ones in levels 2 to 4. Its
								// timing matches slot 3, and it is what sets ht5, which shields
								// slot 4.
								case 5:
									egc[5]++;
									switch(enamydt[5]){
									case 0:
										g.drawBitmap(en51, enamyx0[5], enamyy0[5], paint);
										ht5 = hitfire(g, ZallaRen.zx, en51, x, y, enamyx0[5], enamyy0[5]);
										if(firing==1 && ht5){
											enamyd[5]=2;
											enamyddt[5]=0;
											ht5 = false;
											killed++;
										}
										if((egc[5]%45)==0){
											enamyd[5]=(Math.abs(mRandom.nextInt()%2));
											if(enamyd[5]==1){
												enamydt[5]=1;
											}
											egc[5]=0;
										}
										break;
									case 1:
										g.drawBitmap(en52, enamyx1[5], enamyy1[5], paint);
										ht5 = hitfire(g, ZallaRen.zx, en52, x, y, enamyx1[5], enamyy1[5]);
										if(firing==1 && ht5){
											enamyd[5]=2;
											enamyddt[5]=0;
											ht5 = false;
											killed++;
										}
										if((egc[5]%4)==0){
											g.drawBitmap(ZallaRen.efire1, efirex[5], efirey[5], paint);
											damage++;
										}
										if((egc[5]%14)==0){
											enamydt[5]=0;
											egc[5]=0;
										}
										break;
									}
									break;
								}
							}
							else{
								// Dying slots: the death image is drawn near where the enemy
								// stood, and the slot goes back to hidden with its pose and
								// counter cleared.
								if(enamyd[i]==2){
									switch(i){
									// A single death frame that lasts until gc is next a multiple
									// of 5, so 1 to 5 frames.
									case 0:
										switch(enamyddt[0]){
										case 0:
											g.drawBitmap(ZallaRen.en0d, enamyx0[0]-4, enamyy0[0]+12, paint);
											g.drawBitmap(ZallaRen.blood1, enamyx0[0]+2, enamyy0[0]-5, paint);
											if((gc%5)==0){
												enamyd[0]=0;
												enamydt[0]=0;
												egc[0]=0;	
											}
										break;
										}
										break;
									case 1:
										switch(enamyddt[1]){
										case 0:
											switch(levelgame){
											case 1:
											case 3:
												g.drawBitmap(ZallaRen.en1d, enamyx0[1]-(13), enamyy0[1]+2, paint);
												g.drawBitmap(ZallaRen.blood2, enamyx0[1]+(5)-(13), enamyy0[1]+2-(2), paint);
												if((gc%5)==0){
													enamyd[1]=0;
													enamydt[1]=0;
													egc[1]=0;	
												}
												break;
											case 2:
												g.drawBitmap(ZallaRen.en0d, enamyx0[1]-4, enamyy0[1]+12, paint);
												g.drawBitmap(ZallaRen.blood2, enamyx0[1]+2, enamyy0[1]-5, paint); 	
												if((gc%5)==0){
													enamyd[1]=0;
													enamydt[1]=0;
													egc[1]=0;	
												}
												break;
											}
											break;
										}
										break;
									// A two-step fall: en2d1 with blood until gc is a multiple of
									// 3, then en2d2 until a multiple of 5. Step 3 is drawn like
									// step 0.
									case 2:
										switch(enamyddt[2]){
										case 0:
										case 3:
											g.drawBitmap(ZallaRen.en2d1, enamyx0[2], enamyy0[2]+38, paint);
											g.drawBitmap(ZallaRen.blood2, enamyx0[2]+(8), enamyy0[2]+38, paint);
											if((gc%3)==0){
												enamyddt[2]=1;
											}
											break;
										case 1:
											g.drawBitmap(ZallaRen.en2d2, enamyx0[2], enamyy0[2]+70, paint);
											if((gc%5)==0){
												enamyd[2]=0;
												enamydt[2]=0;
												egc[2]=0;
											}
											break;
										}
										break;
									case 3:
										switch(enamyddt[3]){
										case 0:
											g.drawBitmap(ZallaRen.en2d1, enamyx0[3]-(16), enamyy0[3]+38, paint);
											g.drawBitmap(ZallaRen.blood2, enamyx0[3]-(9), enamyy0[3]+38, paint);
											if((gc%3)==0){
												enamyddt[3]=1;
											}
											break;
										case 1:
											g.drawBitmap(ZallaRen.en2d2, enamyx0[3]-(15), enamyy0[3]+70, paint);
											if((gc%5)==0){
												enamyd[3]=0;
												enamydt[3]=0;
												egc[3]=0;
											}
											break;
										}
										break;
									// The body is placed according to the pose the walker died in,
									// so it falls where the sprite was drawn on that step.
									case 4:
										switch(enamyddt[4]){
										case 0:
											if(levelgame<4){
												switch(enamydt[4]){
												case 0:
													g.drawBitmap(ZallaRen.en4d1, enamyx0[4], enamyy0[4]+8, paint);
													g.drawBitmap(ZallaRen.blood1, enamyx0[4]+6, enamyy0[4]+8, paint);
													break;
												case 1:
													g.drawBitmap(ZallaRen.en4d1, enamyx0[4]+15, enamyy0[4], paint);	
													g.drawBitmap(ZallaRen.blood1, enamyx0[4]+21, enamyy0[4], paint);
													break;
												case 2:
													g.drawBitmap(ZallaRen.en4d1, enamyx0[4]+25, enamyy0[4]+8, paint);
													g.drawBitmap(ZallaRen.blood1, enamyx0[4]+31, enamyy0[4]+8, paint);
													break;
												case 3:
												case 4:
													g.drawBitmap(ZallaRen.en4d1, enamyx1[4], enamyy1[4], paint);									
													g.drawBitmap(ZallaRen.blood1, enamyx1[4]+6, enamyy1[4], paint);
													break;
												}
											}
											else{
												switch(enamydt[4]){
												case 0:
													g.drawBitmap(ZallaRen.en4d1, enamyx0[4], enamyy0[4]+8, paint);
													g.drawBitmap(ZallaRen.blood1, enamyx0[4]+6, enamyy0[4]+8, paint);
													break;
												case 1:
													g.drawBitmap(ZallaRen.en4d1, enamyx0[4]+22, enamyy0[4], paint);	
													g.drawBitmap(ZallaRen.blood1, enamyx0[4]+28, enamyy0[4], paint);
													break;
												case 2:
													g.drawBitmap(ZallaRen.en4d1, enamyx0[4]+44, enamyy0[4]+8, paint);
													g.drawBitmap(ZallaRen.blood1, enamyx0[4]+50, enamyy0[4]+8, paint);
													break;
												case 3:
													g.drawBitmap(ZallaRen.en4d1, enamyx0[4]+66, enamyy0[4]+8, paint);
													g.drawBitmap(ZallaRen.blood1, enamyx0[4]+72, enamyy0[4]+8, paint);
													break;
												case 4:
													g.drawBitmap(ZallaRen.en4d1, enamyx0[4]+88, enamyy0[4]+8, paint);
													g.drawBitmap(ZallaRen.blood1, enamyx0[4]+94, enamyy0[4]+8, paint);
													break;
												case 5:
												case 6:
													g.drawBitmap(ZallaRen.en4d1, enamyx1[4], enamyy1[4], paint);	
													g.drawBitmap(ZallaRen.blood1, enamyx1[4]+6, enamyy1[4], paint);
													break;
												}
											}
											// Both level branches move to the second death image
											// on the next multiple of 3, then clear the slot on a
											// multiple of 5.
											if((gc%3)==0){
												enamyddt[4]=1;
											}
											break;
										case 1:
											if(levelgame<4){
												switch(enamydt[4]){
												case 0:	
													g.drawBitmap(ZallaRen.en4d2, enamyx0[4]+15, enamyy0[4]+24, paint);
													break;
												case 1:
													g.drawBitmap(ZallaRen.en4d2, enamyx0[4]+15, enamyy0[4]+16, paint);
													break;
												case 2:
													g.drawBitmap(ZallaRen.en4d2, enamyx1[4], enamyy1[4]+16, paint);
													break;
												case 3:
												case 4:
													g.drawBitmap(ZallaRen.en4d2, enamyx1[4], enamyy1[4]+16, paint);
													break;
												}
											}
											else{
												switch(enamydt[4]){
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
												case 5:
												case 6:
													g.drawBitmap(ZallaRen.en4d2, enamyx1[4], enamyy1[4]+16, paint);
													break;
												}
											}		
											if((gc%5)==0){
												enamyd[4]=0;
												enamydt[4]=0;
												egc[4]=0;	
											}
											break;
										}
										break;
									case 5:
										switch(enamyddt[5]){
										case 0:
											g.drawBitmap(en5d1, enamyx0[5], enamyy0[5]+22, paint);
											g.drawBitmap(ZallaRen.blood2, enamyx0[5]+(8), enamyy0[5]+25, paint);
											if((gc%3)==0){
												enamyddt[5]=1;
											}
											break;
										case 1:
											g.drawBitmap(en5d2, enamyx0[5], enamyy0[5]+53, paint);
											if((gc%5)==0){
												enamyd[5]=0;
												enamydt[5]=0;
												egc[5]=0;
											}
											break;
									}
										break;
									}
								}
							}
						}
					}
				}
				// firing lasts one frame: it is drawn and tested in this frame and cleared below.
				// Each press therefore gives one shot and one round of hit tests, and the zx image
				// is drawn 5 px higher while firing.
				if(firing==1){
					g.drawBitmap(ZallaRen.zx, x-(ZallaRen.zx.getWidth()/2), y-5, paint);
					g.drawBitmap(ZallaRen.fire, (x+13)-(ZallaRen.fire.getWidth()/2), ((((y-h/2)/3)+670)-10)-(ZallaRen.fire.getHeight()/2), paint);
					// The gun follows the player at a third of the offset from mid-screen. With h
					// 800, y 400 puts it at 670 and y 700 at 770.
					g.drawBitmap(ZallaRen.gun, (x+70)-(ZallaRen.gun.getWidth()/2), (((y-h/2)/3)+670)-18, paint);
				}
				else{
					g.drawBitmap(ZallaRen.zx, x-(ZallaRen.zx.getWidth()/2),y, paint);
					g.drawBitmap(ZallaRen.gun, (x+70)-(ZallaRen.gun.getWidth()/2),((y-h/2)/3)+670, paint);
				}
				// Control pad with the held direction highlighted; the touch areas in onTouchEvent
				// cover the same spots, offset by th.
				g.drawBitmap(ZallaRen.navigation, 0, th+592, paint);
				switch(dir){
				case 2:
					g.drawBitmap(ZallaRen.nau, 83, th+603, paint);
					break;
				case 4:
					g.drawBitmap(ZallaRen.nal, 10, th+679, paint);
					break;
				case 6:
					g.drawBitmap(ZallaRen.nar, 160, th+679, paint);	
					break;
				case 8:
					g.drawBitmap(ZallaRen.nad, 83, th+753, paint);
					break;
				}
				// The pressed fire image is shown only on the one frame in which firing is 1.
				if(firing==0){
					g.drawBitmap(ZallaRen.bfire0, 60, th+653, paint);
				}
				else{
					if(midlet.sound==0)
					try{
						// With the sound on, the last shot's player is released and a fresh one is
						// created for each shot frame. Any exception is swallowed, so an audio
						// failure does not stop the frame.
						midlet.mshotsound.release();
						midlet.mshotsound=MediaPlayer.create(ZallaRen.context, R.raw.mshotsound);
						midlet.mshotsound.start();							
					}catch(Exception e){
						
					}
					g.drawBitmap(ZallaRen.bfire1, 60, th+653, paint);
				}
				if(firing==1){
					firing=0;	
				}
				// The HUD strip covers the top 104 pixels, the same edge that stops upward
				// movement, so gameplay drawn under it is hidden.
				doSetColorRgb(0, 0, 0);
				fillRect(g, 0, 0, w, 104);
				g.drawBitmap(ZallaRen.panel, 0, 0, paint);
				if(levelgame<5){
					// The kill counter is hidden in the final scene, where killed only marks the
					// end.
					drawnumber(g,ZallaRen.n, killed, 60, 60, 15);
				}
				// The health bar is clipped to its remaining share: its width times
				// (200-damage)/200. A 150 px bar with 50 damage shows 112 px. The save in setClip
				// and the restore after it keep the clip from affecting later draws.
				setClip(g, 61, 20, (ZallaRen.imghealth.getWidth()*(200-damage))/200, ZallaRen.imghealth.getHeight());
				g.drawBitmap(ZallaRen.imghealth, 61, 20, paint);
				restoreSetClip(g);	
				switch(paused){
				case 0:
					g.drawBitmap(ZallaRen.btn_back0, 355, 5, paint);
					g.drawBitmap(ZallaRen.btn_pause0, 415, 5, paint);
					break;
				case 1:
						g.drawBitmap(ZallaRen.btn_play0, 415, 5, paint);
					break;
				}
				// Level won once killed reaches pass. If the new total beats the fifth stored
				// score, it replaces that entry and Sorting1 moves it into place. Example:
				// 90,70,50,30,10 with score 60 becomes 90,70,60,50,30 and is saved as
				// "90|70|60|50|30".
				if(killed>=pass){
					getscore();
					if(score>Integer.parseInt(midlet.topscore1[4])){
						midlet.topscore1[4]=score+"";
						Sorting1();
						String tmp3 = midlet.topscore1[0]+"|"+midlet.topscore1[1]+"|"+midlet.topscore1[2]+"|"+midlet.topscore1[3]+"|"+midlet.topscore1[4];
						midlet.SaveGamedata1(tmp3);
					}
					// The reached level is the finished level plus one, unless a higher one was
					// reached before, and at most 4, the last level. The level-select screen parses
					// it with Integer.parseInt to lock and unlock buttons.
					midlet.pastlevel=Math.min(4, Math.max(levelgame+1, Integer.parseInt(midlet.pastlevel)))+"";
					midlet.SaveGamepastlevel(midlet.pastlevel);
					levelchange=1;
				}
				// Losing counts only kills, with no time bonus (see getscore), and leaves gameplay
				// through lose.
				if(damage>=200){
					getscore();
					lose();
				}
				break;
			case 1:
				// After level 4 the game goes straight into the final scene without a scorecard.
				// Other levels show the scorecard until a tap or key starts the next level.
				if(levelgame==4){
					levelchangefunc55();
					levelgame=5;
					levelchange=0;
				}
				else{
					g.drawBitmap(ZallaRen.menubg, 0,0,  paint);
					doSetColorRgb(255, 255, 255);
					paint.setTextAlign(Paint.Align.CENTER);
					g.drawText("Scorecard", midlet.w/2, 350, paint);		
					g.drawText("Killed: "+killed, midlet.w/2, 400, paint);
					g.drawText("Time Bonus: "+time, midlet.w/2, 430, paint);
					g.drawText("Level Score: "+levelscore, midlet.w/2, 460, paint);	
					g.drawText("Total Score: "+score, midlet.w/2, 490, paint);
				}
				break;
			// Briefing for the level just set up. The button for that level is shown, and the text
			// from its setup method appears on one page because linesPerPage equals text.length.
			case 2:
				g.drawBitmap(ZallaRen.menubg, 0,0,  paint);
				switch(levelgame){
				case 1:
					g.drawBitmap(ZallaRen.btn_lv1b, (w/2)-(ZallaRen.btn_lv1b.getWidth()/2), 280, paint);
					break;
				case 2:
					g.drawBitmap(ZallaRen.btn_lv2b, (w/2)-(ZallaRen.btn_lv2b.getWidth()/2), 280, paint);
					break;
				case 3:
					g.drawBitmap(ZallaRen.btn_lv3b, (w/2)-(ZallaRen.btn_lv3b.getWidth()/2), 280, paint);
					break;
				case 4:
					g.drawBitmap(ZallaRen.btn_lv4b, (w/2)-(ZallaRen.btn_lv4b.getWidth()/2), 280, paint);
					break;
				}	
				// drawstr shares page with the story screen; it clamps page into 1..strPages, so
				// one page is always valid.
				drawstr(g, text, midlet.w/2, 450, text.length, 25, 1);
				break;
			// Loss screen for shooting the wrong sprite in the final scene; the next input calls
			// lose.
			case 3:
				g.drawBitmap(ZallaRen.menubg, 0,0,  paint);
				g.drawText("You killed the ambassador!", midlet.w/2, 350, paint);
				break;
			}
		break;
		}
		if(paused==1){
			doSetColorRgb(0, 0, 0);
			paint.setTextAlign(Paint.Align.CENTER);
		}
	}
	
	/**
	 * Adds kills plus time bonus to the total, or kills only when health ran out. Example: 20
	 * kills and time 45 give a level score of 65.
	 */
	void getscore(){
		if(damage<200){
			levelscore=killed+time;
		}
		else{
			levelscore=killed;
		}
		score+=levelscore;
	}
	/**
	 * Leaves gameplay for the win picture (18); input then offers score submission.
	 */
	void win(){
		midlet.state=18;
		ingame=0;
	}
	
	/**
	 * Leaves gameplay for the game-over picture (17); input then shows the scorecard (170).
	 */
	void lose(){
		midlet.state=17;
		ingame=0;
	}
	
	/**
	 * Sets up level 1 with the left-facing slot-5 sprites and a target of 20 kills.
	 */
	void newgame()
	{
		en51=ZallaRen.en51l;
		en52=ZallaRen.en52l;
		en5d1=ZallaRen.en5d1;
		en5d2=ZallaRen.en5d2;
		en31=ZallaRen.en31;
		en32=ZallaRen.en32;
		pass=20;
		// Fresh arrays are filled from the templates, so play never changes the templates and a
		// replay starts from the same layout.
		enamyd=new int[enamyd1.length];
		enamyx0=new int[enamyx10.length];
		enamyy0=new int[enamyy10.length];
		enamyx1=new int[enamyx11.length];
		enamyy1=new int[enamyy11.length];
		efirex=new int[efirex1.length];
		efirey=new int[efirey1.length];
		int i;
		for(i=0;i<enamyd1.length;i++){
			enamyd[i]=enamyd1[i];
			enamyx0[i]=enamyx10[i];
			enamyy0[i]=enamyy10[i];
			enamyx1[i]=enamyx11[i];
			enamyy1[i]=enamyy11[i];
			efirex[i]=efirex1[i];
			efirey[i]=efirey1[i];
			enamydt[i]=0;
			enamyddt[i]=0;
			egc[i]=0;
			}
		// Two bomb points for this level; bzx and bzy are replaced wholesale, since their length
		// sets how many effects are drawn.
		bzx=new int[bzx1.length];
		bzy=new int[bzy1.length];
		for(i=0;i<bzx1.length;i++){
			bzx[i]=bzx1[i];
			bzy[i]=bzy1[i];
		}
		text=new String[]{"Information has reached","you that a terror squad","is regrouping at the","subway for a possible","nerve gas attack.","Launch a pre-emptive","strike before the enemy","carry out their plans."};
		playagain();
		// Unlike the other setup methods, this one sets levelchange itself; every caller also sets
		// it to 2.
		levelchange=2;
	}
	/**
	 * Sets up level 2 with the right-facing slot-5 sprites and a target of 25 kills; otherwise it
	 * works like newgame, and the caller sets levelgame and levelchange.
	 */
	void levelchangefunc2(){
		en51=ZallaRen.en51r;
		en52=ZallaRen.en52r;
		en5d1=ZallaRen.en5d1;
		en5d2=ZallaRen.en5d2;
		en31=ZallaRen.en31;
		en32=ZallaRen.en32;
		pass=25;
		enamyd=new int[enamyd2.length];
		enamyx0=new int[enamyx20.length];
		enamyy0=new int[enamyy20.length];
		enamyx1=new int[enamyx21.length];
		enamyy1=new int[enamyy21.length];
		efirex=new int[efirex2.length];
		efirey=new int[efirey2.length];
		int i;
		for(i=0;i<enamyd1.length;i++){
			enamyd[i]=enamyd2[i];
			enamyx0[i]=enamyx20[i];
			enamyy0[i]=enamyy20[i];
			enamyx1[i]=enamyx21[i];
			enamyy1[i]=enamyy21[i];
			efirex[i]=efirex2[i];
			efirey[i]=efirey2[i];
			enamydt[i]=0;
			enamyddt[i]=0;
			egc[i]=0;
		}
		bzx=new int[bzx2.length];
		bzy=new int[bzy2.length];
		for(i=0;i<bzx2.length;i++){
			bzx[i]=bzx2[i];
			bzy[i]=bzy2[i];
		}
		text=new String[]{"The oil depot located","at the outskirts,","supplies the entire fuel","requirements of the city","and is subject to","frequent terrorist raids.","Shoot at sight orders","have been issued to","protect the facility","from any infiltrators."};
		playagain();
	}
	/**
	 * Sets up level 3 with a target of 30 kills and two bomb points from bzx3/bzy3.
	 */
	void levelchangefunc3(){
		en51=ZallaRen.en51r;
		en52=ZallaRen.en52r;
		en5d1=ZallaRen.en5d1;
		en5d2=ZallaRen.en5d2;
		en31=ZallaRen.en31;
		en32=ZallaRen.en32;
		pass=30;
		enamyd=new int[enamyd3.length];
		enamyx0=new int[enamyx30.length];
		enamyy0=new int[enamyy30.length];
		enamyx1=new int[enamyx31.length];
		enamyy1=new int[enamyy31.length];
		efirex=new int[efirex3.length];
		efirey=new int[efirey3.length];
		int i;
		for(i=0;i<enamyd1.length;i++){
			enamyd[i]=enamyd3[i];
			enamyx0[i]=enamyx30[i];
			enamyy0[i]=enamyy30[i];
			enamyx1[i]=enamyx31[i];
			enamyy1[i]=enamyy31[i];
			efirex[i]=efirex3[i];
			efirey[i]=efirey3[i];
			enamydt[i]=0;
			enamyddt[i]=0;
			egc[i]=0;
		}
		bzx=new int[bzx3.length];
		bzy=new int[bzy3.length];
		for(i=0;i<bzx3.length;i++){
			bzx[i]=bzx3[i];
			bzy[i]=bzy3[i];
		}
		text=new String[]{"A suicide squad has","broken past security","and entered the","Gold Plaza shopping mall","and is wreaking havoc","on weekend shoppers.","Eliminate them before","civilian casualties mount."};
		playagain();
	}
	/**
	 * Sets up level 4 with a target of 30 kills. Bomb points are left as they were, since level 4
	 * draws no bomb effect.
	 */
	void levelchangefunc4(){
		en51=ZallaRen.en51r;
		en52=ZallaRen.en52r;
		en5d1=ZallaRen.en5d1;
		en5d2=ZallaRen.en5d2;
		en31=ZallaRen.en31;
		en32=ZallaRen.en32;
		pass=30;
		enamyd=new int[enamyd4.length];
		enamyx0=new int[enamyx40.length];
		enamyy0=new int[enamyy40.length];
		enamyx1=new int[enamyx41.length];
		enamyy1=new int[enamyy41.length];
		efirex=new int[efirex4.length];
		efirey=new int[efirey4.length];
		// The level 4 template starts slot 1 at 3, a value no enemy branch handles, so slot 1 is
		// never drawn or hit in level 4.
		for(int i=0;i<enamyd1.length;i++){
			enamyd[i]=enamyd4[i];
			enamyx0[i]=enamyx40[i];
			enamyy0[i]=enamyy40[i];
			enamyx1[i]=enamyx41[i];
			enamyy1[i]=enamyy41[i];
			efirex[i]=efirex4[i];
			efirey[i]=efirey4[i];
			enamydt[i]=0;
			enamyddt[i]=0;
			egc[i]=0;
		}
		text=new String[]{"Disguised as ","maintenance crew,","the enemy has ","penetrated your countries","embassy and is holding","the ambassador as hostage","in exchange for their demands.","Kill the terrorists and","rescue the ambassador."};
		playagain();
	}
	
	/**
	 * Sets up the final scene: one kill ends it, and the enemy slots point to the three
	 * final-scene sprites. damage is not reset here, so health carries over from level 4.
	 */
	public void levelchangefunc55(){
		pass=1;
		mv=0;
		time=0;
		killed=0;
		firing=0;
		gc=0;
		end=0;
		sl=0;
		mv=0;
		// The sprites' own positions (ehx, mbx and the rest) are not reset here; the scene starts
		// wherever they were left.
		x=w/2;
		y=h/2;
		en51=ZallaRen.ehead;
		en52=ZallaRen.mhead;
		en5d1=ZallaRen.mb;
		en5d2=ZallaRen.end;
		en31=ZallaRen.mf1;
		en32=ZallaRen.mf2;
	}
	
	/**
	 * Resets the player and per-level counters at the start of each level. score, pass and the
	 * enemy tables are left to the caller.
	 */
	public void playagain(){
		x=w/2;
		y=h/2;
		dir=0;
		time=0;
		killed=0;
		damage=0;
		firing=0;
		gc=0;
		ht1=false;
		ht2=false;
		ht3=false;
		ht4=false;
		ht5=false;
		ht0=false;
		mv=0;
		sl=0;
		bzt=0;
		smoket=0;
		mft=0;
		gc=0;
		ft=0;
	}

	/**
	 * Touches outside the screen go to the superclass unhandled. Only ACTION_DOWN changes game
	 * state, while ACTION_UP clears dir, so a held pad arrow keeps moving the player until the
	 * finger lifts.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		int action = event.getAction();
		if (x < 0 || x > w || y < 0 || y > h) 
		{
			return super.onTouchEvent(event);
		}
		switch(action)
		{
		case MotionEvent.ACTION_DOWN:
			switch(ingame){
			case 0:
				switch(midlet.state)
				{
				// Screens that any tap leaves for the main menu.
				case 1:
				case 9:
				case 25:
				case 210:
				case 211:
				case 230:
				case 231:
					midlet.state = 2;
					break;
				// Button i covers y 280+70i up to 350+70i, matching paint. Example: a tap at y 500
				// falls in 490..559 and opens top scores (23).
				case 2:
					if ((y >= 280) && (y < (280+70)))
					{
						menuSelectIndex = 0;
						if(menu[0].equals("Continue")){
							if(midlet.sound==0){
								try {
									midlet.introsound.pause();
								} catch (Exception e) {
								}
							}
							ingame = 1;
							return true;
						}
						else{
							midlet.state = 20;
							return true;
						}
					}
					else if ((y >= 350) && (y < (350+70)))
					{
						menuSelectIndex = 1;
						midlet.state = 21;
						return true;			
					}
					else if ((y >= 420) && (y < 420+70))
					{
						menuSelectIndex = 2;
						if(menu[2].equals("Sound On")){
							try {
								midlet.introsound.pause();
							} catch (Exception e) {
							}
							menu[2]="Sound Off";
							midlet.sound=1;
							return true;
						}
						if(menu[2].equals("Sound Off")){
							try {
								midlet.introsound.start();
							} catch (Exception e) {
							}
							menu[2]="Sound On";
							midlet.sound=0;
							return true;
						}
					}
					else if ((y >= 490) && (y < 490+70))
					{
						menuSelectIndex = 3;
						midlet.state = 23;
						return true;
					}
					else if ((y >= 560) && (y < 560+70))
					{
						menuSelectIndex = 4;
						midlet.state = 24;
						return true;
					}
					else if ((y >= 630) && (y < 630+70))
					{
						menuSelectIndex = 5;
						midlet.state = 25;
						return true;
					}
					else if ((y >= 700) && (y < 700+70))
					{
						menuSelectIndex = 6;
						midlet.state = 26;
						return true;
					}
					break;
				// Only levels up to pastlevel start. With pastlevel "2", a tap on level 3 sets
				// levelslt to 2, but 3 ≤ 2 fails, so only the highlight moves.
				case 3:
					if ((y >= 280) && (y < (280+70))){
						levelslt = 0;
						if((levelslt+1)<=Integer.parseInt(midlet.pastlevel)){
							midlet.state = 7778;
						}
						return true;
					}
					else if ((y >= 350) && (y < (350+70))){
						levelslt = 1;
						if((levelslt+1)<=Integer.parseInt(midlet.pastlevel)){
							midlet.state = 7778;
						}
						return true;			
					}
					else if ((y >= 420) && (y < 420+70)){
						levelslt = 2;
						if((levelslt+1)<=Integer.parseInt(midlet.pastlevel)){
							midlet.state = 7778;
						}
						return true;
					}
					else if ((y >= 490) && (y < 490+70)){
						levelslt = 3;
						if((levelslt+1)<=Integer.parseInt(midlet.pastlevel)){
							midlet.state = 7778;
						}
						return true;
					}
					break;
				// Yes turns sound on (0), no turns it off (1), and both go to the intro.
				case 11:
					if(Rect.isPointInRect(x, y, 0, h-ZallaRen.btn_yes0.getHeight(),ZallaRen.btn_yes0.getWidth(),ZallaRen.btn_yes0.getHeight())){
						midlet.sound=0;
						menu[2]="Sound On";
						midlet.state = 1;
						return true;
					}
					if(Rect.isPointInRect(x, y, w-ZallaRen.btn_no0.getWidth(),h-ZallaRen.btn_no0.getHeight(),ZallaRen.btn_no0.getWidth(),ZallaRen.btn_no0.getHeight())){
						midlet.sound=1;
						menu[2]="Sound Off";
						midlet.state = 1;
						return true;
					}
					break;
				// Yes opens the host's submission dialog, and no returns to the main menu.
				case 13:
					if(Rect.isPointInRect(x, y, 0, h-ZallaRen.btn_yes0.getHeight(),ZallaRen.btn_yes0.getWidth(),ZallaRen.btn_yes0.getHeight())){
						midlet.showDialog(ZallaRen.DIALOG3);	
						return true;
					}
					if(Rect.isPointInRect(x, y, w-ZallaRen.btn_no0.getWidth(),h-ZallaRen.btn_no0.getHeight(),ZallaRen.btn_no0.getWidth(),ZallaRen.btn_no0.getHeight())){
						midlet.state=2;
						return true;
					}
					break;
				// Game-over picture leads to the scorecard, and the win picture resets menu[0] and
				// offers submission.
				case 17:
					midlet.state=170;
					break;
				case 18:
					menu[0]="Start Game";
					midlet.state=13;
					break;
				// Each tap shows the next story page until the last, then opens level select with
				// the first level highlighted.
				case 20:
					if (page < strPages) {page++; break;}
					levelslt = 0;
					midlet.state = 3;
					break;
				case 21:
					midlet.state = 2;
					break;
				case 23:
					midlet.state = 2;
					break;
				// Yes starts the background fetch; getScore or formatScore change the state when
				// it ends.
				case 24:			
					if(Rect.isPointInRect(x, y, 0, h-ZallaRen.btn_yes0.getHeight(),ZallaRen.btn_yes0.getWidth(),ZallaRen.btn_yes0.getHeight())){
						dogetscore();
						return true;
					}
					if(Rect.isPointInRect(x, y, w-ZallaRen.btn_no0.getWidth(),h-ZallaRen.btn_no0.getHeight(),ZallaRen.btn_no0.getWidth(),ZallaRen.btn_no0.getHeight())){
						midlet.state = 2;
						return true;
					}
					break;
				// Pause menu. Continue resumes gameplay as it was, New Game goes back to the
				// story, Main Menu keeps Continue as the first menu entry, and Exit quits.
				case 100:
					if ((y >= 280) && (y < (280+70))){
						tmpmenuSelectIndex = 0;
						if(midlet.sound==0){
							try {
								midlet.introsound.pause();
							} catch (Exception e) {
							}
						}
						ingame = 1;
						return true;
					}
					else if ((y >= 350) && (y < (350+70))){
						tmpmenuSelectIndex = 1;
						midlet.state = 20;
						return true;			
					}
					else if ((y >= 420) && (y < 420+70)){
						tmpmenuSelectIndex = 2;
						menu[0]="Continue";
						midlet.state = 2;
						return true;
					}
					else if ((y >= 490) && (y < 490+70)){
						tmpmenuSelectIndex = 3;
						midlet.state = 26;
						return true;
					}
					break;
				case 170:
					menu[0]="Start Game";
					midlet.state=13;
					break;
				// The arrows scroll the five-line window within 0..5, and any other tap returns to
				// the main menu.
				case 244:
					if(Rect.isPointInRect(x, y, (w/2)-(ZallaRen.arru.getWidth()/2),350, ZallaRen.arru.getWidth(), ZallaRen.arru.getHeight())){
						if(gsSelectIndex>0){
							gsSelectIndex--;
						}
						return true;
					}
					else if(Rect.isPointInRect(x, y, (w/2)-(ZallaRen.arrd.getWidth()/2),770, ZallaRen.arrd.getWidth(), ZallaRen.arrd.getHeight())){
						if(gsSelectIndex<5){
							gsSelectIndex++;
						}
						return true;
					}
					else{
						midlet.state = 2;
					}
					break;
				}
				break;
			case 1:
				switch(levelchange){
				// The back button opens the pause menu only when not paused. Pad areas set dir
				// only when no direction is held, so the first press wins until ACTION_UP.
				case 0:
					if(Rect.isPointInRect(x, y, 355, 5, ZallaRen.btn_back0.getWidth(), ZallaRen.btn_back0.getHeight()))
					{	
						if(paused==0){
							totpmenu();	
						}
					}
					else if(Rect.isPointInRect(x, y, 415, 5, ZallaRen.btn_back0.getWidth(), ZallaRen.btn_back0.getHeight()))
					{
						switch(paused){
						case 0:
							paused = 1;		
							break;
						case 1:
							paused = 0;
							break;
						}
						// The timer stops redrawing while paused, so this request is what draws
						// the play or pause button after the toggle.
						postInvalidate();
					} 	
					else if(Rect.isPointInRect(x, y, 65, th+592, 80, 60))//top
					{		
						if(dir==0){
							dir=2;
						}
						return true;
					}
					else if(Rect.isPointInRect(x, y, 150, th+656, 60, 80))//right
					{	
						if(dir==0){
							dir=6;
						}
						return true;
					}
					else if(Rect.isPointInRect(x, y, 65, th+740, 80, 60))//Bottom
					{	
						if(dir==0){dir=8;}
						return true;
					}
					else if(Rect.isPointInRect(x, y, 0, th+656, 60, 80))//left
					{
						if(dir==0){
							dir=4;
						}
						return true;
					}
					else if(Rect.isPointInRect(x, y, 60, th+653, ZallaRen.bfire0.getWidth(), ZallaRen.bfire0.getHeight()))
					{	
						if(firing==0){
							firing=1;
						}
						return true;
					}		
					break;
				// Any tap continues after a level. levelgame 4 has no case here because paint
				// moves it straight into the final scene, and 5 ends the game with win.
				case 1:
					switch(levelgame){
					case 1:
						levelchangefunc2();
						levelgame=2;
						levelchange=2;
						break;
					case 2:
						levelchangefunc3();
						levelgame=3;
						levelchange=2;
						break;
					case 3:
						levelchangefunc4();
						levelgame=4;
						levelchange=2;
						break;
					case 5:
						win();
						break;
					}
					break;
				// Any tap dismisses the briefing and starts play.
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
		// Releasing the finger stops movement, whichever screen is active.
		case MotionEvent.ACTION_UP:
			dir=0;
			break;
		}
		return super.onTouchEvent(event);
	}
	/**
	 * Back toggles pause during play and is always consumed. Any other key release during play
	 * clears dir, so key movement lasts while the key is held.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) 
	{
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			switch(ingame){
			case 1:
				switch(levelchange)
				{
				case 0:
					switch(paused){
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
			postInvalidate();
			return true;
		default:
			switch(ingame){
			case 1:
				switch(levelchange)
				{
				case 0:
					dir=0;
					break;
				}
				break;
			}
			return super.onKeyUp(keyCode, msg);
		}		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) 
	{
		switch(keyCode){
		// The down event for back is consumed here, and the pause toggle happens on key up.
		case KeyEvent.KEYCODE_BACK:
			return true;
		default:
			switch(ingame){
			case 0:
					switch(midlet.state)
					{	
					case 1:
						if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER)
						{
							midlet.state = 2;
							return true;
						}	
						break;
					case 2:
						if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
						{	
							// The selection wraps: down from 6 goes to 0, and up from 0 goes to 6.
							menuSelectIndex = menuSelectIndex >= (menu.length - 1) ? 0 : menuSelectIndex + 1;
							return true;
						}     		
						else if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
						{					
							menuSelectIndex = menuSelectIndex <= 0 ? menuSelectIndex + (menu.length - 1) : menuSelectIndex - 1;
							return true;		
						}
						else if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
						{	
							// Index 2 toggles sound. Other indices open state index+20: 1 gives
							// instructions (21), 3 top scores (23), 4 global scorecard (24), 5
							// about (25) and 6 exit (26). Index 0 opens the story (20) or resumes,
							// depending on menu[0].
							if(menuSelectIndex>0){
								if(menuSelectIndex==2){
									if(menu[2].equals("Sound On")){
										try {
											midlet.introsound.pause();
										} catch (Exception e) {
										}
										menu[2]="Sound Off";
										midlet.sound=1;
										return true;
									}
									if(menu[2].equals("Sound Off")){
										try {
											midlet.introsound.start();
										} catch (Exception e) {
										}
										menu[2]="Sound On";
										midlet.sound=0;
										return true;
									}
								}
								else{
									midlet.state = menuSelectIndex + 20;
									return true;
								}
							}
							else{
								if(menu[0].equals("Start Game")){
									midlet.state = menuSelectIndex + 20;
									return true;
								}
								else if(menu[0].equals("Continue")){
									if(midlet.sound==0){
										try {
											midlet.introsound.pause();
										} catch (Exception e) {
										}
									}
									ingame = 1;
									return true;
								}
							}
						}
						break;
					case 3:
							if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
							{	
								// Down stops at pastlevel-1, so keys cannot highlight a locked
								// level.
								if(levelslt<(Integer.parseInt(midlet.pastlevel)-1)){
									levelslt++;
								}
								return true;
							}     		
							else if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
							{
								if(levelslt>0){
									levelslt--;
								}
								return true;		
							}
							else if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER){
								if((levelslt+1)<=Integer.parseInt(midlet.pastlevel)){
									midlet.state = 7778;
								}
								return true;
							}
						break;
					case 9:
					case 25:
					case 210:
					case 211:
					case 230:
					case 231:
						midlet.state = 2;
						break;
					// Up answers yes (sound on) and down answers no, both then showing the intro.
					case 11:
						if(keyCode==KeyEvent.KEYCODE_DPAD_UP){
							menu[2]="Sound On";
							midlet.sound=0;
							midlet.state=1;
							return true;
						}
						else if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN){
							menu[2]="Sound Off";
							midlet.sound=1;
							midlet.state=1;
							return true;
						}
						break;
					case 13:
						if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT){
							midlet.showDialog(ZallaRen.DIALOG3);	
							return true;
						}
						if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
							midlet.state=2;
							return true;
						}
						break;
					case 17:
						midlet.state=170;
						break;
					case 18:
						menu[0]="Start Game";
						midlet.state=13;
						break;
					case 20:
						if (page < strPages) {page++; break;}
						levelslt = 0;
						midlet.state = 3;
						break;
					case 21:
						midlet.state = 2;
						break;
					case 23:
						midlet.state = 2;
						break;
					// Left answers yes and starts the fetch, and right returns to the main menu.
					case 24:
						if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT){
							gprsst=1;
							dogetscore();
							return true;
						}
						if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
							midlet.state=2;
							return true;
						}
						break;
					// The pause menu with keys: wrap-around selection as in the main menu, and
					// centre acts on the highlighted entry as taps do.
					case 100:
						if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
						{	
							tmpmenuSelectIndex = tmpmenuSelectIndex >= (tmpmenu.length - 1) ? 0 : tmpmenuSelectIndex + 1;
							return true;
						}     		
						else if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
						{					
							tmpmenuSelectIndex = tmpmenuSelectIndex <= 0 ? tmpmenuSelectIndex + (tmpmenu.length - 1) : tmpmenuSelectIndex - 1;
							return true;		
						}
						else if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
						{
							switch(tmpmenuSelectIndex)
							{
							case 0:
								if(midlet.sound==0){
									try {
										midlet.introsound.pause();
									} catch (Exception e) {
									}
								}
								ingame = 1;
								break;
							case 1:
								midlet.state = 20;
								break;
							case 2:	
								menu[0]="Continue";
								midlet.state=2;
								break;
							case 3:
								midlet.state = 26;
								break;
							}
							return true;
						}
						break;
					case 170:
						menu[0]="Start Game";
						midlet.state=13;
						break;
					// Centre returns to the main menu, and up and down scroll within 0..5 as the
					// arrows do.
					case 244:
						if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER){
							midlet.state=2;
							return true;
						}
						else if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN){
							if(gsSelectIndex<5){
								gsSelectIndex++;
							}
							return true;
						}
						else if(keyCode==KeyEvent.KEYCODE_DPAD_UP){
							if(gsSelectIndex>0){
								gsSelectIndex--;
							}
							return true;
						}
						break;
					}
				break;
			// Menu opens the pause menu, the pad keys set dir like the on-screen pad, and centre
			// fires one shot.
			case 1:
				switch(levelchange)
				{
				case 0:
					if(keyCode==KeyEvent.KEYCODE_MENU){
						totpmenu();
						return true;
					}
					else if(keyCode==KeyEvent.KEYCODE_DPAD_UP)//top
					{		
						if(dir==0){
							dir=2;
						}
						return true;
					}
					else if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN)//Bottom
					{	
						if(dir==0){dir=8;}
						return true;
					}
					else if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT)//left
					{	
						if(dir==0){dir=4;}
						return true;
					}
					else if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT)//right
					{	
						if(dir==0){dir=6;}
						return true;
					}
					else if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER)
					{	
						// The shot sound starts only when a new shot begins, not while firing is
						// still set from an earlier press.
						if(firing==0)
						{	
							if(midlet.sound==0){
								try{
									midlet.mshotsound.start();
								}catch(Exception e){}
							}
							firing=1;
						}
						return true;
					}
					break;
				case 1:
					switch(levelgame){
					case 1:
						levelchangefunc2();
						levelgame=2;
						levelchange=2;
						break;
					case 2:
						levelchangefunc3();
						levelgame=3;
						levelchange=2;
						break;
					case 3:
						levelchangefunc4();
						levelgame=4;
						levelchange=2;
						break;
					case 5:
						win();
						break;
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
			return super.onKeyDown(keyCode, msg);
		}
	}
	
	/**
	 * Opens the pause menu without resetting gameplay fields, so Continue returns to the same
	 * frame state. The shot sound is paused if sound is on, and menu[0] becomes Continue.
	 */
	void totpmenu()
	{
		if(midlet.sound==0){
			try{
				midlet.mshotsound.pause();
			}catch(Exception e){}
		}
		menu[0]="Continue";
		tmpmenuSelectIndex = 0;
		midlet.state = 100;
		ingame = 0;
	}
		
	/**
	 * Draws i with one digit bitmap from n per digit, w pixels apart, left to right. Example: 47
	 * draws n[4] at x and n[7] at x+w. Values below 0 or above 999 draw nothing.
	 */
	public void drawnumber(Canvas g, Bitmap[] n, int i, int x, int y, int w)
	{
		int n1 = 0;
		 int n2 = 0;
		 int n3 = 0;
		 if (i >= 0 && i <= 9)
		 {
			 n1 = i;
			 g.drawBitmap(n[n1], x, y, paint);
		 }
		 else if (i >= 10 && i <= 99)
		 {
			 // The tens digit is taken first, and the units are what remains: 47/10 = 4, 47-40 =
			 // 7.
			 n2 = i/10;
			 n1 = i - n2 * 10;
			 g.drawBitmap(n[n2], x, y, paint);
			 g.drawBitmap(n[n1], x+w, y, paint);
		 }
		 else if (i >= 100 && i <= 999)
		 {
			 n3 = i/100;
			 n2 = (i -n3 * 100)/10;
			 n1 = i - n2 * 10 - n3 * 100;
			 g.drawBitmap(n[n3], x, y, paint);
			 g.drawBitmap(n[n2], x+w, y, paint);
			 g.drawBitmap(n[n1], x+w*2, y, paint);
		 }
	}

	/**
	 * Bubble-sorts topscore1 into descending numeric order, comparing the parsed integers rather
	 * than the strings. It uses the fields tmp and xh1 as scratch space. A non-numeric entry makes
	 * Integer.parseInt throw.
	 */
	public void Sorting1()
	{
		for(int i=0; i< midlet.topscore1.length; i++)
		{
			xh1=0;
			for(int j=0; j< (midlet.topscore1.length-i-1); j++)
			{
				if(Integer.parseInt(midlet.topscore1[j]) < Integer.parseInt(midlet.topscore1[j+1]))
				{
					tmp = midlet.topscore1[j];
					midlet.topscore1[j] = midlet.topscore1[j+1];
					midlet.topscore1[j+1] = tmp;
					xh1 = xh1+1;
				}
			}
			// A pass with no swap means the array is already ordered, so the sort stops early.
			if(xh1==0)
			{
				break;
			}
		}
	}
	/**
	 * Saves the canvas state before clipping; the call must be paired with restoreSetClip, or the
	 * clip stays on for the rest of the frame.
	 */
	public static void setClip(Canvas c, int x, int y, int width,int height){
		c.save();
		c.clipRect(x,y,x+width,y+height);
	}
	
	/**
	 * Undoes the matching setClip.
	 */
	public static void restoreSetClip(Canvas c){
		c.restore();
	}
	/**
	 * Sets the colour on the shared paint; it stays in effect for every later draw until changed.
	 */
	public static void doSetColorRgb(int r,int g,int b){
		paint.setColor(Color.rgb(r, g, b));
	}
	
	/**
	 * Converts x, y, width and height to the left, top, right and bottom that Canvas.drawRect
	 * takes, and switches the shared paint to fill.
	 */
	public static void fillRect(Canvas c,int x,int y,int width,int height){
		paint.setStyle(Paint.Style.FILL);
		c.drawRect(x,y,x+width,y+height,paint);
	}
	
	/**
	 * Same conversion as fillRect, but it leaves the shared paint in stroke style for later draws.
	 */
	public static void drawRect(Canvas c,int x,int y,int width,int height){	
		paint.setStyle(Paint.Style.STROKE);
		c.drawRect(x,y,x+width,y+height,paint);
	}
	/**
	 * Runs the score submission on a new thread so the UI thread does not wait on the network. If
	 * starting it throws, the menu is shown again.
	 */
	void dosubscore() 
	{
		try 
		{
			dosubscore obs = new dosubscore();		
			(new Thread(obs)).start();
		}
		catch (Exception ex)
		{
			midlet.state=2;
			ex.printStackTrace();
		}
	}

	/**
	 * Runs the global scorecard fetch on a new thread; if starting it throws, the main menu is
	 * shown.
	 */
	void dogetscore() 
	{
		try 
		{
			dogetscore obs = new dogetscore();		
			(new Thread(obs)).start();
		}
		catch (Exception ex) 
		{
			midlet.state=2;
			ex.printStackTrace();
		}
	}

	/**
	 * Thread body for the submission: any exception from subscore sends the game back to the main
	 * menu.
	 */
	class dosubscore implements Runnable
	{

		public dosubscore() 
		{
		}

		@Override
		public void run() 
		{
			sendPostRequest();
		}

		public void sendPostRequest() 
		{
			try 
			{
				subscore();
			} 
			catch (Exception ex) 
			{
				midlet.state=2;
			}
		}
	}

	/**
	 * Thread body for the fetch, with the same fallback to the main menu.
	 */
	class dogetscore implements Runnable 
	{
		public dogetscore() {
		}

		@Override
		public void run() 
		{
			sendPostRequest();
		}

		public void sendPostRequest() 
		{
			try 
			{
				getScore();
			} 
			catch (Exception ex) 
			{
				midlet.state=2;
			}
		}
	}
	
	/**
	 * Sends the score as an HTTP GET with the player's name (spaces turned into underscores),
	 * email and score, UTF-8 URL-encoded. The reply is opened but not read. The state returns to
	 * the main menu on success or failure, and the finally block closes the reader and shuts down
	 * the client's connection manager.
	 */
	public void subscore(){
		BufferedReader in = null;
		HttpClient client = new DefaultHttpClient();
		try {
			gprsst=1;
			// URLEncoder.encode with "UTF-8" declares UnsupportedEncodingException, which the
			// catch below also handles.
			HttpGet request = new HttpGet("http://www.examplesoft.example/backend/scoresubmission.asp?game=AndroidZallaRen&name="+URLEncoder.encode(midlet.gname.replace(' ','_'), "UTF-8")+"&email="+URLEncoder.encode(String.valueOf(midlet.gemail), "UTF-8")+"&score="+score);
			HttpResponse response1 = client.execute(request);
			HttpEntity entity = response1.getEntity();
			InputStream is = entity.getContent();			
			in = new BufferedReader(new InputStreamReader(is));
			midlet.state=2;
		} catch (Exception e) {
			midlet.state=2;
        }
		finally {
            if (in != null)
			{
                try {
                    in.close();
                } catch (IOException e) {
                	
                }
            }
            client.getConnectionManager().shutdown();
        }
	}
	
	/**
	 * Fetches the global scorecard and joins the reply's lines without separators into strr for
	 * formatScore. It runs on the worker thread, while paint reads strglobe and the state on the
	 * UI thread.
	 */
	public void getScore(){
		BufferedReader in = null;
		HttpClient client = new DefaultHttpClient();
		try {
			gprsst=1;
			HttpGet request = new HttpGet("http://www.examplesoft.example/backend/globalhighscore1.asp?game=AndroidZallaRen&name="+URLEncoder.encode(String.valueOf(midlet.gname), "UTF-8")+"&email="+URLEncoder.encode(String.valueOf(midlet.gemail), "UTF-8"));
			HttpResponse response1 = client.execute(request);
			HttpEntity entity = response1.getEntity();
			InputStream is = entity.getContent();			
			in = new BufferedReader(new InputStreamReader(is));
			// readLine drops line endings, so the "~~" markers are the only separators formatScore
			// sees.
			StringBuffer sb = new StringBuffer("");
			String l = "";
			while ((l = in.readLine()) != null) {
				sb.append(l);
			}
			strr = sb.toString();
			formatScore();
		} catch (Exception e) {
			midlet.state=2;
        }
		finally {
            if (in != null)
			{
                try {
                    in.close();
                } catch (IOException e) {
                	
                }
            }
            client.getConnectionManager().shutdown();
        }
	}
	   
	// Splits the server reply on "~~" into up to ten scorecard lines
	private void formatScore()
	{
		// Example: "a~~b~~c" stores "a" and "b" and leaves "c" in strr, because only text followed
		// by "~~" is kept. The state moves to the scorecard list (244) only once nine pieces have
		// been stored; with fewer, the state is unchanged.
		try
		{
			int strlength=10;
			strglobe =new String[strlength];
			int i=0;
			// Once i reaches 9 it stops rising, so any further pieces overwrite strglobe[9] and
			// the loop still consumes all of strr.
			while(strr.indexOf("~~")!=-1) 
			{
				strglobe[i]=strr.substring(0,strr.indexOf("~~"));
				strr=strr.substring(strr.indexOf("~~")+2);
				if(i<(strlength-1)){
					i++;
					if(i==(strlength-1)){
						gsSelectIndex=0;
						midlet.state=244;
					}
				}
			}
			for(int k=0;k < strlength; k++)
			{
				
			}
				
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void drawstr(Canvas g, String[] lines, int x, int y, int linesPerPage, int lineSpace, int anchor)
	{
		// An exact multiple needs no extra page: 9 lines at 9 per page give 1 page.
		if(lines.length%linesPerPage==0)
		{
			strPages = lines.length/linesPerPage;
		}
		else
		{
			strPages = (lines.length/linesPerPage) +1;
		}
		if(page < 1)
		{
			page = 1;
		}
		if(page > strPages)
		{
			page = strPages;
		}
		for(int i=((linesPerPage * page) - linesPerPage); i<(linesPerPage*page); i ++)
		{
			doSetColorRgb(255,255,255);
			paint.setTextAlign(Paint.Align.CENTER);
			g.drawText(lines[i], x, (y+((i-((linesPerPage*page)-linesPerPage))*lineSpace)), paint);
			// Stops at the last line, so a short final page does not index past the array.
			if(i == (lines.length-1))
			{
				break;
			}
		}
		if((page ==1 && strPages !=1) || page == strPages)
		{
		}
	}

}
