/*
 * Runs a four-level shooting game and a final hostage level on one Android View, together with its
 * menus, score screens and online score exchange. A Timer calls postInvalidate every 100 ms. Each
 * onDraw call both draws and advances the game by one frame, so all movement, enemy timing and
 * state changes are counted in frames. onKeyDown, onKeyUp and onTouchEvent only set flags and
 * state numbers (midlet.state, ingame, levelchange, dir, firing), and the next paint call acts on
 * them. Level data is copied from per-level tables into working arrays by newgame and the
 * levelchangefunc methods. Score submission and retrieval run on background threads that write
 * back into midlet.state and strglobe.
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

public class IntroView854 extends View
{
	/**
	 * Screen width and height, copied once from midlet in the constructor. Sight limits, centring
	 * and clip widths all use them.
	 */
	int w;
	int h;
	
	/**
	 * Owning activity object. It holds the screen state number (midlet.state), the sound flag (0
	 * means on, 1 off), the saved progress and top-score strings, and the media players, and this
	 * view reads and writes all of them.
	 */
	ZallaRen midlet;
	/**
	 * Vertical offset added to every navigation-bar position, both where the bar and arrows are
	 * drawn and where onTouchEvent tests for touches. The two stay aligned only while both use th.
	 */
	int th=54;
	
	static Bitmap loading;
	public static Paint paint=null;
	int voLevel=5;
	
	//flags
	int dir;
	/**
	 * Set to 1 for exactly one frame after a shot is requested. Input sets it, the enemy loop in
	 * paint tests hits while it is 1, and the end of the in-game frame sets it back to 0.
	 */
	int firing;
	/**
	 * Frame counter, raised once per in-game frame and wrapped from 1000 back to 0. Enemy spawns,
	 * explosions, animation and the time bonus all test gc modulo some period, and the final level
	 * resets it to 0 to restart its phase timers.
	 */
	int gc;
	/**
	 * Kills in the current level; reaching pass ends the level. In the final level it rises only
	 * while the target is falling.
	 */
	int killed;
	/**
	 * 0 while a menu or score screen is shown, dispatched on midlet.state; 1 while a level is
	 * running, dispatched on levelchange.
	 */
	int ingame;
	/**
	 * Sub-state of a running level: 0 playing, 1 level complete, 2 briefing text, 3 hostage hit.
	 * Both paint and the input handlers set it.
	 */
	int levelchange;
	
	/**
	 * Background effect phase for levels 1 to 3: 0 waiting, 1 explosion frames, 2 looping smoke.
	 */
	int ft;
	/**
	 * Damage taken from enemy fire. paint shrinks the health bar by damage/200 of its width and
	 * calls lose() once damage reaches 200.
	 */
	int damage;
	/**
	 * Total score across levels. It is reset only when a level is started from level select (state
	 * 7778), and getscore adds to it at each level end.
	 */
	int score;
	/**
	 * Head x saved when the final-level target starts an attack, so the return phase knows where
	 * to stop.
	 */
	int ehmx;
	/**
	 * Images for enemy slot 3, reloaded by each level set-up. levelchangefunc55 points the same
	 * fields at the final level's two alternating walk frames.
	 */
	Bitmap en31,en32;
	/**
	 * Final-level positions: ehx/ehy for the en51 image used by the head hit test, mhx/mhy for
	 * en52, and mbx/mby for en5d1. Walking moves all three x values together by 5, while an attack
	 * moves only ehx.
	 */
	int ehx=330,ehy=298;
	int mhx=328,mhy=299;
	int mbx=310,mby=319;
	int sl;//0:still ,1:track,2:fire,3:return
	/**
	 * Images for enemy slot 5 and its two death frames. levelchangefunc55 points these four fields
	 * at the final level's images instead.
	 */
	Bitmap en51,en52,en5d1,en5d2;
	/**
	 * Score earned by the last finished level, computed by getscore and shown on the scorecards.
	 */
	int levelscore;
	/**
	 * Time bonus: it gains one every 10 in-game frames, which is about once a second at the 100 ms
	 * repaint rate.
	 */
	int time;
	/**
	 * Loading-bar width in pixels, grown by 5 per frame up to 120.
	 */
	int count;
	
	/**
	 * Current level number, 1 to 4, or 5 for the final hostage level that follows level 4.
	 */
	int levelgame;
	/**
	 * Highlighted row on the level-select screen, 0 to 3. Input keeps it within the levels already
	 * reached, as recorded in midlet.pastlevel.
	 */
	int levelslt;
	/**
	 * Working explosion and smoke points for the current level, replaced by copies of bzx1/bzy1,
	 * bzx2/bzy2 or bzx3/bzy3. Level 4 leaves them unchanged because it never draws the effects.
	 */
	int[] bzx=new int[1],bzy=new int[1];
    int[] bzx1={22,388};
    int[] bzy1={515,470};
    int[] bzx2={172,259};
    int[] bzy2={371,444};
    int[] bzx3={176,410};
    int[] bzy3={310,406};
    /**
     * Explosion frame index into ZallaRen.bz, toggling between 0 and 1.
     */
    int bzt;
    /**
     * Smoke frame index into ZallaRen.smoke. It starts at 0 and then cycles 1, 2, 3.
     */
    int smoket;
    /**
     * Set to 20, 25, 30 and 35 by the four level set-ups and to 1 by the final level.
     */
    int pass; // min enemy killed to complete level
    
    /**
     * Shared random source for enemy spawns and final-level moves. Math.abs of nextInt() % 2
     * always gives 0 or 1, since the remainder can only be -1, 0 or 1.
     */
    static Random mRandom = new Random();
    
    /**
     * While 1, RepaintTask stops requesting redraws. The game freezes because every update happens
     * inside paint.
     */
    int paused;//0:normal, 1:paused
    int ilevel;

    /**
     * Working per-slot enemy arrays, six slots each. enamyd is the slot state, x0/y0 the standing
     * position, x1/y1 the shooting position, efirex/efirey the muzzle flash, enamydt the animation
     * step, enamyddt the death step, and egc a per-slot frame counter. The level set-ups zero
     * enamydt, enamyddt and egc; these three are allocated once here and never replaced.
     */
    int[] enamyd=new int[6],enamyx0=new int[6],enamyy0=new int[6],enamyx1=new int[6],enamyy1=new int[6],efirex=new int[6],efirey=new int[6],enamydt=new int[6],enamyddt=new int[6],egc=new int[6]; 
    /**
     * Level-1 table. The level set-ups copy the enamy and efire tables into the working arrays, so
     * every table must hold six entries, one for each slot branch in paint.
     */
    int[] enamyd1={0,0,0,0,0,0};//enemy state (0:none, 1:active, 2:dying)
    int[] enamyx10={440,409,241,331,84,81};
    int[] enamyy10={293,160,286,308,360,346};
    int[] enamyx11={440,409,241,309,180,80};
    int[] enamyy11={293,160,286,308,360,343};
    int[] efirex1={446,418,260,316,197,125};
    int[] efirey1={308,167,296,318,386,373};
    int[] enamyd2={0,0,0,0,0,0};
    
    int[] enamyx20={15,379,98,262,0,450};
    int[] enamyy20={268,291,355,355,460,446};
    int[] enamyx21={15,379,98,240,55,426};
    int[] enamyy21={268,291,355,355,460,443};
    int[] efirex2={21,385,117,247,72,418};
    int[] efirey2={283,306,365,365,486,473};
    int[] enamyd3={0,0,0,0,0,0};
    
    int[] enamyx30={105,397,0,309,0,450};
    int[] enamyy30={261,142,247,247,460,446};
    int[] enamyx31={105,397,0,287,55,426};
    int[] enamyy31={261,142,247,247,460,443};
    int[] efirex3={111,406,19,294,72,418};
    int[] efirey3={276,149,257,257,486,473};
    /**
     * In level 4 slot 1 starts in state 3, a value that no branch in paint handles. That slot is
     * never drawn, spawned or hit there, and its zeroed coordinates below are never reached.
     */
    int[] enamyd4={0,3,0,0,0,0};
    
    int[] enamyx40={125,0,50,146,0,450};
    int[] enamyy40={218,0,240,240,460,446};
    int[] enamyx41={128,0,50,124,55,426};
    int[] enamyy41={218,0,240,240,460,443};
    int[] efirex4={131,0,69,131,72,418};
    int[] efirey4={233,0,250,250,486,473};
    
    /**
     * Set to 1 by a head hit in the final level and back to 0 by levelchangefunc55.
     */
    int end; //0:in game, 1:falling
    
    boolean ht;
    /**
     * Each flag holds the latest hit test for its slot. Slots are tested in index order, so when a
     * lower slot reads the flag of a higher slot, that flag still holds the previous frame's
     * result.
     */
    boolean ht0,ht1,ht2,ht3,ht4,ht5;//hit (true:hit)
    
    boolean txtdn;
    boolean stakeslc;
    Bitmap[] planeb;
	
	/**
	 * Copies the screen size from midlet and starts a Timer that requests a redraw every 100 ms
	 * after a first 100 ms delay. setFocusable lets the view receive key events.
	 */
	public IntroView854(Context context,ZallaRen midlet)
	{
			super(context);
			this.midlet=midlet;
			w=midlet.w;
			h=midlet.h;

			setFocusable(true);
    		
            Timer timer = new Timer();
            // Delay and period are both 100 ms, so at most about ten frames a second are drawn,
            // and all frame-based timings are tuned to that rate.
            timer.schedule(new RepaintTask(), 100, 100);
	}
	
	/**
	 * Timer task that asks for a redraw unless the game is paused. It runs on the Timer's own
	 * thread, so it uses postInvalidate, which may be called from outside the UI thread.
	 */
	public class RepaintTask extends TimerTask 
	{
	    @Override
	    public void run() 
	    {
	      if(paused==0)
	      {
		      postInvalidate();	    
	      }
	    }
	}
    
	/**
	 * Point-in-box test of the shot against an enemy image placed at (bx, by). The sight's width
	 * and height are overwritten with 1, so only the point at fx and the sight's vertical centre
	 * fcy counts, widened by one pixel to the left and above. Example: a 60×100 target at (241,
	 * 286) with fx 240 and fcy 300 gives 241 ≥ 241, 240 ≤ 301, 386 ≥ 300 and 301 ≥ 286, so it is a
	 * hit.
	 */
	public boolean hitfire(Canvas g,Bitmap fb,Bitmap bb,int fx,int fy,int bx, int by) // if hit, return true, else return false
    {
		int fw=fb.getWidth();
    	int fh=fb.getHeight();    
		int bw=bb.getWidth(); 
		int bh=bb.getHeight();
		boolean chx; 
		int fcy=fy+fh/2;// vertical centre of the sight
		fw=1;//bullet
		fh=1;//bullet
		chx=((fx+fw>=bx)&&(fx<=bx+bw)&&(by+bh>=fcy)&&(fcy+fh>=by));
	    return chx;
    }
    
    /**
     * Same point-in-box test as hitfire. The final level uses it for the head, hostage head and
     * hostage body images.
     */
    public boolean hitfire5(Canvas g,Bitmap fb,Bitmap bb,int fx,int fy,int bx, int by) // if hit, return true, else return false
    // for the final level
    {
    	int fw=fb.getWidth();    
    	int fh=fb.getHeight();    
    	int bw=bb.getWidth();
    	int bh=bb.getHeight();
    	boolean chx;
    	int fcy=fy+fh/2;// vertical centre of the sight
    	fw=1;//bullet
    	fh=1;//bullet
    	chx=((fx+fw>=bx)&&(fx<=bx+bw)&&(by+bh>=fcy)&&(fcy+fh>=by));
      	return chx;
    }
	
	/**
	 * Creates the shared static Paint on the first draw, before paint() and the static helpers use
	 * it. It then draws and advances one frame.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if( paint==null )
			paint=new Paint();
		paint(canvas);
	}

	/**
	 * Page count of the last text drawn by drawstr. The story screen's input handlers compare page
	 * with it to choose between turning a page and moving on to level select.
	 */
	int strPages;
	/**
	 * Main-menu labels. Only the count and the texts of entries 0 and 2 are used, and those texts
	 * double as state: menu[0] is "Start Game" or "Continue", and menu[2] is "Sound On" or "Sound
	 * Off". They are compared with equals, so a label change must be matched everywhere those
	 * strings are tested.
	 */
	String menu[]={
            "Start Game",
            "Instructions",
            "Sound On",
		    "Top Score",
		    "Global Scorecard",
			"About Examplesoft",
		    "Exit",
	};
	/**
	 * Pause-menu labels; only the array length is used, to wrap tmpmenuSelectIndex between 3 and
	 * 0.
	 */
	String tmpmenu[]={
			"Continue",
		    "New Game",
		    "Main Menu",
			"Exit",
	};
	/**
	 * Highlighted main-menu row, 0 to 6. Rows 1 and 3 to 6 lead to state menuSelectIndex + 20.
	 */
	int menuSelectIndex;
	int tmpmenuSelectIndex;
	int pastlevel;
	/**
	 * Current page of text shown by drawstr, starting at 1. drawstr clamps it into 1..strPages
	 * each time it draws.
	 */
	int page;
	String gname;
	String gemail;
	int mft;//moving foot frame
	/**
	 * While still, a random value from 1 to 5 is chosen every 20 frames. Values 2 and 4 behave the
	 * same, and so do 3 and 5.
	 */
	int mv; //0:still, 1:start tracking, 2/4:walk right, 3/5:walk left
	String level[]={
	    "Subway Strike",
	    "Oil Depot Raid",
	    "Mall Mayhem",
	    "Embassy Assault",
	};
	/**
	 * Lines for the current briefing or information screen. paint and the level set-ups replace
	 * them, and drawstr pages through them.
	 */
	String[] text;
	/**
	 * Sight position. x is the horizontal centre of the sight and the point tested for hits; y is
	 * the top edge of the sight image. playagain resets both to the screen centre.
	 */
	int x;
	int y;

	int go;
	int gover;

	boolean checkPause;
	
	/**
	 * Adds this level's score to score: kills plus the time bonus if damage stayed under 200,
	 * otherwise kills only. Example: 20 kills, time 35 and damage 150 give a levelscore of 55; the
	 * same with damage 200 gives 20.
	 */
	void getscore()
	{
		if(damage<200)
			levelscore=killed+time;
		else
			levelscore=killed;
	    score=score+levelscore;
	}

	/**
	 * Kept within 0 to 5 by input, so the five rows shown from it stay inside the ten slots of
	 * strglobe.
	 */
	int gsSelectIndex;// Global Scorecard Score Selected Index;
    int gprsst;//1: request in progress
    /**
     * Raw reply text from getScore, consumed piece by piece by formatScore.
     */
    String strr;
    /**
     * Up to ten score lines split out of strr. State 244 shows five of them, starting at
     * gsSelectIndex.
     */
    String strglobe[];
    int temp;
    int temp1;
    int lvscore;
    String tmp;
    int xch1;
    /**
     * Swap count of the current bubble-sort pass in Sorting1; zero ends the sort early.
     */
    int xh1;
    int xh2;
	
	/**
	 * Starts score submission on a new thread, so the blocking HTTP call in subscore runs off the
	 * thread that draws and handles input. Here the name dosubscore refers to the nested Runnable
	 * class, not to this method. If the thread cannot be started, the screen returns to the main
	 * menu (state 2).
	 */
	void dosubscore()
	{ 
	     try
	     {  
	      dosubscore m = new dosubscore();
	      Thread t = new Thread(m);
	      t.start();
	     }catch(Exception e)
	     {
	    	 midlet.state=2;
	    	 e.printStackTrace();
	     }
	}
	
	/**
	 * Same pattern as dosubscore, running getScore on a new thread. The result arrives later
	 * through strglobe and a change of midlet.state.
	 */
	void dogetscore()
	{
			try
			{
				dogetscore m = new dogetscore();
				Thread t = new Thread(m);
			    t.start();      
		    }
			catch(Exception e)
			{
				midlet.state=2;
		    	e.printStackTrace();
		    }	
	}
	
	/**
	 * Shows the win screen (state 18) and leaves gameplay. The next input there moves on to the
	 * score-submit prompt.
	 */
	void win()
	{		
		midlet.state=18;//win
		ingame=0;
	}
	
	/**
	 * Shows the lose screen (state 17) and leaves gameplay. The next input leads to the scorecard
	 * (170) and then to the submit prompt (13).
	 */
	void lose()
	{		
		midlet.state=17;//lose
		ingame=0;
	}


	/**
	 * Sends the player's name, email and total score as URL-encoded query parameters in one HTTP
	 * GET, replacing spaces in the name with underscores before encoding. The reply stream is
	 * opened but its contents are not read. Both success and any failure end on the main menu
	 * (state 2). The finally block closes the reader if one was made and shuts down the client's
	 * connection manager.
	 */
	public void subscore()
	{
		gprsst=1;
		BufferedReader in=null;
		HttpClient client = new DefaultHttpClient();
		
	  	try
		{
		     // URLEncoder.encode with UTF-8 escapes characters such as & and =, so a name or email
		     // cannot split the query string.
		     HttpGet request = new HttpGet("http://www.examplesoft.example/backend/scoresubmission.asp?game=AndroidZallaRen&name="+URLEncoder.encode(midlet.gname.replace(' ','_'),"UTF-8")+"&email="+URLEncoder.encode(String.valueOf(midlet.gemail),"UTF-8")+"&score="+score);
	         
		     HttpResponse response = client.execute(request);
		     HttpEntity entity = response.getEntity();
	         InputStream is = entity.getContent();
	         in = new BufferedReader(new InputStreamReader(is));
	        
	         // Reached only when the request and reply stream succeed. The catch below sets the
	         // same state on failure, so the user ends on the menu either way.
	         midlet.state=2;//menu

		}
		catch(Exception e)
		{
			midlet.state=2;
		}
	  	finally
	  	{
	  		if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {}
	        }
	  		// Runs whether or not the request failed. A new DefaultHttpClient is made for each
	  		// call and shut down here.
	  		client.getConnectionManager().shutdown();
	  	}
	}

	/**
	 * Fetches the global score list, passing the player's name and email as query parameters. It
	 * joins every reply line into strr and hands it to formatScore, which switches to the score
	 * list screen. Any failure returns to the main menu (state 2), and the finally block closes
	 * the reader and shuts down the client either way.
	 */
	public void getScore()
	{
		gprsst=1;
		  
	     BufferedReader in=null;
	     HttpClient client = new DefaultHttpClient();
	  
	  	try
		{
		 HttpGet request = new HttpGet("http://www.examplesoft.example/backend/globalhighscore1.asp?game=AndroidZallaRen&name="+URLEncoder.encode(String.valueOf(midlet.gname),"UTF-8")+"&email="+URLEncoder.encode(String.valueOf(midlet.gemail),"UTF-8"));
         
	     HttpResponse response = client.execute(request);
	     HttpEntity entity = response.getEntity();
         InputStream is = entity.getContent();
         in = new BufferedReader(new InputStreamReader(is));
        
         StringBuffer s = new StringBuffer("");
         String str = "";  
         
         // readLine returns null at end of stream. Line breaks are dropped, so entries can be told
         // apart only by the "~~" markers that formatScore looks for.
         while(true) 
         {
             str = in.readLine();
             if (str == null) 
             {
                 break;  
             }
             s.append(str);
             
         }
         
         strr=s.toString();
         
         formatScore();//store score
         
        }
	  	catch(Exception e)
		{	  		
	  		midlet.state=2;
		}
	  	finally
	  	{
	  		if (in != null) {
	            try {
	                in.close();
	            } catch (IOException e) {}
	        }
	  		client.getConnectionManager().shutdown();
	  	}

	}
	
    /**
     * Splits strr at each "~~" into strglobe, consuming strr as it goes; text after the last
     * marker is not stored. The local temp1 hides the field of the same name and advances after
     * each stored piece until it reaches 9. At that point gsSelectIndex is reset and the screen
     * switches to the list (state 244); any later piece is written to slot 9. With fewer than nine
     * pieces the state does not change here. Example: "A~~B~~" stores A in slot 0 and B in slot 1
     * and leaves strr empty.
     */
    private void formatScore() 
    {  
      try
      {
    	  int strlength=10;
          strglobe = new String[strlength];
          
          int temp1=0;
          
          // entries are separated by "~~"
          while(strr.indexOf("~~")!=-1)
          {
              strglobe[temp1] = strr.substring(0,strr.indexOf("~~"));
              strr = strr.substring(strr.indexOf("~~") + 2);
              if(temp1<strlength-1)
              {
            	  temp1=temp1+1;
                  if(temp1==strlength-1)
                  {                      
                      gsSelectIndex=0;
                      midlet.state=244;
                  }
              }

          }
          
          for( int f=0;f<strlength;f++)
          { }
      }catch(Exception e){e.printStackTrace();}
    }


	
	/**
	 * Sets up level 1: loads its images, requires 20 kills, copies the level-1 enemy and effect
	 * tables into fresh working arrays, sets the briefing text and resets per-level counters
	 * through playagain. Copying rather than sharing keeps changes made during play, such as slot
	 * states, out of the tables, so a later start sees the original values. It leaves levelchange
	 * at 2 so the briefing shows first.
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
		enamyd=new int[enamyd1.length];		
	    enamyx0=new int[enamyx10.length];		
	    enamyy0=new int[enamyy10.length];		
	    enamyx1=new int[enamyx11.length];		
	    enamyy1=new int[enamyy11.length];		
	    efirex=new int[efirex1.length];		
	    efirey=new int[efirey1.length];	
				
		// All working arrays have the same six entries as the level-1 table, so one loop copies
		// every column of it.
		for(int i=0;i<enamyd1.length;i++)
		{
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
		
		bzx=new int[bzx1.length];
		bzy=new int[bzy1.length];
		
		for(int i=0;i<bzx1.length;i++)
		{
			bzx[i]=bzx1[i];
			bzy[i]=bzy1[i];
		}
		
		text=new String[]{"Information has reached","you that a terror squad","is regrouping at the","subway for a possible","nerve gas attack.","Launch a pre-emptive","strike before the enemy","carry out their plans."};
		
		playagain();
		levelchange=2;
	}
	
	/**
	 * Sets up level 2 the same way as newgame, with different slot-5 images, 25 kills to pass, the
	 * level-2 tables and effect points, new briefing text, and then playagain. The copy loop is
	 * bounded by enamyd1.length, so every level's tables must be exactly as long as the level-1
	 * table. Unlike newgame it leaves levelchange to its callers, which all set it to 2.
	 */
	void levelchangefunc2()
	{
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
				
		for(int i=0;i<enamyd1.length;i++)
		{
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
		
		for(int i=0;i<bzx2.length;i++)
		{
			bzx[i]=bzx2[i];
			bzy[i]=bzy2[i];
		}
		text=new String[]{"The oil depot located","at the outskirts,","supplies the entire fuel","requirements of the city","and is subject to","frequent terrorist raids.","Shoot at sight orders","have been issued to","protect the facility","from any infiltrators."};
		
		playagain();
	}
	
	/**
	 * Level-3 set-up: the same steps as levelchangefunc2, with 30 kills to pass and the level-3
	 * tables and effect points.
	 */
	void levelchangefunc3()
	{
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
		for(int i=0;i<enamyd1.length;i++)
		{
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
		
		for(int i=0;i<bzx3.length;i++)
		{
			bzx[i]=bzx3[i];
			bzy[i]=bzy3[i];
		}
		
		text=new String[]{"A suicide squad has","broken past security","and entered the","Gold Plaza shopping mall","and is wreaking havoc","on weekend shoppers.","Eliminate them before","civilian casualties mount."};
		
		playagain();
	}
	
	/**
	 * Level-4 set-up with 35 kills to pass. It copies the enemy tables but not the effect points,
	 * since paint skips explosions and smoke in level 4. Slot 1 starts in state 3 from enamyd4 and
	 * so stays out of play.
	 */
	void levelchangefunc4()
	{
		en51=ZallaRen.en51r;
		en52=ZallaRen.en52r;
		en5d1=ZallaRen.en5d1;
		en5d2=ZallaRen.en5d2;
		en31=ZallaRen.en31;
		en32=ZallaRen.en32;
		pass=35;
		
		enamyd=new int[enamyd4.length];		
	    enamyx0=new int[enamyx40.length];		
	    enamyy0=new int[enamyy40.length];		
	    enamyx1=new int[enamyx41.length];		
	    enamyy1=new int[enamyy41.length];		
	    efirex=new int[efirex4.length];		
	    efirey=new int[efirey4.length];			    
		
		for(int i=0;i<enamyd1.length;i++)
		{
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
	 * Sets up the final hostage level once level 4 is complete. One kill passes it; counters, the
	 * sight and the attack cycle are reset, and the slot-3 and slot-5 image fields are pointed at
	 * the final level's images. damage is not reset, so the health left after level 4 carries into
	 * this level. killed rises only while the target falls, so with pass at 1 the first count ends
	 * the level.
	 */
	public void levelchangefunc55()
	{
		pass=1;
        mv=0;
		time=0;
		killed=0;
		firing=0;
		gc=0;
		end=0;
		
		sl=0;//0:still ,1:track,2:fire,3:return
        mv=0;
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
	 * Resets the per-level counters, the sight position, the input and hit flags, the final-level
	 * phase values and the effect frames. Enemy arrays and the total score are left to the
	 * callers. Each level set-up calls it last.
	 */
	public void playagain()
	{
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
		sl=0;//0:still ,1:track,2:fire,3:return
		bzt=0;
		smoket=0;
        mft=0;
        
        gc=0;
        ft=0;
	}

	/**
	 * Handles key presses by changing state only. With ingame 0 it dispatches on midlet.state
	 * (menus and score screens); with ingame 1 it dispatches on levelchange. Handled keys return
	 * true; any other key, including one a branch ignores before its break, goes to the View
	 * default.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Returning true stops the framework's default back handling on key down. The pause toggle
		// happens in onKeyUp.
		if(keyCode==KeyEvent.KEYCODE_BACK)
			return true;
		
        switch (ingame)
		{
			case(0):
				switch(midlet.state)
				{

	        	// Lose screen: any key shows the scorecard.
	        	case 17:
					midlet.state=170;
	        		break;
	        	// Win screen: any key resets the main menu's first entry and goes straight to the
	        	// submit prompt, without the scorecard.
	        	case 18:
	        		menu[0]="Start Game";
	        		midlet.state=13;
	        		break;
				case 1: // press centre for menu
					if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER)
					{
						midlet.state=2;
						return true;
					}
					break;
                // Any key on these screens, including the about screen (25), returns to the main
                // menu.
                case 230:
                case 231:
                case 210:
                case 211:
                case 9:
                case 25:
					midlet.state=2;
					break;
				
				case 21: // Introduction
	        		midlet.state=2;
	        		break;
				// Story pages: each key turns one page until page reaches strPages as set by
				// drawstr. The next key then opens level select on its first row.
				case 20: // select level
					if (page < strPages) {page++; break;}
					levelslt=0;
					midlet.state=3;					
					break;
				
				case 23: // topscore
					midlet.state=2;
					break;
					
				case 2: // menu
		            // Moving down wraps from the last row (6) to row 0.
		            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
	                {
	                	if ( menuSelectIndex >= menu.length-1 )
	                		menuSelectIndex = 0;
	                	else
	                		menuSelectIndex ++;
	                	return true;
	                }
					else 
						if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
					{
						// Moving up from row 0 adds length - 1, which lands on row 6.
						if( menuSelectIndex <= 0 )
							menuSelectIndex += menu.length - 1;
						else
							menuSelectIndex --;
						return true;
	                }
					else
						if( keyCode == KeyEvent.KEYCODE_DPAD_CENTER )
					{
						// Rows other than 0 and 2 open state menuSelectIndex + 20: row 1 gives 21
						// (introduction), 3 gives 23, 4 gives 24, 5 gives 25 and 6 gives 26
						// (exit).
						if ( menuSelectIndex > 0 )
						{
							if ( menuSelectIndex == 2 )
							{
								// The label text is the sound state: "Sound On" goes with
								// midlet.sound 0 and "Sound Off" with 1. The intro music is paused
								// or restarted to match.
								if ( menu[2].equals("Sound On") )
								{
									try
									{
										midlet.introsound.pause();
									} catch (Exception e) {}
									menu[2] = "Sound Off";
									midlet.sound = 1;
									return true;
				            	}
		            	        else if ( menu[2].equals("Sound Off") )
		            	        {
		            	        	try{
		            	        		midlet.introsound.start();
		            	        	}catch(Exception e){}
		            	        	menu[2] = "Sound On";	
		        					midlet.sound = 0;	    
		        					return true;
		            	        }
		        	        	break;
							}						
							midlet.state= menuSelectIndex + 20;
							return true;
						}	
						else
						{
							if ( menu[0].equals("Start Game") )
							{
								midlet.state=20;
								return true;
							}
							else if ( menu[0].equals("Continue") )
							{
								// Resumes a paused game. The intro music is paused if sound is on,
								// and ingame 1 makes the next frame draw the level as it was left.
								if(midlet.sound==0)
								{
									try
									{
										midlet.introsound.pause();	
									} catch (Exception e) {}
									
								}
			            		ingame=1;
			            		return true;
							}
	        			}
					} 
					break;
				case 100: // tmpmenu
		            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
	                {
	                	if ( tmpmenuSelectIndex >= tmpmenu.length-1 )
	                		tmpmenuSelectIndex = 0;
	                	else
	                		tmpmenuSelectIndex ++;
	                	return true;
	                }
					else 
						if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
					{
						if( tmpmenuSelectIndex <= 0 )
							tmpmenuSelectIndex += tmpmenu.length - 1;
						else
							tmpmenuSelectIndex --;
						return true;
	                }
					else
						if( keyCode == KeyEvent.KEYCODE_DPAD_CENTER )
					{
					// Pause-menu actions: 0 resumes, 1 starts over through the story screen (20),
					// 2 goes to the main menu with its first entry set to "Continue" so the game
					// can be resumed from there, and 3 exits (26).
					switch ( tmpmenuSelectIndex )
					{
					case 0:		// Continue
						if(midlet.sound==0)
						{
							try
							{
								midlet.introsound.pause();
								
							} catch (Exception e) {}						
						}				
						ingame=1;
						break;
					case 1: //newgame					
						midlet.state=20;//selectlevel	
						break;
					case 2:
						menu[0] = "Continue";
						midlet.state = 2;
						break;
					case 3: 
						midlet.state=26;//exit game
						break;
					}
					return true;
					}
					break;
				    // Global scorecard prompt: left fetches the scores on a background thread,
				    // right returns to the menu.
				    case 24:// global score card
                    	if(keyCode ==KeyEvent.KEYCODE_DPAD_LEFT)
                    	{
                    		gprsst=1;
                    		dogetscore();
                    		return true;
                    	}
                    	if(keyCode ==KeyEvent.KEYCODE_DPAD_RIGHT)
                    	{
                    		midlet.state=2;
                    		return true;
                    	}
	                    break;
	                    
	        	// Score list: centre leaves it, while down and up scroll the five visible rows.
	        	// gsSelectIndex stays within 0..5, so the rows stay inside strglobe's ten slots.
	        	case 244:// show global score card 
	        	{	        	
	        		if(keyCode ==KeyEvent.KEYCODE_DPAD_CENTER)
	    			{
	    				midlet.state=2;
	    				return true;
	    			}  
	        		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
	        		{
	                	if(gsSelectIndex<5)
	                		gsSelectIndex=gsSelectIndex+1;
	                	return true;
	        		}
	        		if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
	        		{
	        			if(gsSelectIndex>0 )
	        				gsSelectIndex=gsSelectIndex-1;
	        			return true;
	        		}
	        	}
			        break;
	        		
	        	// Left opens the activity's dialog DIALOG3; right returns to the menu.
	        	case 13: // submit score
	            	if(keyCode ==KeyEvent.KEYCODE_DPAD_LEFT)
	                	{
	            		midlet.showDialog(ZallaRen.DIALOG3);
	                		return true;
	                	}

	            	if(keyCode ==KeyEvent.KEYCODE_DPAD_RIGHT)
                	{
                		midlet.state=2;
                		return true;
                	}
	            	break;
	            	
	        	// Scorecard: any key goes to the submit prompt and resets the first main-menu
	        	// entry, since the game is over.
	        	case 170://Scorecard
	        		menu[0] = "Start Game";
	        		midlet.state = 13;
	        		break;

	        		
	        	// pastlevel is the saved number of levels reached, stored as a string. With
	        	// pastlevel "2", only rows 0 and 1 can be highlighted and started. The start
	        	// itself happens in paint when it draws state 7778.
	        	case 3: // levelselect
					if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
					{
						if(levelslt<(Integer.parseInt(midlet.pastlevel)-1))
							levelslt=levelslt+1;
						return true;
					}
					else if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
					{
						if(levelslt>0)
							levelslt=levelslt-1;
						return true;
					}
					else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
					{
						if((levelslt+1)<=Integer.parseInt(midlet.pastlevel))
							midlet.state=7778; // start game								
						return true;
					}
					break;
					
	        	// Sound question at launch: up turns sound on (0), down turns it off (1), and both
	        	// continue to the intro (state 1).
	        	case 11:
	    			if (keyCode == KeyEvent.KEYCODE_DPAD_UP )
	    			{
	    				midlet.sound = 0;
	    				menu[2] = "Sound On";
	    				midlet.state = 1;
	    				return true;
	    			}
	    			else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
	    			{
	    				midlet.sound = 1;
	    				menu[2] = "Sound Off";
	    				midlet.state = 1;
	    				return true;
	    			}
	    			break;
				} 
				break;
			case(1):
	            //--- in game ---
				switch(levelchange)
				{
	            	// A direction key sets dir only if none is held, so the first direction stays
	            	// in force until a key release clears it in onKeyUp. The values 2, 4, 6 and 8
	            	// mean up, left, right and down.
	            	case 0:	// in game
	            		
	                    if( keyCode == KeyEvent.KEYCODE_MENU )
	                    {
	                    totpmenu();
	                    	return true;
	                    }
	            		if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
	            		{
	            			if(dir==0)
	            				dir=2;
	            		return true;
	            			} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
	            			{
	            			if(dir==0)
	            				dir=4;
	            		return true;
	            			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
	            			{
	            			if(dir==0)
	            				dir=6;
	            		return true;
	            			} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) 
	            			{
	            			if(dir==0)
	            				dir=8;
	            			return true;
	            			}else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) 
	            			{	            				
	            				// A new shot is accepted only after the previous one has been
	            				// drawn, because paint clears firing at the end of the frame that
	            				// used it.
	            				if(firing==0)
	            				{	
	            				if(midlet.sound==0)
	            					{
	            						try{ midlet.mshotsound.start(); }catch(Exception e){}
	          	            	}
		            			firing=1;	
		            			}
	            			return true;
	            			}
	            		break;
	            	// Level complete: any key sets up the next level and shows its briefing. Level
	            	// 4 is not listed because paint itself moves from level 4 to the final level
	            	// (5) without waiting for a key. A key after the final level's scorecard calls
	            	// win().
	            	case 1: // level complete -> next level
	            		
	            		switch(levelgame)
	                	{
	                	case 1:
	                			levelchangefunc2(); // init level 2
	                			levelgame=2;
	                			levelchange=2;
	                			break;
	                	case 2:
	                			levelchangefunc3(); // init level 3
	                			levelgame=3;
	                			levelchange=2;
	                			break;
	                	case 3:
	                		levelchangefunc4(); // init level 4
                			levelgame=4;
                			levelchange=2;
                			break;
	                	case 5:
	                		win();
	                		break;
	            		} 
	                		break;
	                		
	            	// Briefing: any key starts play.
	            	case 2: // level briefing -> in game
	            		levelchange=0;
	            		break;
	            	// Hostage hit in the final level: any key goes to the lose screen.
	            	case 3: // lose
            			lose();
            			break;
                }                	
                break;
			
		}	
	    
		 	return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Opens the pause menu from play. It pauses the shot sound if sound is on, relabels the main
	 * menu's first entry "Continue" and highlights the first pause-menu row. Setting ingame to 0
	 * makes paint draw state 100 instead of the level, whose own state is kept for resuming.
	 */
	void totpmenu()
	{
		if(midlet.sound==0)
		{
			try
			{
				midlet.mshotsound.pause();
			} catch (Exception e) {}
		}
		
		menu[0]="Continue";
		tmpmenuSelectIndex = 0;
		midlet.state = 100;
		ingame=0;
	}
	
	 /**
	  * Releasing BACK toggles paused, but only while a level is being played; other screens ignore
	  * it. Every BACK release forces one redraw, so the pause/play button is redrawn even though
	  * RepaintTask has stopped. Releasing any other key during play clears dir and stops the
	  * sight.
	  */
	 @Override
	    public boolean onKeyUp(int keyCode, KeyEvent event) 
	    {
	        if (keyCode == KeyEvent.KEYCODE_BACK) 
	        {
	        	switch (ingame)
				{
				case(1):
		            switch (levelchange)
					{
		            case 0:
		            	switch (paused)
		    			{
		    				case 0:
		    					paused=1;
		    					break;
		    				case 1:
		    					paused=0;
		    					break;
		    			}
		    			break;
		    		default:
		            			break;
					}
		            break;
				}
        		postInvalidate();
	            return true;
	        }
	        else
	        {
	        	switch (ingame)
				{
				case(1):
					switch (levelchange)
			    	    {
					case 0:
							dir=0;
				    		break;
					default:
							break;
			    	   }
					break;
				}
			return super.onKeyUp(keyCode, event);
	        }
	    }
	/**
	 * Mirrors onKeyDown for touch. Presses inside the w × h view are mapped to rows, buttons or
	 * pad areas by their coordinates, and lifting the finger clears dir. Menu rows are 70 pixels
	 * tall starting at y 280, so row = (ty − 280) / 70; for example, ty 500 gives row 3, the
	 * top-score entry. Presses that no branch consumes are passed on to the View default.
	 */
	@Override 
	    public boolean onTouchEvent(MotionEvent event)
	    {
	    	float tx=event.getX();
			float ty=event.getY();
			
			if( tx >= 0 && tx <= w && ty >= 0 && ty <= h )
			{
			switch (event.getAction()) 
		    {
		    case MotionEvent.ACTION_DOWN:
		        switch (ingame)
				{
				case(0): 					
			        switch(midlet.state)
			        {

					case 1:
                    case 9:	
                    case 25:
                    case 210:
                    case 211:
                    case 230:
                    case 231:
						midlet.state=2;
						break;	        	
						
					case 17:
	        			midlet.state=170;//score card
	        			break;
					case 18:
						menu[0]="Start Game";
        				midlet.state=13;
        				break;
	        			
					case 2:
						// Row 0 resumes a paused game if the label says "Continue" and otherwise
						// opens the story screen. Unlike the key path, a touch also moves the
						// highlight to the touched row.
						if ( ty >= 280 && ty < 350 )
						{
							menuSelectIndex = 0;
							if ( menu[0].equals("Continue") )
							{
								if(midlet.sound==0)
								{
									try{ midlet.introsound.pause(); }catch(Exception e){}
								}
			        		
								ingame=1;
							}
							else
								midlet.state=20; // select level	
							return true;
						}
						else if ( ty >= 350 && ty < 420 )
						{
							menuSelectIndex = 1;
							midlet.state=21;
							return true;
						}
						else if ( ty >= 420 && ty < 490 )
						{
							// SOUND
							menuSelectIndex = 2;
								if ( menu[2].equals("Sound On") )
								{
									try { midlet.introsound.pause(); }catch(Exception e){}
									menu[2] = "Sound Off";
									midlet.sound = 1;
									return true;
				            	}		            	                
								
		            	        else if ( menu[2].equals("Sound Off") )
		            	        {
		            	        	try{
		            	        		midlet.introsound.start();
		            	        	}catch(Exception e){}
		            	        	menu[2] = "Sound On";	
		        					midlet.sound = 0;	    
		        					return true;
		            	        }
							
						}
						else if ( ty >= 490 && ty < 560 )
						{
							menuSelectIndex = 3;
							midlet.state=23;
	        				return true;
						}
						else if ( ty >= 560 && ty < 630 )
						{
							menuSelectIndex = 4;
							midlet.state=24;
	        				return true;
						}
						else if ( ty >= 630 && ty < 700 )
						{
							menuSelectIndex = 5;
							midlet.state=25;
	        				return true;
						}
						else if ( ty >= 700 && ty < 770 )
						{
							menuSelectIndex = 6;
							midlet.state=26;
	        				return true;
						}
						
				      break;
					
					// Each row selects its level and starts it only if that level has been
					// reached; touching a locked row still moves the highlight.
					case 3: // select level
						if ( ty >= 280 && ty < 350 )
						{
							levelslt=0; 
							if( (levelslt+1) <= Integer.parseInt( midlet.pastlevel ) )
								midlet.state = 7778;	        					        				
	        				return true;
						}
						else if ( ty >= 350 && ty < 420 )
						{
							levelslt=1; 
							if( (levelslt+1) <= Integer.parseInt( midlet.pastlevel ) )
								midlet.state = 7778;	        					        				
	        				return true;
						}
						else if ( ty >= 420 && ty < 490 )
						{
							levelslt=2; 
							if( (levelslt+1) <= Integer.parseInt( midlet.pastlevel ) )
								midlet.state = 7778;	        					        				
	        				return true;
						}
						else if ( ty >= 490 && ty < 560 )
						{
							levelslt=3; 
							if( (levelslt+1) <= Integer.parseInt( midlet.pastlevel ) )
								midlet.state = 7778;	        					        				
	        				return true;
						}
						break;
						
					case 21:						
						midlet.state=2;
						break;
						
					case 20: // background story
						if (page < strPages) {page++; break;}
						levelslt=0;
						midlet.state=3;	// select level					
						break;
						
					
					case 23: // top scorecard
						midlet.state=2;
						break;
					
					// The yes and no buttons sit in the bottom-left and bottom-right corners,
					// sized from the btn_yes0 and btn_no0 images; yes fetches the scores in the
					// background.
					case 24://global scorecard
							if( Rect.isPointInRect(tx,ty, 0, h - ZallaRen.btn_yes0.getHeight(), ZallaRen.btn_yes0.getWidth(), ZallaRen.btn_yes0.getHeight()) )
		                	{
								dogetscore();
		        				return true;
		                	}
							if( Rect.isPointInRect(tx,ty, w - ZallaRen.btn_no0.getWidth(), h - ZallaRen.btn_no0.getHeight(), ZallaRen.btn_no0.getWidth(), ZallaRen.btn_no0.getHeight()) )
		                	{
		        				midlet.state=2;
		        				return true;
		                	}
							
						break;
					// Touching the up or down arrow scrolls the list within 0..5. A touch anywhere
					// else leaves the list for the main menu.
					case 244://show global scorecard
						if( Rect.isPointInRect(tx,ty, w/2-ZallaRen.arru.getWidth()/2, 350, ZallaRen.arru.getWidth(), ZallaRen.arru.getHeight()) )					
	                	{
	                		if(gsSelectIndex>0)
	                			gsSelectIndex=gsSelectIndex-1;
	                		return true;
	                	}
						if( Rect.isPointInRect(tx,ty, w/2-ZallaRen.arrd.getWidth()/2, 770, ZallaRen.arrd.getWidth(), ZallaRen.arrd.getHeight()) )					
			            {
            			if(gsSelectIndex<5)
            				gsSelectIndex=gsSelectIndex+1;
            			return true;
			            }	
						midlet.state=2;
						break;
			          
					case 13: // submit score ?
						if( Rect.isPointInRect(tx,ty, 0, h - ZallaRen.btn_yes0.getHeight(), ZallaRen.btn_yes0.getWidth(), ZallaRen.btn_yes0.getHeight()) )
	                	{
							midlet.showDialog(ZallaRen.DIALOG3);
	        				return true;
	                	}
						if( Rect.isPointInRect(tx,ty, w - ZallaRen.btn_no0.getWidth(), h - ZallaRen.btn_no0.getHeight(), ZallaRen.btn_no0.getWidth(), ZallaRen.btn_no0.getHeight()) )
	                	{
	        				midlet.state=2;
	        				return true;
	                	}
						break;
		   			case 170://Scorecard
		        		menu[0] = "Start Game";
		        		midlet.state = 13;
		        		break;
			        	
					case 100: // pause menu 
						if ( ty >= 280 && ty < 350 )
						{
							tmpmenuSelectIndex = 0;
		   			        if(midlet.sound==0)
		   			        {
		   			        	try{ midlet.introsound.pause(); } catch (Exception e) {}							
		   			        }
		   			        ingame=1;
		        			return true;
						}
						else if ( ty >= 350 && ty < 420 )
						{
							tmpmenuSelectIndex = 1;
																						
		        			midlet.state=20;
		        			return true;
						}					
						else if ( ty >= 420 && ty < 490 )
						{							
							{
								tmpmenuSelectIndex = 2;
								menu[0] = "Continue";
								midlet.state = 2;
								return true;
							}
						}
						else if ( ty >= 490 && ty < 560 )
						{
							tmpmenuSelectIndex = 3;
							
		        			midlet.state=26; 
		        			return true;
						}
			        	
				        break;
					// Sound question: the yes button turns sound on and the no button turns it
					// off; both then show the intro.
					case 11:
						if( Rect.isPointInRect(tx,ty, 0, h - ZallaRen.btn_yes0.getHeight(), ZallaRen.btn_yes0.getWidth(), ZallaRen.btn_yes0.getHeight()) )
	                	{
	        				midlet.sound = 0;
				            menu[2] = "Sound On";
	        				midlet.state=1;
	        				return true;
	                	}
						if( Rect.isPointInRect(tx,ty, w - ZallaRen.btn_no0.getWidth(), h - ZallaRen.btn_no0.getHeight(), ZallaRen.btn_no0.getWidth(), ZallaRen.btn_no0.getHeight()) )
	                	{
	        				midlet.sound = 1;
				            menu[2] = "Sound Off";
	        				midlet.state=1;
	        				return true;
	                	}
	        			break;
			
			        }
				 break;   
				 
				    case (1):
				        switch(levelchange)
				        {		            
				            case 0: // in game
				            	
				                // Top-bar buttons: the one at x 355 opens the pause menu when the
				                // game is not paused. The one at x 415 toggles paused and forces a
				                // redraw, so its image changes while the timer is idle.
				                if( Rect.isPointInRect(tx,ty, 355, 5, ZallaRen.btn_back0.getWidth(), ZallaRen.btn_back0.getHeight()) )
			                	{
				                	if(paused==0)
				                	totpmenu();
			                	}
				                else if( Rect.isPointInRect(tx,ty, 415, 5, ZallaRen.btn_back0.getWidth(), ZallaRen.btn_back0.getHeight()) )
				            	{
				            		switch (paused)
				    			{
				    				case 0:
				    					paused=1;				    					
				    					break;
				    				case 1:
				    					paused=0;
				    					break;
				    			}
				            		postInvalidate();	
				            	}
				                else if(Rect.isPointInRect(tx, ty, 65, th+592 , 80, 60))
				            	{
				            		if(dir==0)
				            			dir=2;
				            		return true;
				            	}				            	
				            	else if(Rect.isPointInRect(tx, ty, 150, th+656 , 60, 80))
								{
				            		if(dir==0)
				            			dir=6;
				            		return true;
								}
				            	else if(Rect.isPointInRect(tx, ty, 65, th+740 , 80, 60))
				            	{
				            		if(dir==0)
				            			dir=8;
				            		return true;
				            	}
				            	else if(Rect.isPointInRect(tx, ty, 0, th+656 , 60, 80))
								{
				            		if(dir==0)
				            			dir=4;
				            		return true;
								}
				            	 else if(Rect.isPointInRect(tx, ty, 60, th+653, ZallaRen.bfire0.getWidth(), ZallaRen.bfire0.getHeight()))
			                     {
			                     	if(firing==0)
			                     		firing=1;
			                     	
			                     	return true;
			                     }	
				            	break;            		
			                // Level-complete and briefing taps behave like the matching keys in
			                // onKeyDown.
			                case 1:
			                	switch(levelgame)
			                	{
			                	case 1:
			                			levelchangefunc2(); // init level 2
			                			levelgame=2;
			                			levelchange=2;
			                			break;
			                	case 2:
			                			levelchangefunc3(); // init level 3
			                			levelgame=3;
			                			levelchange=2;
			                			break;
			                	case 3:
			                		levelchangefunc4(); // init level 4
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
				break;
		    // Lifting the finger stops sight movement.
		    case MotionEvent.ACTION_UP:
		    	dir=0;
		    	break;
			}
			}
			return super.onTouchEvent(event);
    	}
    
	/**
	 * Draws one frame and advances the game by that frame. With ingame 0 it draws the screen for
	 * midlet.state, and some states act as transitions when drawn: 0 fills the loading bar and
	 * moves on to 11, 26 calls midlet.onDestroy, and 7778 sets up the chosen level. With ingame 1
	 * it draws and updates the part selected by levelchange: enemy spawns, hit tests, damage and
	 * the end-of-level checks. Because every update happens here, the game advances only as fast
	 * as redraws arrive.
	 */
	public void paint(Canvas g)
	{
		paint.setTextSize(25);
		switch(ingame)
		{
		case(0 ): 
			switch(midlet.state)
            {
			case(0): // loading
				doSetColorRgb(255,255,255);
				fillRect(g,0,0,w,h);
				g.drawBitmap(ZallaRen.loading, w/2-ZallaRen.loading.getWidth()/2, h/2-ZallaRen.loading.getHeight()/2, paint);
				doSetColorRgb(255,0,0);
				// The bar grows 5 pixels per frame up to 120, so loading lasts 24 frames before
				// the sound question (state 11).
				fillRect(g, w/2-60, h-15, count, 10);
				doSetColorRgb(0,0,0);
				drawRect(g, w/2-60, h-15, 120, 10);
				if(count<120)
				{
					count+=5;
				}
				else
				{
					count=0;
					midlet.state=11;
				}
				break;
			case(1): // intro
				if(midlet.sound==0){
					midlet.introsound.start();
				}
				g.drawBitmap(ZallaRen.introb, 0, 0, paint);
				break;
			case(26):
				midlet.onDestroy();
				break;
			case(24):// global score card
    			{
    				if(midlet.sound==0){
    					midlet.introsound.start();
    				}					    				
    				g.drawBitmap(ZallaRen.menubgb, 0, 0, paint);	    				
    				
    				g.drawBitmap(ZallaRen.btn_globalscorecard1, w / 2-ZallaRen.btn_globalscorecard1.getWidth()/2, 280, paint);    				
    				// draw off-line info
    				text=new String[]{"Retrieval of","Global Scorecard","will depend on","carrier networks","and handset","compatibility"};
    				// Six lines at 12 per page fit on one page, so drawstr clamps page to 1 here.
    				drawstr(g, text, midlet.w/2, 420, 12, 25, 1);
    				g.drawBitmap(ZallaRen.btn_yes0, 0, h-ZallaRen.btn_yes0.getHeight(), paint);
					g.drawBitmap(ZallaRen.btn_no0, w-ZallaRen.btn_no0.getWidth(), h-ZallaRen.btn_yes0.getHeight(), paint);
					
    			}
    			break;
			case(11):
				doSetColorRgb(255,255,255);
				fillRect(g,0,0,w,h);
				g.drawBitmap(ZallaRen.ensound, w/2-ZallaRen.ensound.getWidth()/2, h/2-ZallaRen.ensound.getHeight()/2, paint);
				g.drawBitmap(ZallaRen.btn_yes0, 0, h-ZallaRen.btn_yes0.getHeight(), paint);
				g.drawBitmap(ZallaRen.btn_no0, w-ZallaRen.btn_no0.getWidth(), h-ZallaRen.btn_yes0.getHeight(), paint);
				
				break;
			case (13):
				g.drawBitmap(ZallaRen.menubgb, 0, 0, paint);
				text=new String[]{"Submit your","score to compete","with gamers all","round the globe.","(This feature","will depend on","carrier networks","and handset","compatibility.)"};
				
				drawstr(g, text, midlet.w/2, 300, 9, 25, 1);
				g.drawBitmap(ZallaRen.btn_yes0, 0, h-ZallaRen.btn_yes0.getHeight(), paint);
				g.drawBitmap(ZallaRen.btn_no0, w-ZallaRen.btn_no0.getWidth(), h-ZallaRen.btn_yes0.getHeight(), paint);
				break;

			case (25):// about
				if(midlet.sound==0){
					midlet.introsound.start();
				}
				g.drawBitmap(ZallaRen.menubgb, 0, 0, paint);
				
				g.drawBitmap(ZallaRen.btn_about1, w / 2-ZallaRen.btn_about1.getWidth()/2, 280, paint);
				
				text=new String[]{"Did you know that Fugu","is a fatal delicacy?","Now experience the","same heart pounding","but yet deliciously","prepared menu of games","@ www.examplesoft.example.","What are you waiting","for? Get Hooked!"};
				drawstr(g, text, midlet.w/2, 420, 12, 25, 1);										
				break;
			case (170):
				g.drawBitmap(ZallaRen.menubgb, 0, 0, paint);
				doSetColorRgb(255,255,255);
				paint.setTextAlign(Paint.Align.CENTER);
				g.drawText("Scorecard",midlet.w/2, 350, paint);
				g.drawText("Killed: "+killed,midlet.w/2, 400, paint);
				g.drawText("Level Score: "+levelscore,midlet.w/2, 430, paint);
        		g.drawText("Total Score: "+score,midlet.w/2, 460, paint);        		
				break;
				
			case (17):
				g.drawBitmap(ZallaRen.gfb, 0, 0, paint);
				
				break;
			case(18):
				g.drawBitmap(ZallaRen.gsb, 0, 0, paint);
				
				break;
			case (23):// top scores
				{
				if(midlet.sound==0)
				{
					try
					{ 
						midlet.introsound.start();
					} catch (Exception e) {}
				}
				g.drawBitmap(ZallaRen.menubgb, 0, 0, paint);
		        		
				g.drawBitmap(ZallaRen.btn_topscore1, w / 2-ZallaRen.btn_topscore1.getWidth()/2, 280, paint);
									
				// Five rows 30 pixels apart, starting at y 450. Each separator line is drawn 23
				// pixels above its row's baseline.
				int l1=450;
				paint.setTextAlign(Paint.Align.LEFT);
	    		doSetColorRgb(255,255,255);
	    		
	    		g.drawText("Top5", 30,  400,paint);
				g.drawText("Score", 100,  400,paint);
	    		
				for(int i=0;i<5;i++)
		        {
		    		g.drawText(""+(i+1), 30,  l1,paint);
		    		
		    		// topscore1 holds the five best totals as strings, highest first once Sorting1
		    		// has run.
		    		g.drawText(""+(midlet.topscore1[i]), 100, l1,paint);
		    		
		    		doSetColorRgb(255,255,255);
		    		g.drawLine(10,l1-23, midlet.w-10,l1-23, paint);
		    		l1=l1+30;
		    		
		        }									
				}					
				break;
			case (3) : // level select
				if(midlet.sound==0)
				{
					midlet.introsound.start();
				}
				g.drawBitmap(ZallaRen.menubgb, 0, 0, paint);
				
				g.drawBitmap(ZallaRen.btn_lv1a, 0, 280, paint);
				g.drawBitmap(ZallaRen.btn_lv2a,0, 350, paint);
				g.drawBitmap(ZallaRen.btn_lv3a, 0, 420, paint);
				g.drawBitmap(ZallaRen.btn_lv4a, 0, 490, paint);
				
				switch(levelslt)
				{					
				case 0:
					g.drawBitmap(ZallaRen.btn_lv1b, 0, 280, paint);
					
					break;
				case 1:
					g.drawBitmap(ZallaRen.btn_lv2b, 0, 350, paint);
					
					break;
				case 2:
					g.drawBitmap(ZallaRen.btn_lv3b, 0, 420, paint);
					
					break;
					
				case 3:
					g.drawBitmap(ZallaRen.btn_lv4b, 0, 490, paint);
					
					break;
				}			
    	
				// lock every level above the last one reached
				switch(Integer.parseInt(midlet.pastlevel))
				{
				// The cases fall through on purpose. pastlevel 1 draws locks on rows 2, 3 and 4,
				// pastlevel 2 on rows 3 and 4, and pastlevel 3 on row 4 only; 4 matches no case,
				// so nothing is locked.
				case 1:
					g.drawBitmap(ZallaRen.lock, 25, 350+ZallaRen.btn_lv1b.getHeight()/2-ZallaRen.lock.getHeight()/2, paint);
				case 2:
					g.drawBitmap(ZallaRen.lock, 25, 420+ZallaRen.btn_lv1b.getHeight()/2-ZallaRen.lock.getHeight()/2, paint);
				case 3:
					g.drawBitmap(ZallaRen.lock, 25, 490+ZallaRen.btn_lv1b.getHeight()/2-ZallaRen.lock.getHeight()/2, paint);
				}
				g.drawBitmap(ZallaRen.mbg, 270, 515, paint);
				break;			
	
				
			case (244):// global scorecard	
			{
				if(midlet.sound==0)
				{
					midlet.introsound.start();
				}
				g.drawBitmap(ZallaRen.menubgb, 0, 0, paint);
		  		g.drawBitmap(ZallaRen.btn_globalscorecard1, w / 2-ZallaRen.btn_globalscorecard1.getWidth()/2, 280, paint);
				
				int l1=450;
				
		    		for(int i=0;i<5;i++)
		            {
		    			paint.setTextAlign(Paint.Align.CENTER);
		                doSetColorRgb(255,255,255);
		                // Shows strglobe[gsSelectIndex] to strglobe[gsSelectIndex + 4]. With
		                // gsSelectIndex at most 5, the last index read is 9.
		                g.drawText(""+strglobe[gsSelectIndex+i], midlet.w/2,l1,paint);
			              doSetColorRgb(255,255,255);
			              g.drawLine(10,l1, midlet.w-10,l1, paint);
		                l1=l1+30;
		            }									
					//arrows
					if(gsSelectIndex>0)
						g.drawBitmap(ZallaRen.arru, w / 2-ZallaRen.arru.getWidth()/2, 350, paint);
					if(gsSelectIndex<5)
						g.drawBitmap(ZallaRen.arrd, w / 2-ZallaRen.arrd.getWidth()/2, 770, paint);
					
				}	
				break;
			// Four fixed rows from y 280, 70 pixels apart, matching the touch rows. The
			// highlighted row is drawn over its plain image.
			case (100):// pause menu	
			
				if(midlet.sound==0)
				{
					midlet.introsound.start();
				}
				g.drawBitmap(ZallaRen.menubgb, 0, 0, paint);		        
				if(ilevel!=0){ ilevel=0;}
				g.drawBitmap(ZallaRen.btn_continue0, 0, 280, paint);
				
				g.drawBitmap(ZallaRen.btn_newgame0, 0, 350, paint);
				
				g.drawBitmap(ZallaRen.btn_main0, 0, 420, paint);
				
				g.drawBitmap(ZallaRen.btn_exit0, 0, 490, paint);

				switch(tmpmenuSelectIndex)
				{
				case 0:
					g.drawBitmap(ZallaRen.btn_continue1, 0, 280, paint); 
					
					break;	
				case 1:
					g.drawBitmap(ZallaRen.btn_newgame1, 0, 350, paint);
					
					break;
				case 2:
					g.drawBitmap(ZallaRen.btn_main1, 0, 420, paint);
					break;
				case 3: 
					g.drawBitmap(ZallaRen.btn_exit1, 0, 490, paint);
					break;
				} 
				g.drawBitmap(ZallaRen.mbg, 270,515, paint);	
				break;
				
			case (2): // main menu
				if(midlet.sound==0)
				{
					midlet.introsound.start();
				}
				g.drawBitmap(ZallaRen.menubgb, 0, 0, paint);
	            if(ilevel!=0)	{ilevel=0;}
	            // The first row's image follows menu[0], so after a pause it shows "Continue".
	            if(menu[0].equals("Start Game"))
	            {
	            	g.drawBitmap(ZallaRen.btn_startgame0, 0, 280, paint);
			    }
	            else
	            {
	            	g.drawBitmap(ZallaRen.btn_continue0, 0, 280, paint);
	    	    }
				
				g.drawBitmap(ZallaRen.btn_instructions0, 0, 350, paint);
				
				if(menu[2].equals("Sound On"))
				{
					g.drawBitmap(ZallaRen.btn_soundon0, 0,420, paint);
			    }
				else
				{
				   	g.drawBitmap(ZallaRen.btn_soundoff0, 0, 420, paint);
			    }					
				g.drawBitmap(ZallaRen.btn_topscore0, 0, 490, paint);
				
				g.drawBitmap(ZallaRen.btn_globalscorecard0, 0, 560, paint);
				
				g.drawBitmap(ZallaRen.btn_about0, 0, 630, paint);
		    		
				g.drawBitmap(ZallaRen.btn_exit0, 0, 700, paint);

				switch(menuSelectIndex)
				{
				case 0:
					if(menu[0].equals("Start Game"))
					{
	                	g.drawBitmap(ZallaRen.btn_startgame1, 0, 280, paint);
					}
					else
					{
						g.drawBitmap(ZallaRen.btn_continue1, 0, 280, paint); 
					}
					break;
				case 1:
					g.drawBitmap(ZallaRen.btn_instructions1, 0, 350, paint);
					break;
				case 2:
					if(menu[2].equals("Sound On"))
					{
						g.drawBitmap(ZallaRen.btn_soundon1, 0,420, paint);
					}	
					else
					{
					   	g.drawBitmap(ZallaRen.btn_soundoff1, 0, 420, paint);
					}
					break;
				case 3:
					g.drawBitmap(ZallaRen.btn_topscore1, 0, 490, paint);
					break;
				case 4: 
					g.drawBitmap(ZallaRen.btn_globalscorecard1, 0, 560, paint);
					break;
				case 5: 
					g.drawBitmap(ZallaRen.btn_about1, 0, 630, paint);
					break;
				case 6: 
					g.drawBitmap(ZallaRen.btn_exit1, 0, 700, paint);
					break;
					
				}
				g.drawBitmap(ZallaRen.mbg, 270,515, paint);
				break;
				
			case (20): // background story
				if(midlet.sound==0)
				{
					midlet.introsound.start();					
				}	
				
				g.drawBitmap(ZallaRen.menubgb, 0, 0, paint);
				
				text=new String[]{"Sustained urban combat","operations have drawn","your squad into a","prolonged fight for","control of the city.","The enemy is well",
            		  "entrenched, hitting","back with surprise","raids in highly",
            		  "populated areas putting","non combatants at risk.",
            		  "U have been entrusted","with the duty of retaking",
            		  "the city with minimum","collateral damage."};
					
				// Fifteen lines at 12 per page make two pages. The input handlers advance page
				// until it equals strPages.
				drawstr(g, text, midlet.w/2, 300, 12, 25, 1);
				break;
			case (21): // Introduction
				if(midlet.sound==0){
					midlet.introsound.start();
				}
				g.drawBitmap(ZallaRen.introductionb, 0, 0, paint);
			break;
			// Level start, acted on when drawn: it resets the total score, sets up the level in
			// levelslt, shows its briefing (levelchange 2) and switches to gameplay (ingame 1).
			case (7778):
				//start the selected level
				if(midlet.sound==0)
				{				
					midlet.introsound.pause();
				}
				score=0;
				switch(levelslt)
		    	{
		    		case 0:		// level 1
		    			newgame();
		    			levelgame=1;
		    			levelchange = 2;
		    			break;
		    		case 1: 	// level 2
		    			levelchangefunc2();
		    			levelgame=2;
		    			levelchange = 2;
		    			break;
		    		case 2: 	// level 3
		    			levelchangefunc3();
		    			levelgame=3;
		    			levelchange = 2;
		    			break;
		    		case 3: 	// level 4
		    			levelchangefunc4();
		    			levelgame=4;
		    			levelchange = 2;
		    			break;
		    	}
		    	ingame=1;
				break;
			}
			break;
			
		case (1):// game		
			switch (levelchange)
			{
				case 0: // in game
					if(midlet.sound==0)
					{
						midlet.introsound.pause();
					}
					// gc counts from 0 to 1000 and then wraps to 0. Every timer below tests gc
					// modulo its own period.
					if( gc<1000	)
						gc++;
					else
						gc=0;
					
					// One time-bonus point every 10 frames.
					if(gc%10==0)
					{
					time++;
					}
    				switch( levelgame )
    				{
    				case 1:
        				// Backgrounds start at y 104, below the top band that is cleared and
        				// covered by the panel later in the frame.
        				g.drawBitmap(ZallaRen.bg1b, 0, 104, paint);
    				break;
    				case 2:
        				g.drawBitmap(ZallaRen.bg2b, 0, 104, paint);
    				break;
    				case 3:
        				g.drawBitmap(ZallaRen.bg3b, 0, 104, paint);
        			break;
    				case 4:
    				case 5:
        				g.drawBitmap(ZallaRen.bg4b, 0, 104, paint);
    				break;
    				}
    				
    				// Moves the sight 16 pixels per frame in the held direction, or 4 in the final
    				// level. It moves only while inside its limits: y above 104, x between 0 and
    				// w, and y above the bottom edge minus the sight image height.
    				switch(dir)// sight direction
    				{
    				case 2:
    					if(y>104)
    					{
    						switch( levelgame )// sight speed
    						{
    						case 1:
    						case 2:
    						case 3:
    						case 4:
    							y=y-16;//up
    							break; 
    						case 5:
    							y=y-4;
    							break;
    						}
    					}
    					break;
    				case 4:
    					if(x>0)
    					{
    						switch( levelgame )
    						{
    						case 1:
    						case 2:
    						case 3:
    						case 4:
    							x=x-16;//left
    							break;
    						case 5:
    							x=x-4;
    							break;
    						}
    					}    					
    					break;
    				case 6:
    					if(x<w)
    					{
    						switch( levelgame )
    						{
    							case 1:
    							case 2:
    							case 3:
    							case 4:
    								x=x+16;//right
    								break;
    							case 5:
    								x=x+4;
    								break;
    						}
    					}    					
    					break;
    				case 8:
    					if(y<(h-ZallaRen.zx.getHeight()))
    					{
    						switch( levelgame )
    						{
    						case 1:
    						case 2:
    						case 3:
    						case 4:
    							y=y+16;//down
    							break;
    						case 5:
    							y=y+4;
    							break;
    						}
    					}
    					break;
    				}
    				
    				// Levels 1 to 3 draw the background effects and then fall through into case 4
    				// for the enemies. Level 4 enters at case 4 directly, so it has no explosions
    				// or smoke.
    				switch( levelgame )// setting enemy
    				{
    				case 1:
    				case 2:
    				case 3:
    					
    					switch(ft)// 0:nothing, 1:explosion, 2:smoke
    					{
    					case 0:
    						// Every 150 frames a new explosion starts at frame 0.
    						if(gc%150==0)
    						{
    							ft=1;
    							bzt=0;
    						}
    						break;
    					case 1:
        					// The explosion shows bz[0] and then bz[1], each for two frames,
        					// centred on every effect point, and then hands over to smoke.
        					if(gc%2==0)
        					{
        					if(bzt<1)
        						bzt++;          
					        else { bzt=0; ft=2; }
        					}
                        for(int i=0;i<bzx.length;i++)
                        {	
                        		g.drawBitmap(ZallaRen.bz[bzt], bzx[i]-ZallaRen.bz[bzt].getWidth()/2, bzy[i]-ZallaRen.bz[bzt].getHeight()/2, paint);                                        
                        }
	                        break;    
    					case 2:
    						// Smoke frames 1 to 3 cycle every 5 frames, with the image's bottom
    						// edge on the effect point. Smoke continues until playagain resets ft;
    						// frame 0 appears only before the first change.
    						if(gc%5==0)
    					    { 
    							if(smoket<3) 
    								smoket++;
    							else
    								smoket=1;
    						}
    						
		                    for(int i=0;i<bzx.length;i++)
		                    {	
		                    		g.drawBitmap(ZallaRen.smoke[smoket], bzx[i], bzy[i]-ZallaRen.smoke[smoket].getHeight(), paint);                                        
		                    }
        					break;
    					}
    					// levels 1-3 go on with the enemies below
    					
    				case 4:
               // The door is drawn only in level 4, and before the enemies, so enemies drawn later
               // appear over it.
               if(levelgame==4)
               {
                	g.drawBitmap(ZallaRen.door, 274, 190, paint);       
               }
              
               // Each of the six slots has its own fixed branch below, so the working arrays must
               // keep exactly six entries. Slot state 0 counts toward a spawn roll, 1 draws,
               // hit-tests and shoots, and 2 plays the death frames. Any other value, such as the
               // one enamyd4 gives slot 1 in level 4, does nothing.
               for( int i=0; i<enamyd.length; i++ )
               {
            	   if(enamyd[i]==0) // no enemy
            	   {
	            	   // An idle slot rolls for a spawn whenever its own counter reaches a
	            	   // multiple of its period: 11, 10, 13, 15, 18 or 12 frames. The roll gives 0
	            	   // or 1; on 1 the enemy appears standing with its counter cleared, and on 0
	            	   // the counter runs on to the next multiple.
	            	   switch(i)
	                   {
	                   case 0:
	                	   egc[0]++;
		                       if(egc[0]%11==0)
		                       {
		                               enamyd[0]=Math.abs(mRandom.nextInt()%2);
		                               if(enamyd[0]==1)
		                               {enamydt[0]=0;egc[0]=0;}
		                       }
	                   		break;
	                   case 1:
	                	   egc[1]++;
		                        if(egc[1]%10==0)
		                        {
		                                enamyd[1]=Math.abs(mRandom.nextInt()%2);
		                                if(enamyd[1]==1)
		                                {enamydt[1]=0;egc[1]=0;}
		                        }
	                		break;
	                   case 2:
	                	   egc[2]++;
		                        if(egc[2]%13==0)
		                        {
		                                enamyd[2]=Math.abs(mRandom.nextInt()%2);
		                                if(enamyd[2]==1)
		                                {enamydt[2]=0;egc[2]=0;}
		                        }
	                		break;
	                   case 3:
	                	   egc[3]++;
		                        if(egc[3]%15==0)
		                        {
		                                enamyd[3]=Math.abs(mRandom.nextInt()%2);
		                                if(enamyd[3]==1)
		                                {enamydt[3]=0;egc[3]=0;}
		                        }
	                		break;
	                   case 4:
	                	   egc[4]++;
		                        if(egc[4]%18==0)
		                        {
		                                enamyd[4]=Math.abs(mRandom.nextInt()%2);
		                                if(enamyd[4]==1)
		                                {enamydt[4]=0;egc[4]=0;}
		                       }
	                		break;
	                   case 5:
	                	   egc[5]++;
		                        if(egc[5]%12==0)
		                        {
		                                enamyd[5]=Math.abs(mRandom.nextInt()%2);
		                                if(enamyd[5]==1)
		                                {enamydt[5]=0;egc[5]=0;}
		                        }
	                		break;
	                   }
            	   }        	   
            	   
            	   else if(enamyd[i]==1)// active enemy
                   {
		            	   switch(i)
	                       {
	                   case 0:
	                	   egc[0]++;
		                       switch(enamydt[0])
		                       {
		                       case 0:// standing
		                       {	     
		                             g.drawBitmap(ZallaRen.en01, enamyx0[0], enamyy0[0], paint);
		    						   
								   // Slot 0 dies only if the flags for slots 2 and 3 are clear.
								   // Those slots are tested later in this loop, so their flags
								   // still hold the previous frame's tests, and a shot that also
								   // hit either of them does not kill this one.
								   ht0=hitfire(g, ZallaRen.zx, ZallaRen.en01, x, y, enamyx0[0], enamyy0[0]);
								   if(firing==1&&ht0==true&&ht2==false&&ht3==false)
								   {
									   enamyd[0]=2;
									   enamyddt[0]=0;
									   ht0=false;
									   
									   killed++;	
				                       }					
		                       	   			                             
		                           // After 50 frames standing, a 0-or-1 roll decides: 1 starts
		                           // shooting, 0 makes the slot idle again.
		                           if(egc[0]%50==0)
		                           {
		                                   enamyd[0]=Math.abs(mRandom.nextInt()%2);
		                                   if(enamyd[0]==1)
		                                   {enamydt[0]=1;}
		                                   egc[0]=0;
		                           }	
		                       }							
		                       break;
		                       case 1:// shooting
		                       {	                      
		                    	   g.drawBitmap(ZallaRen.en01, enamyx1[0], enamyy1[0], paint);   	    						   
		    				       ht0=hitfire(g, ZallaRen.zx, ZallaRen.en01, x, y, enamyx1[0], enamyy1[0]);
								   if(firing==1&&ht0==true&&ht2==false&&ht3==false)
								   {
									   enamyd[0]=2;
									   enamyddt[0]=0;
									   ht0=false;
									   
									   killed++;	
				                       }	
		                          
		                           // While shooting, every second frame draws the muzzle flash and
		                           // adds one damage, and after 10 frames the enemy goes back to
		                           // standing. A full burst, egc 1 to 10, costs 5 damage.
		                           if(egc[0]%2==0)
		                           {
		                               g.drawBitmap(ZallaRen.efire1, efirex[0], efirey[0], paint);
		        		           damage++;		
		                           }	
		                           if(egc[0]%10==0)
		                           {
		                                   enamydt[0]=0;
		                                   egc[0]=0;
		                           }	
		                       }							
	                           break;
		                       }	
		               break;
		                       
	                   case 1:
	                	   egc[1]++;
		                   switch(enamydt[1])
		                   {
		                   case 0:// standing
		                   {	
		                	   // Slot 1 uses the en11 image in levels 1 and 3 and en01 in level 2,
		                	   // where it also stands for 25 frames instead of 45.
		                	   switch(levelgame)
		                      {
		                      case 1:
		                      case 3:
		                       	   g.drawBitmap(ZallaRen.en11, enamyx0[1], enamyy0[1], paint);
		                       
								   ht1=hitfire(g, ZallaRen.zx, ZallaRen.en11, x, y, enamyx0[1], enamyy0[1]);
									if(firing==1&&ht1==true)
									{
										enamyd[1]=2;
										enamyddt[1]=0;
										ht1=false;
										
										killed++;	
					                 }
									
		                           if(egc[1]%45==0)
		                           {
		                                   enamyd[1]=Math.abs(mRandom.nextInt()%2);
		                                   if(enamyd[1]==1)
		                                   {enamydt[1]=1;}
		                                   egc[1]=0;
		                           }	                               
		                           break;
		                      case 2:
			                       	   g.drawBitmap(ZallaRen.en01, enamyx0[1], enamyy0[1], paint);
			                       
									   ht1=hitfire(g, ZallaRen.zx, ZallaRen.en01, x, y, enamyx0[1], enamyy0[1]);
									if(firing==1&&ht1==true)            
									{
										enamyd[1]=2;
										enamyddt[1]=0;
										ht1=false;
										
										killed++;	
					                      }
									
		                           if(egc[1]%25==0)
		                           {
		                                   enamyd[1]=Math.abs(mRandom.nextInt()%2);
		                                   if(enamyd[1]==1)
		                                   {enamydt[1]=1;}
		                                   egc[1]=0;
		                           }	                               
		                           break;  
		                      }
		                   }							
		                   break;  
		                   case 1:// shooting
		                   {	
		                	   switch(levelgame)
			                      {
			                      case 1:
			                      case 3:	                      
			                    	   g.drawBitmap(ZallaRen.en11, enamyx1[1], enamyy1[1], paint);
			                       
									   ht1=hitfire(g, ZallaRen.zx, ZallaRen.en11, x, y, enamyx0[1],enamyy0[1]);
			                       
									if(firing==1&&ht1==true)            
									{
										enamyd[1]=2;
										enamyddt[1]=0;
										ht1=false;
										
										killed++;	
					                      }
			                           	   if(egc[1]%2==0)
			                               {
			                               	g.drawBitmap(ZallaRen.efire1, efirex[1], efirey[1], paint);//shoot
		        		            	   damage++;		
			                               }
			                           	  
			                           if(egc[1]%10==0)
			                           {
			                                   enamydt[1]=0;
			                                   egc[1]=0;
			                           }			                          
			                           break;
			                      case 2:
			                    	   g.drawBitmap(ZallaRen.en01, enamyx1[1], enamyy1[1], paint);
			                       
									   ht1=hitfire(g, ZallaRen.zx, ZallaRen.en11, x, y, enamyx0[1],enamyy0[1]);
			                       
									if(firing==1&&ht1==true)
									{
										enamyd[1]=2; // kill
										enamyddt[1]=0;
										ht1=false;
										
										killed++;	
					                      }
			                           	   if(egc[1]%2==0)
			                               {
			                               	g.drawBitmap(ZallaRen.efire1, efirex[1], efirey[1], paint);//shoot
		        		            	   damage++;		
			                               }
			                           	  
			                           if(egc[1]%10==0)
			                           {
			                                   enamydt[1]=0;
			                                   egc[1]=0;
			                           }			                          
			                           break;
			                      }

		                   }							
		                   break;	                 
		                   }
		                   break;
		                   case 2:
		                	   egc[2]++;
		                       switch(enamydt[2])
		                       {
		                       case 0:// standing
		                    	   g.drawBitmap( ZallaRen.en21, enamyx0[2], enamyy0[2], paint);
	                         
								   ht2=hitfire(g, ZallaRen.zx, ZallaRen.en21, x, y, enamyx0[2], enamyy0[2]);
	                       	
							    // Slot 2 is spared while slot 4's flag, still holding the previous
							    // frame's test, shows a hit.
							    if(firing==1&&ht2==true&&ht4==false)
								{
									enamyd[2]=2;
									enamyddt[2]=0;
									ht2=false;
									
									killed++;	
				                    }
							 
		                           if(egc[2]%55==0)
		                           {
		                                   enamyd[2]=Math.abs(mRandom.nextInt()%2);
		                                   if(enamyd[2]==1)
		                                   {  enamydt[2]=1;                                           
		                                   }
		                                   egc[2]=0;
		                           }
		                           break;
		                       case 1:// shooting
		                    	   g.drawBitmap(ZallaRen.en22, enamyx1[2], enamyy1[2], paint);
	                         
								   ht2=hitfire(g, ZallaRen.zx, ZallaRen.en22, x, y, enamyx1[2], enamyy1[2]);
								   
							   if(firing==1&&ht2==true&&ht4==false)
								{
									enamyd[2]=2;
									enamyddt[2]=0;
									ht2=false;
									
									killed++;	
				                      }
							        									   
								   // Slots 2 and 3 fire every fourth frame over 14 frames, at egc
								   // 4, 8 and 12, so a burst costs 3 damage.
								   if(egc[2]%4==0)
	                               {
	                               	g.drawBitmap(ZallaRen.efire2, efirex[2], efirey[2], paint);//shoot
        		            	   damage++;		
	                               }                       	
	                           if(egc[2]%14==0)
	                           {
	                                   enamydt[2]=0;
	                                   egc[2]=0;
	                           }
		                       break;
		                       }
		                   							
		                   break;
		                   case 3:
		                	   egc[3]++;
		                       switch(enamydt[3])
		                       {
		                       case 0:// standing
		                       
	                         // Slot 3 draws from en31 and en32, which each level set-up loads.
	                         g.drawBitmap(en31, enamyx0[3], enamyy0[3], paint);
	                         
							    ht3=hitfire(g, ZallaRen.zx, en31, x, y, enamyx0[3], enamyy0[3]);
							    if(firing==1&&ht3==true)    
								{
									enamyd[3]=2;
									enamyddt[3]=0;
									ht3=false;
									
									killed++;	
				                      }
		                   		
		                           if(egc[3]%50==0)
		                           {
		                                   enamyd[3]=Math.abs(mRandom.nextInt()%2);
		                                   if(enamyd[3]==1)
		                                   {enamydt[3]=1;}
		                                   egc[3]=0;
		                           }	                         
		                           break;
		                           
		                       case 1:// shooting
		                    	   g.drawBitmap(en32,enamyx1[3], enamyy1[3], paint);
				                       
								   ht3=hitfire(g, ZallaRen.zx, en32, x, y, enamyx1[3], enamyy1[3]);
								   if(firing==1&&ht3==true)
								{
									enamyd[3]=2;
									enamyddt[3]=0;
									ht3=false;
									
									killed++;	
				                      }
	                           
		                           if(egc[3]%4==0)
		                           {
		                           	g.drawBitmap(ZallaRen.efire2, efirex[3], efirey[3], paint);
		        		           damage++;		
		                           }
		                           
		                           if(egc[3]%14==0)
		                           {
		                                   enamydt[3]=0;
		                                   egc[3]=0;
		                           }
		                           break;
		                       }
		                   							
		                   break;
		                   case 4:// walking enemy with shadow
		                	   egc[4]++;
		                       // In levels 1 to 3 the walker moves through steps 0 to 3 on every
		                       // third gc frame. It is drawn 0, 15 and 25 pixels right of its
		                       // start and then stands at the shooting position (step 3). After 20
		                       // of its own frames there it shoots (step 4), firing every third
		                       // frame, and returns to step 3 after 12 frames, so a burst costs 4
		                       // damage. It never leaves by itself; only a kill frees the slot.
		                       if(levelgame<4)
	                        {
			                       if(gc%3==0){ if(enamydt[4]<3){enamydt[4]++;}}  // animation 
			                       
		                       switch(enamydt[4])
		                       {
	                        case 0:
						    	g.drawBitmap( ZallaRen.shd2, enamyx0[4]+ZallaRen.en41.getWidth()/2-ZallaRen.shd2.getWidth()/2, enamyy0[4]+ZallaRen.en41.getHeight()-ZallaRen.shd2.getHeight()/2, paint);
						    	g.drawBitmap( ZallaRen.en41, enamyx0[4], enamyy0[4], paint);
						    	ht4=hitfire(g, ZallaRen.zx, ZallaRen.en41, x, y, enamyx0[4], enamyy0[4]);	
						    	// Slot 4 is spared while slot 5's flag, still holding the previous
						    	// frame's test, shows a hit.
						    	if(firing==1&&ht4==true&&ht5==false)
								{
								enamyd[4]=2;
								enamyddt[4]=0;
								ht4=false;
								
								killed++;	
			                    } 	
		                       break;		                       
		                       case 1:
						    	g.drawBitmap( ZallaRen.shd2, enamyx0[4]+ZallaRen.en42.getWidth()/2-ZallaRen.shd2.getWidth()/2, enamyy0[4]+ZallaRen.en42.getHeight()-ZallaRen.shd2.getHeight()/2, paint);
						    	g.drawBitmap( ZallaRen.en42, enamyx0[4]+15, enamyy0[4], paint);
						    	ht4=hitfire(g, ZallaRen.zx, ZallaRen.en42, x, y, enamyx0[4]+15, enamyy0[4]);	
						    	if(firing==1&&ht4==true&&ht5==false)
								{
								enamyd[4]=2;
								enamyddt[4]=0;
								ht4=false;
								
								killed++;	
			                    }
						    	break;
						    		
		                       case 2:
							    	g.drawBitmap( ZallaRen.shd2, enamyx0[4]+ZallaRen.en41.getWidth()/2+25-ZallaRen.shd2.getWidth()/2, enamyy0[4]+ZallaRen.en41.getHeight()-ZallaRen.shd2.getHeight()/2, paint);
							    	g.drawBitmap( ZallaRen.en41, enamyx0[4]+25, enamyy0[4], paint);
							    	ht4=hitfire(g, ZallaRen.zx, ZallaRen.en41, x, y, enamyx0[4]+25, enamyy0[4]);	
							    	if(firing==1&&ht4==true&&ht5==false)
									{
									enamyd[4]=2;
									enamyddt[4]=0;
									ht4=false;
									
									killed++;	
				                    }
							    	break;
							    	
		                       case 3:
							    	g.drawBitmap( ZallaRen.shd2, enamyx1[4]+ZallaRen.en43.getWidth()/2-ZallaRen.shd2.getWidth()/2, enamyy1[4]+ZallaRen.en43.getHeight()-ZallaRen.shd2.getHeight()/2, paint);
							    	g.drawBitmap( ZallaRen.en43, enamyx1[4], enamyy1[4], paint);
							    	ht4=hitfire(g, ZallaRen.zx, ZallaRen.en43, x, y, enamyx1[4], enamyy1[4]);	
							    	if(firing==1&&ht4==true&&ht5==false)
									{
									enamyd[4]=2;
									enamyddt[4]=0;
									ht4=false;
									killed++;	
				                    }		
							    	                          
		                           if(egc[4]%20==0)
		                           {
		                                   enamyd[4]=1;
		                                   if(enamyd[4]==1)
		                                   {enamydt[4]=4;}
		                                   egc[4]=0;
		                           }	
							    	break;		                       
							    	
		                       case 4:
							    	g.drawBitmap( ZallaRen.shd2, enamyx1[4]+ZallaRen.en43.getWidth()/2-ZallaRen.shd2.getWidth()/2, enamyy1[4]+ZallaRen.en43.getHeight()-ZallaRen.shd2.getHeight()/2, paint);
							    	g.drawBitmap( ZallaRen.en43, enamyx1[4], enamyy1[4], paint);
							    	ht4=hitfire(g, ZallaRen.zx, ZallaRen.en43, x, y, enamyx1[4], enamyy1[4]);	
							    	if(firing==1&&ht4==true&&ht5==false)
									{
									enamyd[4]=2;
									enamyddt[4]=0;
									ht4=false;
									
									killed++;	
				                    }
							    	if(egc[4]%3==0)
		                           {	
		                           	g.drawBitmap(ZallaRen.efire1, efirex[4], efirey[4],paint); 
		        		           damage++;  		
		                           }							    		                          
		                           if(egc[4]%12==0)
		                           {
		                                   enamydt[4]=3;
		                                   egc[4]=0;
		                           }		                           
							    	break;    
		                       }		                   
	                        }
	                        else // level 4
	                        {
			                  // Level-4 walker: the same pattern, with steps 0 to 4 spaced 22
			                  // pixels apart (0 to 88). It stands at step 5 for 10 frames and
			                  // shoots in step 6.
			                  if(gc%3==0){ if(enamydt[4]<5){enamydt[4]++;}}  // animation 
				                       
			                       switch(enamydt[4])
			                       {
		                        case 0:
							    	g.drawBitmap( ZallaRen.shd2, enamyx0[4]+ZallaRen.en41.getWidth()/2-ZallaRen.shd2.getWidth()/2, enamyy0[4]+ZallaRen.en41.getHeight()-ZallaRen.shd2.getHeight()/2, paint);
							    	g.drawBitmap( ZallaRen.en41, enamyx0[4], enamyy0[4], paint);
							    	ht4=hitfire(g, ZallaRen.zx, ZallaRen.en41, x, y, enamyx0[4], enamyy0[4]);	
							    	if(firing==1&&ht4==true&&ht5==false)
									{
									enamyd[4]=2;
									enamyddt[4]=0;
									ht4=false;
									
									killed++;	
				                    } 	
			                       break;			                       

			                       case 1:
								    	g.drawBitmap( ZallaRen.shd2, enamyx0[4]+ZallaRen.en42.getWidth()/2+22-ZallaRen.shd2.getWidth()/2, enamyy0[4]+ZallaRen.en42.getHeight()-ZallaRen.shd2.getHeight()/2, paint);
								    	g.drawBitmap( ZallaRen.en42, enamyx0[4]+22, enamyy0[4], paint);
								    	ht4=hitfire(g, ZallaRen.zx, ZallaRen.en42, x, y, enamyx0[4]+22, enamyy0[4]);	
								    	if(firing==1&&ht4==true&&ht5==false)
										{
										enamyd[4]=2;
										enamyddt[4]=0;
										ht4=false;
										
										killed++;	
					                    }
								    	break;  

			                       case 2:
								    	g.drawBitmap( ZallaRen.shd2, enamyx0[4]+ZallaRen.en41.getWidth()/2+44-ZallaRen.shd2.getWidth()/2, enamyy0[4]+ZallaRen.en41.getHeight()-ZallaRen.shd2.getHeight()/2, paint);
								    	g.drawBitmap( ZallaRen.en41, enamyx0[4]+44, enamyy0[4], paint);
								    	ht4=hitfire(g, ZallaRen.zx, ZallaRen.en41, x, y, enamyx0[4]+44, enamyy0[4]);	
								    	if(firing==1&&ht4==true&&ht5==false)
										{
										enamyd[4]=2;
										enamyddt[4]=0;
										ht4=false;
										
										killed++;	
					                    }
								    	break;
			                       case 3:
								    	g.drawBitmap( ZallaRen.shd2, enamyx0[4]+ZallaRen.en42.getWidth()/2+66-ZallaRen.shd2.getWidth()/2, enamyy0[4]+ZallaRen.en42.getHeight()-ZallaRen.shd2.getHeight()/2, paint);
								    	g.drawBitmap( ZallaRen.en42, enamyx0[4]+66, enamyy0[4], paint);
								    	ht4=hitfire(g, ZallaRen.zx, ZallaRen.en42, x, y, enamyx0[4]+66, enamyy0[4]);	
								    	if(firing==1&&ht4==true&&ht5==false)
										{
										enamyd[4]=2;
										enamyddt[4]=0;
										ht4=false;
										
										killed++;	
					                    }
								    	break;
								    	
			                       case 4:
								    	g.drawBitmap( ZallaRen.shd2, enamyx0[4]+ZallaRen.en41.getWidth()/2+88-ZallaRen.shd2.getWidth()/2, enamyy0[4]+ZallaRen.en41.getHeight()-ZallaRen.shd2.getHeight()/2, paint);
								    	g.drawBitmap( ZallaRen.en41, enamyx0[4]+88, enamyy0[4], paint);
								    	ht4=hitfire(g, ZallaRen.zx, ZallaRen.en42, x, y, enamyx0[4]+88, enamyy0[4]);	
								    	if(firing==1&&ht4==true&&ht5==false)
										{
										enamyd[4]=2;
										enamyddt[4]=0;
										ht4=false;
										
										killed++;	
					                    }		
								    	break;		                       
								    	
			                       case 5:
								    	g.drawBitmap( ZallaRen.shd2, enamyx1[4]+ZallaRen.en43.getWidth()/2-ZallaRen.shd2.getWidth()/2, enamyy1[4]+ZallaRen.en43.getHeight()-ZallaRen.shd2.getHeight()/2, paint);
								    	g.drawBitmap( ZallaRen.en43, enamyx1[4], enamyy1[4], paint);
								    	ht4=hitfire(g, ZallaRen.zx, ZallaRen.en43, x, y, enamyx1[4], enamyy1[4]);	
								    	if(firing==1&&ht4==true&&ht5==false)
										{
										enamyd[4]=2;
										enamyddt[4]=0;
										ht4=false;
										
										killed++;	
					                    }
								    	                          
			                           if(egc[4]%10==0)
			                           {
			                                   enamyd[4]=1;
			                                   if(enamyd[4]==1)
			                                   {enamydt[4]=6;}
			                                   egc[4]=0;
			                           }	
								    	break;   
								    	
			                       case 6:
								    	g.drawBitmap( ZallaRen.shd2, enamyx1[4]+ZallaRen.en43.getWidth()/2-ZallaRen.shd2.getWidth()/2, enamyy1[4]+ZallaRen.en43.getHeight()-ZallaRen.shd2.getHeight()/2, paint);
								    	g.drawBitmap( ZallaRen.en43, enamyx1[4], enamyy1[4], paint);
								    	ht4=hitfire(g, ZallaRen.zx, ZallaRen.en43, x, y, enamyx1[4], enamyy1[4]);	
								    	if(firing==1&&ht4==true&&ht5==false)
										{
										enamyd[4]=2;
										enamyddt[4]=0;
										ht4=false;
										
										killed++;	
					                    }	
								    	if(egc[4]%3==0)
			                               {	
			                            	   g.drawBitmap(ZallaRen.efire1, efirex[4], efirey[4], paint); 
			        		           damage++;
			                           }	
								    	                          
			                           if(egc[4]%12==0)
			                           {
			                                   enamydt[4]=5;
			                                   egc[4]=0;
			                           }
								    	break;
			                       }
	                        }
				    	break;
		                   case 5:
		                	   egc[5]++;
		                	   switch(enamydt[5])
			                   {
			                   case 0:// standing
			                	   // Slot 5 draws from en51 and en52, which newgame and the later
			                	   // set-ups load from different images.
			                	   g.drawBitmap(en51, enamyx0[5], enamyy0[5], paint);
		                         
							    	ht5=hitfire(g, ZallaRen.zx, en51, x, y, enamyx0[5], enamyy0[5]);
									
							    	if(firing==1&&ht5==true)            
									{
										enamyd[5]=2;// fall
										enamyddt[5]=0;
										ht5=false;
										
										killed++;	
						                      }
							    	
		                           if(egc[5]%45==0)
		                           {
		                                   enamyd[5]=Math.abs(mRandom.nextInt()%2);
		                                   if(enamyd[5]==1)
		                                   {enamydt[5]=1;}
		                                   egc[5]=0;
		                           }	                               
		                           break; 
		                           
			                   case 1:// shooting
			                       	   g.drawBitmap(en52, enamyx1[5], enamyy1[5], paint);
			                       
									   ht5=hitfire(g, ZallaRen.zx, en52, x, y, enamyx1[5], enamyy1[5]);
			                       
									if(firing==1&&ht5==true)            
									{
										enamyd[5]=2;
										enamyddt[5]=0;
										ht5=false;
										
										killed++;	
				                      		}
			                           
			                           // Fires every fourth frame over 14 frames, so a burst costs
			                           // 3 damage.
			                           if(egc[5]%4==0)
			                               {
			                               	g.drawBitmap(ZallaRen.efire1, efirex[5], efirey[5], paint); 
			        		           damage++;
			                           }
			                           
			                           if(egc[5]%14==0)
			                           {
			                                   enamydt[5]=0;
			                                   egc[5]=0;
			                           }
			                           break;   
			                   }
                               
				    	break;
                        }					   
                   }

               
                   else if(enamyd[i]==2)// dying enemy
                   {   
			    	   // Death frames are timed with the shared gc, not the slot's egc, so each
			    	   // phase lasts 1 to 5 frames depending on where gc stands. Slots 0 and 1
			    	   // have one phase. Slots 2 to 5 show a first image until gc is a multiple of
			    	   // 3, then a second until it is a multiple of 5. After that the slot is idle
			    	   // with its counters cleared.
			    	   switch(i)
	                   {
	                   case 0:
	                   {
	                	   switch(enamyddt[0])
		                   {
	                   case 0:	
		                   {	
	                        	g.drawBitmap(ZallaRen.en0d, enamyx0[0]-4, enamyy0[0]+12, paint);
						   g.drawBitmap(ZallaRen.blood1, enamyx0[0]+2, enamyy0[0]-5, paint);	        	
				                         	              
                           if(gc%5==0)
                           {
                                   enamyd[0]=0;
                                   enamydt[0]=0;
                                   egc[0]=0;
                           }	                      
	                       }							
	                       break;
		                   }	
	                   }
	                       break; 
	                   case 1:
	                   {
	                	   switch(enamyddt[1])
	                	   {
	                	   case 0:
		                       {		
			                	   switch(levelgame)
			                	   {
			                	   	case 1:
			                	   	case 3:
			                        g.drawBitmap(ZallaRen.en1d, enamyx0[1]-13, enamyy0[1]+2, paint);
			                        g.drawBitmap(ZallaRen.blood2, enamyx0[1]+5-13, enamyy0[1]+2-2, paint);	                      
			                        if(gc%5==0)
			                        {
			                        	enamyd[1]=0;
			                        	enamydt[1]=0;
			                        	egc[1]=0;
			                        }	                      
			                        break;
			                	   	case 2:
				                        g.drawBitmap(ZallaRen.en0d, enamyx0[1]-4, enamyy0[1]+12, paint);
				                        g.drawBitmap(ZallaRen.blood2, enamyx0[1]+2, enamyy0[1]-5, paint);	                      
				                        if(gc%5==0)
				                        {
				                        	enamyd[1]=0;
				                        	enamydt[1]=0;
				                        	egc[1]=0;
				                        }	                      
				                        break;
			                	   }
		                       }							
		                   break;
	                	   }		
	                   }
	                   break;
	                   
	                   case 2:
	                   {
	                	   switch(enamyddt[2]) 
	                	   {
	                	   case 0:
	                	   case 3:
		                       {	                        
		                	   	g.drawBitmap(ZallaRen.en2d1, enamyx0[2], enamyy0[2]+38, paint);
		                	   	g.drawBitmap(ZallaRen.blood2, enamyx0[2]+8, enamyy0[2]+38, paint);
		                	   	if(gc%3==0)
		                           {
		                           	enamyddt[2]=1;
		                           }
		                       }							
		                   break;
	                       case 1:
	                       {
	                    	   g.drawBitmap(ZallaRen.en2d2, enamyx0[2], enamyy0[2]+70, paint);
	                    		                              
	                           if(gc%5==0)
	                           {
	                                   enamyd[2]=0;
	                                   enamydt[2]=0;
	                                   egc[2]=0;
	                           }
	                       }
	                       break;
	                	   }		
	                   }
	                       break;
	                   case 3:
	                   {
		                   switch(enamyddt[3])
		                   {
		                   case 0:
		                       {	                        	
			                     g.drawBitmap(ZallaRen.en2d1, enamyx0[3]-16, enamyy0[3]+38, paint);
							  g.drawBitmap(ZallaRen.blood2, enamyx0[3]-9, enamyy0[3]+38, paint);
							  if(gc%3==0)
	                          {
	                          	enamyddt[3]=1;
	                          }	                          	
		                       }							
		                   break;
		                   
		                   case 1:
		                   {
		                	   g.drawBitmap(ZallaRen.en2d2, enamyx0[3]-15, enamyy0[3]+70, paint);
		                		                              
		                           if(gc%5==0)
		                           {
		                                   enamyd[3]=0;
		                                   enamydt[3]=0;
		                                   egc[3]=0;
		                           }
		                   }
		                   break;
		                   }		
	                   }
	                   break;
	                   
	                  case 4:
	                  {  
	                	  switch(enamyddt[4])
		                   {
	                     case 0:
	                     // The walker's body is drawn at the walk step it had reached when hit,
	                     // using the same offsets as the walking branch.
	                     if(levelgame<4)
                         {                 	 
						    switch (enamydt[4])
						    {  
						    	case 0:
							    	g.drawBitmap( ZallaRen.en4d1, enamyx0[4], enamyy0[4]+8, paint);
							    	g.drawBitmap(ZallaRen.blood1, enamyx0[4]+6, enamyy0[4]+8, paint);
							   break;
							   
						    	case 1:
							    	g.drawBitmap( ZallaRen.en4d1, enamyx0[4]+15, enamyy0[4], paint);
							    	g.drawBitmap(ZallaRen.blood1, enamyx0[4]+6+15, enamyy0[4], paint);
							    	break;
								
								   case 2:
						    	g.drawBitmap( ZallaRen.en4d1, enamyx0[4]+25, enamyy0[4]+8, paint);
								   g.drawBitmap(ZallaRen.blood1, enamyx0[4]+6+25, enamyy0[4]+8, paint);
								   break;
								   
					           case 3:
					           case 4:
							    	g.drawBitmap( ZallaRen.en4d1, enamyx1[4], enamyy1[4], paint);
							    	g.drawBitmap(ZallaRen.blood1, enamyx1[4]+6, enamyy1[4], paint);
							    	break;
						    }
                        }
	                        
	                        else// level 4
	                        { 
						    switch (enamydt[4])
						    {  
						    	case 0:
							    	g.drawBitmap( ZallaRen.en4d1, enamyx0[4], enamyy0[4]+8, paint);
							    	g.drawBitmap(ZallaRen.blood1, enamyx0[4]+6, enamyy0[4]+8, paint);
							   break;
								  
						     case 1:
								    	g.drawBitmap( ZallaRen.en4d1, enamyx0[4]+22, enamyy0[4], paint);
								    	g.drawBitmap(ZallaRen.blood1, enamyx0[4]+6+22, enamyy0[4], paint);
								   break;
								   
						    	case 2:
								    	g.drawBitmap( ZallaRen.en4d1, enamyx0[4]+44, enamyy0[4]+8, paint);
								    	g.drawBitmap(ZallaRen.blood1, enamyx0[4]+6+44, enamyy0[4]+8, paint);
								   break;

						    	case 3:
								    	g.drawBitmap( ZallaRen.en4d1, enamyx0[4]+66, enamyy0[4]+8, paint);
								    	g.drawBitmap(ZallaRen.blood1, enamyx0[4]+6+66, enamyy0[4]+8, paint);
								   break;

						    	case 4:
								    	g.drawBitmap( ZallaRen.en4d1, enamyx0[4]+88, enamyy0[4]+8, paint);
								    	g.drawBitmap(ZallaRen.blood1, enamyx0[4]+6+88, enamyy0[4]+8, paint);
								   break;
								   
					           case 5:
					           case 6:
							    	g.drawBitmap( ZallaRen.en4d1, enamyx1[4], enamyy1[4], paint);
							    	g.drawBitmap(ZallaRen.blood1, enamyx1[4]+6, enamyy1[4], paint);
							    	break;	
						    }
	                        }
 
						   if(gc%3==0)
                         {
                         	enamyddt[4]=1;
                         }	
	                     break;
	                   case 1:
	                   {
	                	   if(levelgame<4)
                        { 
							   switch (enamydt[4])
							   {  
							   case 0:						    	
							    	g.drawBitmap( ZallaRen.en4d2, enamyx0[4]+15, enamyy0[4]+24, paint);				    	
								   break;
								 
							   case 1:
							    	g.drawBitmap( ZallaRen.en4d2, enamyx0[4]+15, enamyy0[4]+16, paint);							    	
							    	break;
							    	
							   case 2:
		                	   case 3:
			                   case 4:
						    	g.drawBitmap( ZallaRen.en4d2, enamyx1[4], enamyy1[4]+16, paint);
								   break;
							   }
                        }
						   else //level 4
						   {
							   switch (enamydt[4])
							   {  
							   case 0:						    	
							    	g.drawBitmap( ZallaRen.en4d2, enamyx0[4], enamyy0[4]+24, paint);				    	
								   break;
								 
							   case 1:
							    	g.drawBitmap( ZallaRen.en4d2, enamyx0[4]+22, enamyy0[4]+16, paint);							    	
							    	break;

							   case 2:
							    	g.drawBitmap( ZallaRen.en4d2, enamyx0[4]+44, enamyy0[4]+24, paint);				    	
								   break;

							   case 3:
							    	g.drawBitmap( ZallaRen.en4d2, enamyx0[4]+66, enamyy0[4]+24, paint);				    	
								   break;

							   case 4:
							    	g.drawBitmap( ZallaRen.en4d2, enamyx0[4]+88, enamyy0[4]+24, paint);				    	
								   break;

							   case 5:
			                   case 6:
						    	g.drawBitmap( ZallaRen.en4d2, enamyx1[4], enamyy1[4]+16, paint);
								   break;
							   }
						   }
							 
	                        if(gc%5==0)
	                        {
	                        	enamyd[4]=0;
	                        	enamydt[4]=0;
	                        	egc[4]=0;
	                        }	                      
	                   }
	                   break;
	                }			    
				    break;
	                  }
	                   case 5:
	                   {   
		               	switch(enamyddt[5])
		                   {
	                   case 0:	
		                   {	
	                        g.drawBitmap(en5d1, enamyx0[5], enamyy0[5]+22, paint);
						   g.drawBitmap(ZallaRen.blood2, enamyx0[5]+8, enamyy0[5]+25, paint);	        	
				                         	              
                           if(gc%3==0)
                           {
                           	enamyddt[5]=1;
                           }	                      
	                       }							
	                       break;
	                       
		                   case 1:
		                   {	                               	   
	                   		g.drawBitmap(en5d2, enamyx0[5], enamyy0[5]+53, paint);
	                           if(gc%5==0)
	                           {
	                                   enamyd[5]=0;
	                                   enamydt[5]=0;
	                                   egc[5]=0;
	                           }
		                   }
		                   break;		                   
		                   }		
	                   }
	                   break;
                   }
               }
    		}
               break;
               
    				case 5: // final level (end 0:in game, 1:falling)
    					// While end is 0 the target moves and shoots. A head shot sets end to 1;
    					// the target then falls and killed rises once gc reaches 10, so with pass
    					// at 1 the level ends 9 frames after the hit.
    					switch (end)
    					{
    						case 0:
    							// sl is the attack cycle. In 0 the target is still or walking. In
    							// 1 the head image slides 14 pixels left, one pixel every second
    							// frame. In 2 it holds for 20 frames while firing, and in 3 it
    							// slides back to the saved ehmx and returns to 0. Resetting gc at
    							// each phase change restarts the phase timers from 0.
    							switch (sl)
							    	{
									case 0:
										switch(mv)
										{
										case 0: // still, pick the next move
											g.drawBitmap(en31, mbx-2, mby+58, paint);
											// Picks a move from 1 to 5 every 20 frames: 1 starts
											// an attack at once, 2 and 4 walk right, 3 and 5 walk
											// left.
											if(gc%20==0)
												mv=Math.abs(mRandom.nextInt()%5)+1;	
											break;
										case 1: // start tracking
											g.drawBitmap(en31, mbx-2, mby+58, paint);
											ehmx = ehx;
											sl = 1;
											break;
										// Walking right: the leg frame toggles every 4 frames, and
										// all three x positions move 5 pixels every 8 frames until
										// mbx reaches 125, when the target turns left. Walking
										// left turns back at mbx 10. Every 40 frames the walk is
										// cut short by an attack, which saves the head x to return
										// to.
										case 2: // walk right
											switch(mft)
											{
											case 0:
												g.drawBitmap(en31, mbx-2, mby+58, paint);
												break;
											case 1:
												g.drawBitmap(en32, mbx, mby+58, paint);
												break;
											}
											if( mbx < 125 )
											{	
												if( gc % 4 == 0 )
													if( mft < 1 )
														mft++;
													else
														mft=0;
												
												if( gc % 8 == 0 )
												{
													mbx+=5;
													ehx+=5;
													mhx+=5;
												}
												
											}
											else
												mv = 3;
											
											if( gc % 40 == 0 )
											{
												ehmx = ehx;
												sl = 1;
											}	
											break;
											
										case 3: // walk left
											switch(mft)
											{
											case 0:
												g.drawBitmap(en31, mbx-2, mby+58, paint);
												break;
											case 1:
												g.drawBitmap(en32, mbx, mby+58, paint);
												break;											
											}
											if( mbx > 10 )
											{
												if( gc % 4 == 0 )
													if( mft < 1 )
														mft++;
													else
														mft=0;
												if( gc % 8 == 0 )
												{
													mbx-=5;
													ehx-=5;
													mhx-=5;
												}
											}
											else
												mv = 2;
											
											if( gc % 40 == 0 )
											{
												ehmx = ehx;
												sl = 1;
											}										
											break;
											
										case 4: // walk right
											switch(mft)
											{
											case 0:
												g.drawBitmap(en31, mbx-2, mby+58, paint);
												break;
											case 1:
												g.drawBitmap(en32, mbx, mby+58, paint);
												break;											
											}
											if( mbx < 125 )
											{	
												if( gc % 4 == 0 )
													if( mft < 1 )
														mft++;
													else
														mft=0;
												
												if( gc % 8 == 0 )
												{
													mbx+=5;
													ehx+=5;
													mhx+=5;
												}
												
											}
											else
												mv = 3;
											
											if( gc % 40 == 0 )
											{
												ehmx = ehx;
												sl = 1;
											}	
											break;
											
										case 5: // walk left
											switch(mft)
											{
											case 0:
												g.drawBitmap(en31, mbx-2, mby+58, paint);
												break;
											case 1:
												g.drawBitmap(en32, mbx, mby+58, paint);
												break;											
											}
											
											if( mbx > 10 )
											{
												if( gc % 4 == 0 )
													if( mft < 1 )
														mft++;
													else
														mft=0;
												if( gc % 8 == 0 )
												{
													mbx-=5;
													ehx-=5;
													mhx-=5;
												}
											}
											else
												mv = 2;
											
											if( gc % 40 == 0 )
											{
												ehmx = ehx;
												sl = 1;
											}										
											break;
										}
							    		break;

									case 1: // track
										g.drawBitmap(en31, mbx-2, mby+58, paint);
										mv=0;
                                    										
										if( ehx > ehmx - 14)
										{
											if(gc % 2 == 0 )
												ehx--;
										}
										else
										{
											gc = 0;
											sl = 2;
										}
										break;
									
									case 2: // fire
										g.drawBitmap(en31, mbx-2, mby+58, paint);
										if( gc % 20 == 0 )
										{
											gc = 0;
											sl = 3;
										}
										break;
									
									case 3: // return
										g.drawBitmap(en31, mbx-2, mby+58, paint);

										if( ehx < ehmx )
										{
											if( gc % 2 == 0 )
												ehx++;
										}
										else
										{
											gc = 0;
											mv = 0;
											sl = 0;
										}
										break;		
							    	}
    					    	// Drawn in this order after the attack logic, so the body covers
    					    	// the head image and the hostage head covers both.
    					    	g.drawBitmap(en51, ehx, ehy, paint);
	                        	g.drawBitmap(en5d1, mbx, mby, paint);
	                        	g.drawBitmap(en52, mhx, mhy, paint);

			    				// A head shot counts only if the hostage head and body flags are
			    				// clear; here they still hold the previous frame's tests. Setting
			    				// gc to 1 starts the falling timer.
			    				ht0=hitfire5(g, ZallaRen.zx, en51, x, y, ehx, ehy);// enemy head hit
							   	if(firing==1&&ht0==true&&ht1==false&&ht2==false)
							   	{
							   		end=1;
							   		gc=1;  
							    }
							   	// Hitting the hostage's head or body switches to the hostage-hit
							   	// screen (levelchange 3), even in the same frame as a head shot.
							   	ht1=hitfire5(g, ZallaRen.zx, en52, x, y, mhx, mhy);// hostage head hit
							   	if(firing==1&&ht1==true)            
							   	{
							   		levelchange=3;  
							    }
							    ht2=hitfire5(g, ZallaRen.zx, en5d1, x, y, mbx, mby);// hostage body hit
							   	
							   	if(firing==1&&ht2==true)// fail	
							   	{
							   		levelchange=3;  
							       	}
							   	
							   	// Fire is drawn and 2 damage added every third frame of the firing
							   	// phase. gc starts at 0 there, so the phase fires at gc 0, 3, 6,
							   	// 9, 12, 15 and 18 and costs 14 damage.
							   	if(sl == 2&&gc % 3 ==0)
							   	{
							   		g.drawBitmap(ZallaRen.efire1, mbx+2-ZallaRen.efire1.getWidth()/2,mby+1-ZallaRen.efire1.getHeight()/2, paint);
	        		  				damage=damage+2;
							   	}
							   	break;
						case 1:	 //falling
                            g.drawBitmap(en5d2, mbx, mby, paint);
                             if(gc%10==0)              
                             {
                            	 killed++;  
                             }
                            break;
    					}
    					break;
    				}
                            
            // weapon
               if(firing==1)// shoot bullet
               {                	
                    // While firing, the sight is drawn 5 pixels higher with the muzzle flash,
                    // which gives one frame of recoil.
                    g.drawBitmap(ZallaRen.zx, x-ZallaRen.zx.getWidth()/2, y-5, paint);
                    // The gun follows the sight at a third of its vertical distance from the
                    // screen centre. A sight 60 pixels below centre puts the gun top at 745, or at
                    // 727 while firing.
                    g.drawBitmap(ZallaRen.fire, x+13-ZallaRen.fire.getWidth()/2, (y-h/2)/3+725-10-ZallaRen.fire.getHeight()/2, paint);
                 	g.drawBitmap(ZallaRen.gun, x+70-ZallaRen.gun.getWidth()/2, (y-h/2)/3+725-18, paint);
               }
               else
               {
            	   g.drawBitmap(ZallaRen.zx, x-ZallaRen.zx.getWidth()/2, y, paint);                                         
                   g.drawBitmap(ZallaRen.gun, x+70-ZallaRen.gun.getWidth()/2, (y-h/2)/3+725, paint);
               }       
                   //navibar
               
               	g.drawBitmap(ZallaRen.navigation, 0,592+th, paint);
            	    
                // Highlights the pad arrow for the held direction. Its positions include th, like
                // the touch areas.
                switch(dir)
                {
        		case 2:
        			g.drawBitmap(ZallaRen.nau, 83,603+th, paint);
        			break;
        		case 4:
        			g.drawBitmap(ZallaRen.nal, 10,679+th, paint);
					break;
        		case 6:
        			g.drawBitmap(ZallaRen.nar, 160,679+th, paint);
        			break;
        		case 8:
        			g.drawBitmap(ZallaRen.nad, 83,753+th, paint);
    				break;
                }   
                
                if(firing == 0)
				{
					g.drawBitmap(ZallaRen.bfire0, 60,653+th, paint);
				}				
				else
				{
					// Each shot releases the shot player and creates a new one from
					// R.raw.mshotsound, so every shot plays the sound from its start; errors are
					// ignored.
					if(midlet.sound==0)
					try
					{
						midlet.mshotsound.release();
						midlet.mshotsound= MediaPlayer.create(ZallaRen.context, R.raw.mshotsound);
						midlet.mshotsound.start();
					}
					catch(Exception e){}
	
					g.drawBitmap(ZallaRen.bfire1, 60,653+th, paint);
				}
                
                // Clearing firing after this frame's hit tests makes one press give exactly one
                // frame of hits.
                if(firing == 1)                                 
                {
                	int m = midlet.sound;
                	
                	{ 
                		firing=0;
					}
				}

        	    //panel
			    doSetColorRgb(0,0,0);
				// The band above y 104 is cleared to black and the panel is drawn over it,
				// covering anything drawn above the play field.
				fillRect(g, 0, 0, w, 104);
				
	    		g.drawBitmap(ZallaRen.panel, 0, 0, paint);
                
	    		if(levelgame<5)
	    		{
					// Kill count drawn as digit images, up to three digits; the final level leaves
					// it out.
					drawnumber(g, ZallaRen.n, killed, 60, 60, 15);
	    		}
					
	    		//damage
	    		setClip(g, 61, 20, (200-damage)*ZallaRen.imghealth.getWidth()/200, ZallaRen.imghealth.getHeight());
			    // The clip width is (200 − damage)/200 of the bar image: with damage 50 and a
			    // 180-pixel image, 135 pixels show. setClip saves the canvas, so restoreSetClip
			    // must follow before any other drawing.
			    g.drawBitmap(ZallaRen.imghealth, 61, 20, paint);
			    
				restoreSetClip(g);
                
                // When paused only the play button is drawn. The timer sends no new frames, so
                // this image stays until the next forced redraw.
                switch(paused)
                {
                case 0:
                	g.drawBitmap(ZallaRen.btn_back0, 355, 5, paint);
                	
                	g.drawBitmap(ZallaRen.btn_pause0, 415, 5, paint);
                	break;
                case 1:
                	g.drawBitmap(ZallaRen.btn_play0, 415, 5, paint);
                	break;
                }
            
            // Level passed. It adds the level score, writes the total into the fifth top-score
            // slot if it beats that entry, re-sorts and saves the five as a "|"-joined string, and
            // raises the saved progress. For example, finishing level 2 with pastlevel "2" gives
            // max(3, 2) = 3; finishing level 4 gives min(4, 5) = 4, so progress never exceeds 4.
            if( killed >= pass )
            {
				getscore();
				if(score>Integer.parseInt(midlet.topscore1[4]))// new top score
				{
					midlet.topscore1[4]=""+score;
					
					Sorting1();
					
					String str = midlet.topscore1[0]+"|"+midlet.topscore1[1]+"|"+midlet.topscore1[2]+"|"+midlet.topscore1[3]+"|"+midlet.topscore1[4];
					
					midlet.SaveGamedata1(str);
				}

				midlet.pastlevel=""+Math.min(4,Math.max(levelgame+1,Integer.parseInt(midlet.pastlevel)));
				midlet.SaveGamepastlevel(midlet.pastlevel);
				levelchange=1;
			}
            
            // A loss also scores the level, without the time bonus, since damage is at least 200.
            if( damage >= 200 )
            {
            	getscore();
            	lose();
			}
            
            break;
            
            case 1: // level complete
            	// Finishing level 4 sets up the final level at once and keeps playing (levelchange
            	// 0), with no scorecard. Other levels show their scorecard and wait for input.
            	if(levelgame==4)
            	{
				levelchangefunc55();
				levelgame=5;
				levelchange=0;
            	}
            	else
            		{
			    	g.drawBitmap(ZallaRen.menubgb, 0, 0, paint);	
					doSetColorRgb(255,255,255);
					paint.setTextAlign(Paint.Align.CENTER);
	        		g.drawText("Scorecard",midlet.w/2, 350, paint);
	        		g.drawText("Killed: "+killed,midlet.w/2, 400, paint);
	        		g.drawText("Time Bonus: "+time,midlet.w/2, 430, paint);
	        		g.drawText("Level Score: "+levelscore,midlet.w/2, 460, paint);
	        		g.drawText("Total Score: "+score,midlet.w/2, 490, paint);
            	}
            	
            break;
            
            case 2:// level briefing	
            	g.drawBitmap(ZallaRen.menubgb, 0, 0, paint);
            	   
				switch(levelgame)
				{
				case 1:
					g.drawBitmap(ZallaRen.btn_lv1b, w / 2-ZallaRen.btn_lv1b.getWidth()/2, 280, paint);
					break;
				case 2:
	                	g.drawBitmap(ZallaRen.btn_lv2b, w / 2-ZallaRen.btn_lv2b.getWidth()/2, 280, paint);
					break;
				case 3:
	            	g.drawBitmap(ZallaRen.btn_lv3b, w / 2-ZallaRen.btn_lv3b.getWidth()/2, 280, paint);
					break;					
				case 4:
					g.drawBitmap(ZallaRen.btn_lv4b, w / 2-ZallaRen.btn_lv4b.getWidth()/2, 280, paint);
					break;					
				} 
				
				// linesPerPage equals the line count, so everything fits on one page and drawstr
				// clamps page back to 1, even after the story screen has advanced it.
				drawstr(g, text, midlet.w/2, 450, text.length, 25, 1);
            break;  
            
            case 3: // game over
				g.drawBitmap(ZallaRen.menubgb, 0, 0, paint);	
    		g.drawText("You killed the ambassador!",midlet.w/2, 350, paint);
            break;
			}
			break;
		}	            
        
		if ( paused == 1 )
		{
			doSetColorRgb(0,0,0);
			paint.setTextAlign(Paint.Align.CENTER);
		}
	}
    
    /**
     * Draws num with one digit image per place, w pixels apart, for values from 0 to 999; any
     * other value draws nothing. Example: 47 draws n[4] at x and n[7] at x + w, and 305 draws
     * n[3], n[0] and n[5].
     */
    public void drawnumber(Canvas g,Bitmap[] n,int num,int x, int y, int w)
    {
    int n1,n2,n3;
	    if(num>=0&&num<=9)  
	    { 
	        n1=num; 
	        g.drawBitmap(n[n1], x, y, paint);
	    }
	    else if(num>=10&&num<=99)
	    {
	        n2=num/10;
	        n1=num-n2*10;
	        g.drawBitmap(n[n2], x, y, paint);
	        g.drawBitmap(n[n1], x+w, y, paint);
	    }
	    else if(num>=100&&num<=999)
	    {
	        n3=num/100;
	        n2=(num-n3*100)/10;
	        n1=num-n2*10-n3*100;
	        g.drawBitmap(n[n3], x, y, paint);
	        g.drawBitmap(n[n2], x+w, y, paint);
	        g.drawBitmap(n[n1], x+w*2, y, paint);
	    }
    }
    
    /**
     * Runnable that dogetscore() starts. Any exception from getScore sends the screen back to the
     * main menu.
     */
    class dogetscore implements Runnable 
	{
	     public dogetscore() 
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
	    		getScore();
	        } 
	        catch (Exception ex) 
	        {
	        	midlet.state = 2;
	        }
	    }
	}
	
	/**
	 * Runnable that dosubscore() starts. Any exception from subscore sends the screen back to the
	 * main menu.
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
	        	midlet.state = 2;//menu
	        }
	    }
	}

	  // bubble sort of the top scores, highest first
	  public void Sorting1()
	  {
	   // Sorts topscore1 in descending numeric order and stops after a pass with no swaps.
	   // Example: with 90, 70, 50, 30 and 60 written into the last slot, pass 1 swaps 30 and 60,
	   // pass 2 swaps 50 and 60, and pass 3 finds nothing, giving 90, 70, 60, 50, 30. Every entry
	   // must parse as an integer.
	   for(int i=0; i<midlet.topscore1.length; i++)
	   {
	    xh1=0;
	    for(int j=0; j<(midlet.topscore1.length)-i-1; j++)
	    {
	     if(Integer.parseInt(midlet.topscore1[j])<Integer.parseInt(midlet.topscore1[j+1]))
	     {
	   	tmp=midlet.topscore1[j];
	      	midlet.topscore1[j]=midlet.topscore1[j+1];
	     	midlet.topscore1[j+1]=tmp;
	     	xh1++;
	     }    
	    }
	    if(xh1==0)   break;
	   }
	  }
	  
	  /**
	   * Saves the canvas state and then clips to the rectangle given by x, y, width and height.
	   * Each call needs a matching restoreSetClip.
	   */
	  public static void setClip(Canvas c,int x,int y,int w,int h){
	 	  c.save();
	 	  c.clipRect(x, y, x+w, y+h);
	   }
	  public static void restoreSetClip(Canvas c){
	 	  c.restore();
	   }
	  
	  /**
	   * Sets the colour on the shared static Paint, where it stays in force for all later drawing
	   * until changed.
	   */
	  public static void doSetColorRgb(int r,int g,int b) {
	      paint.setColor(Color.rgb(r, g, b));
	  }
	  
	  /**
	   * Draws a filled rectangle from a width and height. It switches the shared Paint to FILL,
	   * and that style stays set for later calls.
	   */
	  public static void fillRect(Canvas c,int x,int y,int w,int h){
	 	 paint.setStyle(Paint.Style.FILL);
	 	 c.drawRect(x, y, x+w, y+h, paint);
	  }
	  /**
	   * Outline version of fillRect; it leaves the shared Paint in STROKE style.
	   */
	  public static void drawRect(Canvas c,int x,int y,int w,int h){
	 	 paint.setStyle(Paint.Style.STROKE);
	 	  c.drawRect(x, y, x+w, y+h, paint);
	  }
	  
	  /**
	   * Draws one page of lines, linesPerPage at a time, centred at x in white, lineSpace apart
	   * starting at y. It first sets strPages by rounding up (15 lines at 12 per page gives 2) and
	   * clamps page into 1..strPages. On page 2 of that example the loop starts at index 12 and
	   * stops after index 14 by pushing i out of range, so those three lines land at y, y + 25 and
	   * y + 50.
	   */
	  public void drawstr(Canvas g,String[] lines,int x,int y,int linesPerPage,int lineSpace,int anchor)
	  {
		  if(lines.length%linesPerPage==0)
		  {
		  strPages=lines.length/linesPerPage;	
		  }
		  
		  else
			  strPages=lines.length/linesPerPage+1;
		  
		  if(page<1)
		  {
			  page=1;
		  }
		  if(page>strPages)
		  {
			  page=strPages;
		  }
		  for(int i=page*linesPerPage-linesPerPage;i<page*linesPerPage;i++)
	        {
    			doSetColorRgb(255,255,255);
                paint.setTextAlign(Paint.Align.CENTER);
            	g.drawText(lines[i],x, y+lineSpace*(i-page*linesPerPage+linesPerPage), paint);
      
            	if(i==lines.length-1)
            	{
            		i=100;// stop after the last line
            	}
	        }
		  
		  if(page==1&&strPages!=1)
		  {
		  }	 
		  else if(page==strPages)
		  {
		  }         
	  }
}
