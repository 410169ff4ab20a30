/*
 * Runs a three-hat shell game as a MIDP canvas driven by one animation thread. That thread loops
 * about every 20 ms, turns key flags into state changes in processInput(), then repaints. paint()
 * both draws the current screen and advances a state machine held in m_iGameState, timing each
 * screen with m_lFrameTickDiff. keyPressed/keyReleased only set the pressed/released arrays, which
 * the animation thread reads. start() must run first, since it loads images and builds the
 * sprites, menu, profile and high scores that paint() and processInput() use.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All game state lives in this one object; the animation thread, the key callbacks and paint()
 * read and write its fields directly.
 */
class RabbitGuessCanvas extends Canvas implements CommandListener, Runnable {

	/**
	 * State codes for m_iGameState. paint() switches on them; states change through helpers such
	 * as newMenu, newGame, win and gameOver, and through the timer checks inside paint().
	 */
	private static final int GS_LOAD = 0;
	private static final int GS_LOGO = 1;
	private static final int GS_PRESENT = 2;
	private static final int GS_TITLE = 3;
	private static final int GS_MENU = 4;
	private static final int GS_LEVEL = 5;
	private static final int GS_PLAY = 6;
	private static final int GS_GAMEOVER = 7;
	private static final int GS_WIN = 8;
	private static final int GS_GAME_CONTROLS = 9;
	private static final int GS_CREDITS = 10;
	private static final int GS_HIGHSCORES = 11;
	private static final int GS_WINNER = 12;
	private static final int GS_LOSER = 13;

	/**
	 * Starts at GS_LOAD so the first paint shows the loading text; run() moves it to GS_LOGO.
	 */
	private int m_iGameState = GS_LOAD;

	/**
	 * Saved when star is pressed during a non-menu screen; menuDone(0) restores it to resume that
	 * screen.
	 */
	public int m_iResumeState = GS_LOAD;

	// virtual keys 这里是虚拟键盘事件
	public static final int VK_STAR = 0;
	/**
	 * Indices 0..6 into m_pressedKeys and m_releasedKeys, so both arrays need length 7.
	 */
	public static final int VK_POUND = 1;
	public static final int VK_LEFT = 2;
	public static final int VK_RIGHT = 3;
	public static final int VK_UP = 4;
	public static final int VK_DOWN = 5;
	public static final int VK_FIRE = 6;

	/**
	 * A pressed entry stays true while the key is held; a released entry latches true on release
	 * and stays set until a screen consumes it by clearing it.
	 */
	public boolean m_pressedKeys[] = new boolean[7];
	public boolean m_releasedKeys[] = new boolean[7];

	// midlet
	private final RabbitGuessMIDlet m_midlet;
	/**
	 * Used to switch to the profile screen from the title and to the help screen from the menu.
	 */
	private final Display m_display;

	// delta time
	private final byte FPS;
	/**
	 * Time of the last processed frame. The result methods reset it to now so the next delta is
	 * measured from the state change.
	 */
	private long m_oldFrameTick;
	/**
	 * volatile so that a null set by stop() on another thread is seen by the run loop, which exits
	 * when this no longer equals its own thread.
	 */
	private volatile Thread m_animationThread;
	/**
	 * Milliseconds since the previous frame; every timer in paint() and every hat update adds or
	 * consumes this value.
	 */
	private long m_lFrameTickDiff;
	/**
	 * Toggled by the pound key; while true, hats stop updating and the result-screen countdowns
	 * stop.
	 */
	private boolean m_bPaused;
	/**
	 * Edge detector for pound, so holding it toggles pause once instead of every frame.
	 */
	private boolean m_bPauseDone;

	// 图片
	public Image m_imgLogo; // 出现的第一张图
	public Image m_imgTitle; // 标题图
	public Image m_imgHat;
	public Image m_imgRabbit;
	public Image m_imgGuess;

	// fonts
	private Font m_fontTexts1;
	private Font m_fontTexts2;
	private Font m_fontTexts3;

	// random
	private Random m_rnd;

	// 初始游戏的一些时间
	private long m_lLogoTick = 0;
	/**
	 * Per-screen accumulators in milliseconds; each is compared with its threshold in paint() and
	 * reset to 0 when it fires.
	 */
	private long m_lLevelTick = 0;
	private long m_lWinTick = 0;
	private long m_lGameOverTick = 0;
	private long m_lPresentTick = 0;
	/**
	 * Shared by the title prompt and the pause message; the shown flag flips each time the tick
	 * passes 500 ms.
	 */
	private long m_lBlinkTick = 0;
	private boolean m_bBlinkShow = true;
	// 主菜单文字
	private String m_strMenuTexts[] = { TextResources.getString(TextResources.TEXTID_RESUME),
			TextResources.getString(TextResources.TEXTID_NEWGAME),
			TextResources.getString(TextResources.TEXTID_HIGHSCORES),
			TextResources.getString(TextResources.TEXTID_GAMECONTROLS),
			TextResources.getString(TextResources.TEXTID_HOWTOPLAY),
			TextResources.getString(TextResources.TEXTID_CREDITS),
			TextResources.getString(TextResources.TEXTID_QUIT) };
	/**
	 * Count handed to NvMenu; it must stay equal to the length of m_strMenuTexts.
	 */
	private static final int m_iNumMenuTexts = 7;

	// 菜单
	private NvMenu m_menu;

	// rolling credits 滚友的字母
	private int m_iCreditTextYPos;

	// high scores
	private NvHighScores m_highScores;

	//save records.
	private NvProfile m_profile;

	// win //给赢的状态设定一个boolean值
	private boolean m_bWin = false;

	// arena 初始化一些常量
	private static final int TARGET_W = 128;
	/**
	 * The play area is 128 x 100. Hat paths, slot positions and buttons are written in these local
	 * coordinates and then shifted by m_relX/m_relY.
	 */
	private static final int TARGET_H = 100;
	/**
	 * Reaching this level with a correct guess leads to win() and the credits.
	 */
	private static final int MAX_LEVELS = 100;
	/**
	 * Lives at the start of a game; also the maximum passed to the progress bar.
	 */
	private static final int MAX_LIVES = 3;

	public NvProgressbar m_progressBar;
	/**
	 * Built in local coordinates; initGame shifts it once into screen coordinates.
	 */
	public NvRectangle m_rArena = new NvRectangle(0, 0, TARGET_W, TARGET_H);

	/**
	 * Increased by one for each correct guess; reset only by newGame(1).
	 */
	public int m_iScore;
	private int m_iLevel;


	/**
	 * Edge flags for processGameInput; each is set on the first frame a key is seen held and
	 * cleared when it is released, so one press acts once.
	 */
	private static final int FLAG_KEY_LEFT = 0;
	private static final int FLAG_KEY_RIGHT = 1;
	private static final int FLAG_KEY_UP = 2;
	private static final int FLAG_KEY_DOWN = 3;
	private static final int FLAG_KEY_ACTION = 4;
	private static final int NUM_KEY_FLAGS = 5;

	private boolean m_bKeyPressedFlags[] = new boolean[ NUM_KEY_FLAGS ];

	//坐标
	// positioning
	public int m_relX = 0;
	public int m_relY = 0;

	/**
	 * Enables the menu's resume item. newGame and tryAgain set it; gameOver and finishing the last
	 * level clear it.
	 */
	private boolean m_bCanGameResume = false;

	/**
	 * Indexed by slot (left, middle, right), not by hat. shuffle() swaps entries, so index i
	 * always names the hat that is at or heading to slot i.
	 */
	private HatSprite[] m_sptHats;

	/**
	 * Each code names the pair of slots exchanged. getRand(3) yields 0..2, which covers these
	 * three values.
	 */
	private static final int SWAP01 = 0;
	private static final int SWAP12 = 1;
	private static final int SWAP02 = 2;

	/**
	 * Five waypoints each. The up path rises from the resting row y 40 to y 10 and crosses over;
	 * its partner goes through y 70 in reverse, so the two hats pass above and below each other.
	 * Slot x values 6, 48 and 90 match the positions used in newGame.
	 */
	private int m_swap01UpPaths[][] = { { 6, 40 }, { 6, 10 }, { 11, 10 }, { 48, 10 }, { 48, 40 } };
	private int m_swap01DownPaths[][] = { { 48, 40 }, { 48, 70 }, { 11, 70 }, { 6, 70 }, { 6, 40 } };

	/**
	 * Same pattern for the middle and right slots: up moves x 48 to 90, down moves x 90 to 48.
	 */
	private int m_swap12UpPaths[][] = { { 48, 40 }, { 48, 10 }, { 53, 10 }, { 90, 10 }, { 90, 40 } };
	private int m_swap12DownPaths[][] = { { 90, 40 }, { 90, 70 }, { 53, 70 }, { 48, 70 }, { 48, 40 } };

	/**
	 * Outer swap: up goes from x 6 to 90 over the middle slot, down returns from 90 to 6 beneath
	 * it.
	 */
	private int m_swap02UpPaths[][] = { { 6, 40 }, { 6, 10 }, { 48, 10 }, { 90, 10 }, { 90, 40 } };
	private int m_swap02DownPaths[][] = { { 90, 40 }, { 90, 70 }, { 48, 70 }, { 6, 70 }, { 6, 40 } };

	/**
	 * Capacity of m_swaps and the upper bound on random swap counts.
	 */
	private final int MAX_SWAPS = 10;

	/**
	 * Swaps still to perform; shuffle() counts it down and flags the guess phase once it reaches
	 * 0.
	 */
	private int m_numSwaps = 0;

	/**
	 * Next entry of m_swaps to play; loadLevel resets it to 0.
	 */
	private int m_swapIdx = 0;

	private int[] m_swaps = new int[ MAX_SWAPS ];

	/**
	 * One guess button under each slot; the index matches m_iMenuIdx.
	 */
	private HoldSprite[] m_btnSprites;

	/**
	 * Selected slot, 0..2 with wrap-around; it also picks which hat is lifted and which button is
	 * outlined.
	 */
	private int m_iMenuIdx;

	/**
	 * Set once the swap script is used up. It shows the buttons, enables left/right/fire
	 * selection, and stops further shuffles.
	 */
	private boolean m_bReadyToGuess;

	/**
	 * One countdown shared by GS_WINNER and GS_LOSER, since only one of them is active at a time.
	 */
	private long m_lWinLoseTick = 0;


	/**
	 * Only fetches fonts and sets scalar fields; images, sprites and the menu wait for start().
	 * The early repaint request can only show the GS_LOAD screen, which needs just m_fontTexts1,
	 * and that font is set first.
	 */
	public RabbitGuessCanvas(RabbitGuessMIDlet midlet, Display display) {
		m_fontTexts1 = Font.getFont(
				Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		repaint();
		m_fontTexts2 = Font.getFont(
				Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		m_fontTexts3 = Font.getFont(
				Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);

		FPS = 50;
		m_animationThread = null;
		m_bPaused = false;
		m_bPauseDone = false;
		m_midlet = midlet;
		m_display = display;
		m_lFrameTickDiff = 0;
		m_rnd = new Random();
	}

	/**
	 * Needs m_imgHat, m_imgGuess and m_relX/m_relY, so initGame calls it after loading images and
	 * computing offsets. Buttons sit at local x 8, 50 and 92 (8 + i * 42) and local y 86 (TARGET_H
	 * - 14).
	 */
	private void initSprites() {
		// init hats
		m_sptHats = new HatSprite[ 3 ];
		for ( int i = 0; i < 3; i++ ) {
			m_sptHats[ i ] = new HatSprite( this, m_imgHat );
		}

		// init buttons
		m_btnSprites = new HoldSprite[ 3 ];
		for ( int i = 0; i < 3; i++ ) {
			m_btnSprites[ i ] = new HoldSprite( this, m_imgGuess );
			m_btnSprites[ i ].reset();
			m_btnSprites[ i ].setPosition(
					m_relX + ( 8 + i * 42 ), m_relY + TARGET_H - 14 );
		}
	}


	/**
	 * Setup order matters: images and centring offsets come first, then the paths and arena are
	 * shifted, and only then are the progress bar, sprites, menu and high scores built.
	 */
	private void initGame() {
		// 以下初始了的图
		m_imgLogo = RabbitGuessMIDlet.loadImage( "condetsoft" );
		m_imgTitle = RabbitGuessMIDlet.loadImage( "title" );
		m_imgHat = RabbitGuessMIDlet.loadImage( "hat" );
		m_imgRabbit = RabbitGuessMIDlet.loadImage( "rabbit" );
		m_imgGuess = RabbitGuessMIDlet.loadImage( "guess" );

		// 给相对坐标赋值
		m_relX = ( getWidth() - TARGET_W ) / 2;
		m_relY = ( getHeight() - TARGET_H ) / 2;

		// update arena
		m_rArena.left += m_relX;
		m_rArena.top += m_relY;
		m_rArena.right += m_relX;
		m_rArena.bottom += m_relY;

		// update custom paths
		for ( int i = 0; i < m_swap01UpPaths.length; i++ ) {
			m_swap01UpPaths[ i ][ 0 ] += m_relX;
			m_swap01UpPaths[ i ][ 1 ] += m_relY;

			m_swap01DownPaths[ i ][ 0 ] += m_relX;
			m_swap01DownPaths[ i ][ 1 ] += m_relY;

			m_swap12UpPaths[ i ][ 0 ] += m_relX;
			m_swap12UpPaths[ i ][ 1 ] += m_relY;

			m_swap12DownPaths[ i ][ 0 ] += m_relX;
			m_swap12DownPaths[ i ][ 1 ] += m_relY;

			m_swap02UpPaths[ i ][ 0 ] += m_relX;
			m_swap02UpPaths[ i ][ 1 ] += m_relY;

			m_swap02DownPaths[ i ][ 0 ] += m_relX;
			m_swap02DownPaths[ i ][ 1 ] += m_relY;
		}

		// init progress bar
		int iWidth = 16;
		int iHeight = 4;
		int iXPos = m_relX + ( TARGET_W - iWidth ) / 2;
		int iYPos = 9;
		m_progressBar = new NvProgressbar( iXPos, iYPos, iWidth, iHeight,
				200, 200, 200, 255, 255, 255, MAX_LIVES );

		initSprites();

		m_menu = new NvMenu( m_strMenuTexts, m_iNumMenuTexts,
				new NvRectangle( 0, 0, getWidth(), getHeight() ), m_fontTexts1 );
		// The title screen hands the display to this profile screen when fire is released.
		m_profile = new NvProfile(m_display,this);
		m_highScores = new NvHighScores( m_profile, getWidth(), getHeight(), m_fontTexts1 );

		// init
		for (int i = 0; i < NUM_KEY_FLAGS; i++) {
			m_bKeyPressedFlags[ i ] = false;
		}
	}

	/**
	 * initGame runs before the thread is created, so the loop never sees unbuilt sprites. Seeding
	 * m_oldFrameTick keeps the first delta small.
	 */
	public synchronized void start() {

		initGame();

		m_animationThread = new Thread(this);
		m_oldFrameTick = System.currentTimeMillis();
		m_animationThread.start();
	}

	/**
	 * Clearing the reference ends the loop at its next check; a wait in progress still runs to its
	 * timeout of at most 20 ms.
	 */
	public synchronized void stop() {
		m_animationThread = null;
	}

	/**
	 * Each pass measures the delta, applies input, forces a full paint, then sleeps for whatever
	 * is left of the 20 ms budget.
	 */
	public void run() {
		final long SLEEPTIME = 1000 / FPS;
		final Thread currentThread = Thread.currentThread();
		long tick;
		m_iGameState = GS_LOGO;
		try {
			while ((currentThread == m_animationThread)
					&& (currentThread != null) && !m_midlet.m_bNeedExit) {

				tick = System.currentTimeMillis();
				m_lFrameTickDiff = tick - m_oldFrameTick;
				// If zero ms passed, the pass is skipped so timers never receive a zero delta; the
				// loop retries immediately.
				if (m_lFrameTickDiff == 0) // no time has passed since the last frame
					continue;
				m_oldFrameTick = tick;

				// Input is handled before drawing so a state change made here is painted in the
				// same frame.
				processInput();

				repaint(0, 0, getWidth(), getHeight());
				// Blocks until the pending paint has run, so paint()'s timers and hat updates
				// advance about once per loop pass.
				serviceRepaints();
				// Example: an 8 ms frame waits 20 - 8 = 12 ms. A frame of 20 ms or more only
				// yields. wait() on this monitor releases it, so synchronized methods stay
				// reachable during the sleep.
				if (m_lFrameTickDiff < SLEEPTIME) {
					synchronized (this) {
						wait(SLEEPTIME - m_lFrameTickDiff);
					}
				} else {
					if (currentThread != null)
						Thread.yield();
				}
			}
			// Reached when the loop ends by stop(), by a new thread replacing this one, or by the
			// exit flag; the midlet is then asked to exit. An InterruptedException skips this
			// call.
			if (m_midlet != null)
				m_midlet.exitRequested();
		} catch (InterruptedException e) {
			// ignore it, end run method
		}
	}

	private void fillBackground(Graphics g) {
		// Same colour as clearBorder, so the masked border matches the background.
		g.setColor(0, 153, 204);
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	// extending methods
	public void paint(Graphics g) {
		switch( m_iGameState ) {
		case GS_LOAD:
			fillBackground(g);
			renderCenteredScreenWhiteText(g, TextResources.getString(TextResources.TEXTID_LOADING),
					m_fontTexts1);
			break;
		case GS_LOGO:
			fillBackground(g);
			renderLogo( g, m_imgLogo );
			// Logo for just over 1000 ms, then the presents text for another 1000 ms, then the
			// title.
			m_lLogoTick += m_lFrameTickDiff;
			if (m_lLogoTick > 1000) {
				m_iGameState = GS_PRESENT;
				m_lLogoTick = 0;
			}
			break;
		//游戏出现一开始的时候的文字
		case GS_PRESENT:
			fillBackground(g);
			renderCenteredScreenWhiteText(g, TextResources.getString(TextResources.TEXTID_PRESENTS),
					m_fontTexts2);
			m_lPresentTick += m_lFrameTickDiff;
			if (m_lPresentTick > 1000) {
				newTitle();
				m_lPresentTick = 0;
			}
			break;
		case GS_TITLE:
			fillBackground(g);
			renderSplash(g);
			break;
		case GS_MENU:
			fillBackground(g);
			m_menu.render(g);
			break;
		case GS_LEVEL:
			//渲染文字，让游戏停止3000ms去play
			fillBackground(g);
			// The level banner stays 3000 ms before play() starts the round; hats are not updated
			// meanwhile.
			renderCenteredScreenWhiteText( g,
					TextResources.getString(TextResources.TEXTID_LEVEL) + " " + m_iLevel, m_fontTexts2);
			m_lLevelTick += m_lFrameTickDiff;
			if (m_lLevelTick > 3000) {
				m_lLevelTick = 0;
				play();
			}
			break;
		case GS_PLAY:
			updateNDrawAll(g);
			break;
		case GS_GAMEOVER:
			// While paused, the break skips the countdown, so the 3000 ms game-over message waits
			// for unpause. Afterwards, a score that makes the top six (isTopSix() other than -1)
			// goes to the high-score table, otherwise to the menu.
			updateNDrawAll(g);

			if( m_bPaused )
				break;
			else {
				renderCenteredScreenWhiteText(g,
						TextResources.getString(TextResources.TEXTID_GAMEOVER),
						m_fontTexts3);

				m_lGameOverTick += m_lFrameTickDiff;
				if (m_lGameOverTick > 3000) {
					m_lGameOverTick = 0;
					if(  m_highScores.isTopSix() != -1 )
						newHighscores();
					else
						newMenu();
				}
			}
			break;
		case GS_WIN:
			// The text depends on whether the last level was cleared; only at MAX_LEVELS does the
			// 3000 ms countdown lead on, clearing resume so the menu cannot return to a finished
			// game.
			updateNDrawAll(g);

			if( m_bPaused )
				break;
			else {
				if( m_iLevel == MAX_LEVELS ){
					renderCenteredScreenWhiteText(g,
							TextResources.getString(TextResources.TEXTID_YOUWIN),
							m_fontTexts3 );
				} else {
					renderCenteredScreenWhiteText( g,
							TextResources.getString(TextResources.TEXTID_LEVELCOMPLETED),
							m_fontTexts3 );
				}

				m_lWinTick += m_lFrameTickDiff;
				if (m_lWinTick > 3000) {
					m_lWinTick = 0;

					if( m_iLevel == MAX_LEVELS ) {
						m_bCanGameResume = false;
						newCredits();
					}
				}
			}
			break;

		case GS_GAME_CONTROLS:

			fillBackground(g);
			renderGameControls(g);
			break;
		//整个滚动字母动画！
		case GS_CREDITS:
			// The logo is drawn under the scrolling lines, then clearBorder repaints everything
			// outside the play area so the text seems clipped to it.
			fillBackground(g);
			renderLogo(g, m_imgLogo);
			renderCredits(g);
			clearBorder(g);
			break;
		//高分状态的呈现
		case GS_HIGHSCORES:
			fillBackground(g);
			m_highScores.render(g);
			break;
		// 猜对了
		case GS_WINNER:
			// The result shows just above the bottom of the play area for 3000 ms.
			// newGame(m_iLevel + 1) keeps score and lives, since only level 1 resets them.
			updateNDrawAll(g);

			renderCenteredWhiteText( g,
					TextResources.getString(TextResources.TEXTID_CORRECT),
					m_fontTexts3, m_relX + TARGET_W/2, m_relY + TARGET_H - 10 );

			m_lWinLoseTick += m_lFrameTickDiff;
			if (m_lWinLoseTick > 3000) {
				m_lWinLoseTick = 0;

				if( m_iLevel == MAX_LEVELS )
					win();
				else {
					newGame(m_iLevel + 1);
				}
			}
			break;
		// 猜错了
		case GS_LOSER:
			// Lives were already reduced by loser(). Example: from 3 lives, misses leave 2, 1,
			// then 0; the third miss leads to gameOver() and the others replay the level.
			updateNDrawAll(g);

			renderCenteredWhiteText( g,
					TextResources.getString(TextResources.TEXTID_WRONG),
					m_fontTexts3, m_relX + TARGET_W/2, m_relY + TARGET_H - 10 );

			m_lWinLoseTick += m_lFrameTickDiff;
			if (m_lWinLoseTick > 3000) {
				m_lWinLoseTick = 0;

				if( m_progressBar.getValue() > 0 )
					tryAgain();
				else {
					gameOver();
				}
			}
			break;
		default:
			break;
		}
	}

	int getGameState() {
		return m_iGameState;
	}

	void setGameState(int state) {
		m_iGameState = state;
	}

	/**
	 * Clears any pending fire release so a release left from an earlier screen cannot skip the
	 * title at once; the prompt starts visible.
	 */
	private void newTitle() {
		m_lBlinkTick = 0;
		m_bBlinkShow = true;
		m_releasedKeys[ VK_FIRE ] = false;
		m_iGameState = GS_TITLE;
	}


	private void newGameControls() {

		m_iGameState = GS_GAME_CONTROLS;
	}

	private void newHighscores() {
		m_releasedKeys[ VK_FIRE ] = false;
		m_iGameState = GS_HIGHSCORES;
	}


	//闪动啊闪动。
	private void renderSplash(Graphics g) {
		// Title image centred on screen; the prompt sits 6 px below the top of the play area and
		// toggles every 500 ms.
		int iXPos = ( getWidth() - m_imgTitle.getWidth() ) / 2;
		int iYPos = ( getHeight() - m_imgTitle.getHeight() ) / 2;
		g.drawImage(m_imgTitle, iXPos, iYPos, Graphics.TOP | Graphics.LEFT);

		if( m_bBlinkShow )
			renderCenteredWhiteText( g,
					TextResources.getString(TextResources.TEXTID_PRESSFIRETOSTART), m_fontTexts1,
					getWidth() / 2, m_relY + 6 );

		m_lBlinkTick += m_lFrameTickDiff;
		if (m_lBlinkTick > 500) {
			m_bBlinkShow = !m_bBlinkShow;
			m_lBlinkTick = 0;
		}
	}

	/**
	 * Shares the blink timer with the title. The pound handler resets it so the message shows at
	 * once on pausing.
	 */
	private void renderPauseMsg( Graphics g, String strMsg, Font font ) {
		if( m_bBlinkShow )
			renderCenteredScreenWhiteText( g, strMsg, font );

		m_lBlinkTick += m_lFrameTickDiff;
		if (m_lBlinkTick > 500) {
			m_bBlinkShow = !m_bBlinkShow;
			m_lBlinkTick = 0;
		}
	}

	private void renderLogo(Graphics g, Image logo) {
		g.drawImage(logo, (getWidth() - logo.getWidth()) / 2,
				(getHeight() - logo.getHeight()) / 2, Graphics.TOP
				| Graphics.LEFT);
	}

	/**
	 * Centres text on the given point: two dark copies at offsets 0 and +2 and a white copy at +1
	 * between them give a shadowed look. Example: 40 px wide text centred at x 64 starts at x 44.
	 */
	private void renderCenteredWhiteText(Graphics g, String text,
			Font font, int iCenterX, int iCenterY ) {
		int iX=0, iY=0;

		iX = iCenterX - font.stringWidth( text ) / 2;
		iY = iCenterY - font.getHeight() / 2;

		g.setFont(font);
		g.setColor(64, 64, 64);
		g.drawString(text, iX, iY, Graphics.TOP | Graphics.LEFT);
		g.setColor(64, 64, 64);
		g.drawString(text, iX + 2, iY + 2, Graphics.TOP | Graphics.LEFT);
		g.setColor(255, 255, 255);
		g.drawString(text, iX + 1, iY + 1, Graphics.TOP | Graphics.LEFT);
	}


	/**
	 * Same three-layer drawing, centred on the whole screen rather than a given point.
	 */
	private void renderCenteredScreenWhiteText(Graphics g, String text,
			Font font) {
		int iXPos = (getWidth() - font.stringWidth(text)) / 2;
		int iYPos = (getHeight() - font.getHeight()) / 2;

		g.setFont(font);
		g.setColor(64, 64, 64);
		g.drawString(text, iXPos, iYPos, Graphics.TOP | Graphics.LEFT);
		g.setColor(64, 64, 64);
		g.drawString(text, iXPos + 2, iYPos + 2, Graphics.TOP | Graphics.LEFT);
		g.setColor(255, 255, 255);
		g.drawString(text, iXPos + 1, iYPos + 1, Graphics.TOP | Graphics.LEFT);
	}


	/**
	 * Scrolls the lines up by 1 px per paint. Only lines whose top lies between one font height
	 * above the play area and its bottom edge are drawn.
	 */
	private void renderCredits(Graphics g) {
		final String strings[] =
		{
				"隐藏兔",
				"1.0汉化版",
				"",
				"www.handforum.example",
				"汉化：Lumen",
				"",
				"感谢Kestrel师傅！",
				"汉化：Lumen",
				"",
				"Handforum",
				"中国最好的智能手机论坛"
		};

		int iTextHeight, iNum, iCurTextHeight, iXPos;

		// Total block height, lines spaced font height + 3. Example: a 12 px font gives 12 * 11 +
		// 3 * 10 = 162, so the scroll wraps to the screen bottom once the position reaches -162.
		iTextHeight = m_fontTexts1.getHeight() * strings.length
		+ 3 * (strings.length - 1);
		iCurTextHeight = m_iCreditTextYPos;

		g.setFont(m_fontTexts1);

		for (iNum = 0; iNum < strings.length; iNum++) {


			if (iCurTextHeight > m_relY - m_fontTexts1.getHeight()
					&& iCurTextHeight <= m_relY + TARGET_H) {
				iXPos = (getWidth() - m_fontTexts1.stringWidth(strings[iNum])) / 2;
				g.setColor(64, 64, 64);
				g.drawString(strings[iNum], iXPos, iCurTextHeight,
						Graphics.TOP | Graphics.LEFT);
				g.setColor(255, 255, 255);
				g.drawString(strings[iNum], iXPos + 1, iCurTextHeight + 1,
						Graphics.TOP | Graphics.LEFT);
			}


			iCurTextHeight += m_fontTexts1.getHeight() + 3;
		}

		m_iCreditTextYPos--;
		if (m_iCreditTextYPos <= -iTextHeight)
			m_iCreditTextYPos = getHeight();
	}

	/**
	 * Draws a centred title and then eight rows of key and meaning in two columns.
	 */
	private void renderGameControls(Graphics g) {
		String title = TextResources.getString(TextResources.TEXTID_CONTROLS);
		String controls[] = {
				TextResources.getString(TextResources.TEXTID_KEYS),
				"2",
				"8",
				"4",
				"6",
				"5",
				"*",
				"#",			};

		String meanings[] = {
				TextResources.getString(TextResources.TEXTID_ACTIONS),
				TextResources.getString(TextResources.TEXTID_MOVEUP),
				TextResources.getString(TextResources.TEXTID_MOVEDOWN),
				TextResources.getString(TextResources.TEXTID_MOVELEFT),
				TextResources.getString(TextResources.TEXTID_MOVERIGHT),
				TextResources.getString(TextResources.TEXTID_FIRE),
				TextResources.getString(TextResources.TEXTID_MENU),
				TextResources.getString(TextResources.TEXTID_PAUSE)
		};


		String text;

		int iNum, iTextHeight, iYPos, iXPos, iXPos2;
		// Title plus eight rows make nine lines of font height, plus 1 px gaps, used to centre the
		// block vertically.
		iTextHeight = m_fontTexts1.getHeight() * ( controls.length + 1 ) + controls.length;
		iYPos = ( getHeight() - iTextHeight ) / 2;

		g.setFont(m_fontTexts1);

		iXPos = ( getWidth() - m_fontTexts1.stringWidth( title ) ) / 2;

		g.setColor(64, 64, 64);
		g.drawString(title, iXPos, iYPos,
				Graphics.TOP | Graphics.LEFT);
		g.setColor(255, 255, 255);
		g.drawString(title, iXPos + 1, iYPos + 1,
				Graphics.TOP | Graphics.LEFT);

		iYPos += m_fontTexts1.getHeight() + 1;

		// The block is centred using the width of the keys header, three spaces and the fire
		// label; the second column starts after the header and spaces so every meaning lines up.
		text = TextResources.getString(TextResources.TEXTID_KEYS)
		+ "   "
		+ meanings[5];
		iXPos = ( getWidth() - m_fontTexts1.stringWidth( text ) ) / 2;
		iXPos2 = iXPos + m_fontTexts1.stringWidth( TextResources.getString(TextResources.TEXTID_KEYS)
				+ "   " );

		for( iNum = 0; iNum < controls.length; iNum++ ) {
			g.setColor(64, 64, 64);
			g.drawString(controls[iNum], iXPos, iYPos,
					Graphics.TOP | Graphics.LEFT);
			g.setColor(255, 255, 255);
			g.drawString(controls[iNum], iXPos + 1, iYPos + 1,
					Graphics.TOP | Graphics.LEFT);


			g.setColor(64, 64, 64);
			g.drawString(meanings[iNum], iXPos2, iYPos,
					Graphics.TOP | Graphics.LEFT);
			g.setColor(255, 255, 255);
			g.drawString(meanings[iNum], iXPos2 + 1, iYPos + 1,
					Graphics.TOP | Graphics.LEFT);


			iYPos += m_fontTexts1.getHeight() + 1;
		}
	}

	//开始一个游戏
	private void newGame(int iLevel) {
		m_iLevel = iLevel;
		m_bPaused = false;
		m_bCanGameResume = true;

		if( m_iLevel == 1 ) {
			m_iScore = 0;
			m_progressBar.setValue( MAX_LIVES );
		}

		m_bWin = false;
		m_lLevelTick = 0;

		// reset hats
		for ( int i = 0; i < 3; i++ ) {
			m_sptHats[ i ].reset();
		}

		// determine contents
		m_sptHats[ 0 ].stateInit( m_relX + 6, m_relY + 10 );
		m_sptHats[ 0 ].m_bContainRabbit = true;
		m_sptHats[ 1 ].stateInit( m_relX + 48, m_relY + 10 );
		m_sptHats[ 2 ].stateInit( m_relX + 90, m_relY + 10 );

		loadLevel();

		for ( int i = 0; i < 3; i++ ) {
			m_btnSprites[ i ].reset();
		}


		m_iMenuIdx = 0;
		m_bReadyToGuess = false;

		m_iGameState = GS_LEVEL;
	}

	//尝试一下
	private void tryAgain() {

		m_bPaused = false;
		m_bCanGameResume = true;

		m_bWin = false;
		m_lLevelTick = 0;

		// reset hats
		for ( int i = 0; i < 3; i++ ) {
			m_sptHats[ i ].reset();
		}

		// determine contents
		m_sptHats[ 0 ].stateInit( m_relX + 6, m_relY + 10 );
		m_sptHats[ 0 ].m_bContainRabbit = true;
		m_sptHats[ 1 ].stateInit( m_relX + 48, m_relY + 10 );
		m_sptHats[ 2 ].stateInit( m_relX + 90, m_relY + 10 );

		loadLevel();

		for ( int i = 0; i < 3; i++ ) {
			m_btnSprites[ i ].reset();
		}

		m_iMenuIdx = 0;
		m_bReadyToGuess = false;

		m_iGameState = GS_LEVEL;
	}

	// 设置帽子交换的延迟
	private void setHatsSwapDelay( int iDelay ) {
		for( int i = 0; i < 3; i++ )
			m_sptHats[ i ].m_SwapDelay = iDelay;
	}

	/**
	 * Fills m_swaps and m_numSwaps with the level's swap script and rewinds m_swapIdx; levels 1 to
	 * 20 have fixed scripts.
	 */
	private void loadLevel() {
		m_swapIdx = 0;

		if( m_iLevel == 1 ) {
			m_numSwaps = 1;

			m_swaps[ 0 ] = SWAP01;

			setHatsSwapDelay( 100 );
		} else if( m_iLevel == 2 ) {
			m_numSwaps = 2;

			m_swaps[ 0 ] = SWAP01;
			m_swaps[ 1 ] = SWAP12;

			setHatsSwapDelay( 90 );
		} else if( m_iLevel == 3 ) {
			m_numSwaps = 2;

			m_swaps[ 0 ] = SWAP12;
			m_swaps[ 1 ] = SWAP01;

			setHatsSwapDelay( 80 );
		} else if( m_iLevel == 4 ) {
			m_numSwaps = 2;

			m_swaps[ 0 ] = SWAP02;
			m_swaps[ 1 ] = SWAP01;

			setHatsSwapDelay( 70 );
		} else if( m_iLevel == 5 ) {
			m_numSwaps = 2;

			m_swaps[ 0 ] = SWAP02;
			m_swaps[ 1 ] = SWAP12;

			setHatsSwapDelay( 60 );
		} else if( m_iLevel == 6 ) {
			m_numSwaps = 3;

			m_swaps[ 0 ] = SWAP01;
			m_swaps[ 1 ] = SWAP12;
			m_swaps[ 2 ] = SWAP02;

			setHatsSwapDelay( 60 );
		} else if( m_iLevel == 7 ) {
			m_numSwaps = 3;

			m_swaps[ 0 ] = SWAP02;
			m_swaps[ 1 ] = SWAP12;
			m_swaps[ 2 ] = SWAP01;

			setHatsSwapDelay( 60 );
		} else if( m_iLevel == 8 ) {
			m_numSwaps = 3;

			m_swaps[ 0 ] = SWAP01;
			m_swaps[ 1 ] = SWAP02;
			m_swaps[ 2 ] = SWAP02;

			setHatsSwapDelay( 60 );
		} else if( m_iLevel == 9 ) {
			m_numSwaps = 3 ;

			m_swaps[ 0 ] = SWAP02;
			m_swaps[ 1 ] = SWAP02;
			m_swaps[ 2 ] = SWAP01;

			setHatsSwapDelay( 60 );
		} else if( m_iLevel == 10 ) {
			m_numSwaps = 3 ;

			m_swaps[ 0 ] = SWAP01;
			m_swaps[ 1 ] = SWAP01;
			m_swaps[ 2 ] = SWAP02;

			setHatsSwapDelay( 60 );
		} else if( m_iLevel == 11 ) {
			m_numSwaps = 3 ;

			m_swaps[ 0 ] = SWAP02;
			m_swaps[ 1 ] = SWAP02;
			m_swaps[ 2 ] = SWAP12;

			setHatsSwapDelay( 60 );
		} else if( m_iLevel == 12 ) {
			m_numSwaps = 3 ;

			m_swaps[ 0 ] = SWAP12;
			m_swaps[ 1 ] = SWAP12;
			m_swaps[ 2 ] = SWAP01;

			setHatsSwapDelay( 60 );
		} else if( m_iLevel == 13 ) {
			m_numSwaps = 4 ;

			m_swaps[ 0 ] = SWAP02;
			m_swaps[ 1 ] = SWAP02;
			m_swaps[ 2 ] = SWAP01;
			m_swaps[ 3 ] = SWAP12;

			setHatsSwapDelay( 60 );
		} else if( m_iLevel == 14 ) {
			m_numSwaps = 4 ;

			m_swaps[ 0 ] = SWAP01;
			m_swaps[ 1 ] = SWAP12;
			m_swaps[ 2 ] = SWAP01;
			m_swaps[ 3 ] = SWAP02;

			setHatsSwapDelay( 60 );
		} else if( m_iLevel == 15 ) {
			m_numSwaps = 4 ;

			m_swaps[ 0 ] = SWAP01;
			m_swaps[ 1 ] = SWAP01;
			m_swaps[ 2 ] = SWAP12;
			m_swaps[ 3 ] = SWAP02;

			setHatsSwapDelay( 60 );
		} else if( m_iLevel == 16 ) {
			m_numSwaps = 4 ;

			m_swaps[ 0 ] = SWAP02;
			m_swaps[ 1 ] = SWAP02;
			m_swaps[ 2 ] = SWAP12;
			m_swaps[ 3 ] = SWAP12;

			setHatsSwapDelay( 50 );
		} else if( m_iLevel == 16 ) {
			m_numSwaps = 4 ;

			m_swaps[ 0 ] = SWAP12;
			m_swaps[ 1 ] = SWAP02;
			m_swaps[ 2 ] = SWAP02;
			m_swaps[ 3 ] = SWAP01;

			setHatsSwapDelay( 50 );
		} else if( m_iLevel == 17 ) {
			m_numSwaps = 4 ;

			m_swaps[ 0 ] = SWAP02;
			m_swaps[ 1 ] = SWAP12;
			m_swaps[ 2 ] = SWAP01;
			m_swaps[ 3 ] = SWAP01;

			setHatsSwapDelay( 50 );
		} else if( m_iLevel == 18 ) {
			m_numSwaps = 4 ;

			m_swaps[ 0 ] = SWAP12;
			m_swaps[ 1 ] = SWAP12;
			m_swaps[ 2 ] = SWAP01;
			m_swaps[ 3 ] = SWAP01;

			setHatsSwapDelay( 50 );
		} else if( m_iLevel == 19 ) {
			m_numSwaps = 4 ;

			m_swaps[ 0 ] = SWAP02;
			m_swaps[ 1 ] = SWAP12;
			m_swaps[ 2 ] = SWAP01;
			m_swaps[ 3 ] = SWAP02;

			setHatsSwapDelay( 50 );
		} else if( m_iLevel == 20 ) {
			m_numSwaps = 4 ;

			m_swaps[ 0 ] = SWAP12;
			m_swaps[ 1 ] = SWAP12;
			m_swaps[ 2 ] = SWAP02;
			m_swaps[ 3 ] = SWAP12;

			setHatsSwapDelay( 50 );
		} else {
			// Past the fixed levels: getRand(5) yields 0..4, so a level gets 6 to 10 random swaps,
			// each a random pair from getRand(3).
			m_numSwaps = 6 + getRand( MAX_SWAPS - 6 + 1 );
			if (m_numSwaps > MAX_SWAPS)
				m_numSwaps = MAX_SWAPS;

			for( int i = 0; i < m_numSwaps; i++ ) {
				m_swaps[ i ] = getRand( 3 );
			}

			// getRand(11) adds 0..10, giving a delay of 30 to 40.
			setHatsSwapDelay( 30 + getRand( 100 - 90 + 1 ) );
		}
	}

	//开始进入游戏
	private void play() {
		// In GS_PLAY, updateNDrawAll updates the hats and starts each swap once all three are
		// idle.
		m_iGameState = GS_PLAY;
	}

	// 帽子动作完成时的处理：初始动作后落下，举起后判断输赢
	public void notifyCompleteState( HatSprite spt ) {
		// After the opening move the hat drops to the resting row at m_relY + 40. A lifted hat
		// decides the round by whether it holds the rabbit.
		if( spt.m_iState == HatSprite.STATE_INIT ) {
			spt.stateDrop( spt.getX(), m_relY + 40 );
		} else if( spt.m_iState == HatSprite.STATE_LIFT ) {
			if( spt.m_bContainRabbit )
				winner();
			else
				loser();
		}
	}

	//变换帽子
	private void shuffle() {
		if( m_numSwaps > 0 ) {
			int swapType = m_swaps[ m_swapIdx ];

			if( swapType == SWAP01 ) {
				m_sptHats[ 0 ].stateShuffle( m_swap01UpPaths );
				m_sptHats[ 1 ].stateShuffle( m_swap01DownPaths );

				HatSprite spt = m_sptHats[ 0 ];
				m_sptHats[ 0 ] = m_sptHats[ 1 ];
				m_sptHats[ 1 ] = spt;
			} else if( swapType == SWAP12 ) {
				m_sptHats[ 1 ].stateShuffle( m_swap12UpPaths );
				m_sptHats[ 2 ].stateShuffle( m_swap12DownPaths );

				HatSprite spt = m_sptHats[ 1 ];
				m_sptHats[ 1 ] = m_sptHats[ 2 ];
				m_sptHats[ 2 ] = spt;
			} else if( swapType == SWAP02 ) {
				m_sptHats[ 0 ].stateShuffle( m_swap02UpPaths );
				m_sptHats[ 2 ].stateShuffle( m_swap02DownPaths );

				HatSprite spt = m_sptHats[ 0 ];
				m_sptHats[ 0 ] = m_sptHats[ 2 ];
				m_sptHats[ 2 ] = spt;
			}

			m_swapIdx++;
			m_numSwaps--;
		} else
			m_bReadyToGuess = true;
	}

	/**
	 * Returns 0..max-1; max must be positive, since % 0 throws ArithmeticException.
	 */
	public int getRand( int max ) {
		return Math.abs( m_rnd.nextInt() ) % max;
	}

	/**
	 * Records and saves the score before the game-over screen, and clears resume so the menu
	 * cannot return to a lost game.
	 */
	public void gameOver() {
		m_bCanGameResume = false;

		m_highScores.update(m_iScore);
		m_highScores.save();

		m_lGameOverTick = 0;
		m_oldFrameTick = System.currentTimeMillis();
		m_iGameState = GS_GAMEOVER;
	}

	private void newCredits() {

		// Starts the scroll with the first line at the bottom edge of the screen.
		m_iCreditTextYPos = getHeight();
		m_releasedKeys[ VK_FIRE ] = false;
		m_iGameState = GS_CREDITS;
	}

	/**
	 * Saves the final score; m_bWin lets the credits lead to the high-score table when the score
	 * made the top six.
	 */
	public void win() {
		m_bWin = true;

		m_highScores.update(m_iScore);
		m_highScores.save();

		m_lWinTick = 0;
		m_oldFrameTick = System.currentTimeMillis();
		m_iGameState = GS_WIN;
	}

	private void loser() {
		// One life is lost per wrong guess; GS_LOSER checks the remaining value after its
		// countdown.
		m_progressBar.setValue( m_progressBar.getValue() - 1 );

		m_lWinLoseTick = 0;
		m_oldFrameTick = System.currentTimeMillis();
		m_iGameState = GS_LOSER;
	}

	private void winner() {
		// One point per correct guess; GS_WINNER then advances the level.
		m_iScore++;

		m_lWinLoseTick = 0;
		m_oldFrameTick = System.currentTimeMillis();
		m_iGameState = GS_WINNER;
	}

	public boolean isPlaying() {
		return m_iGameState == GS_PLAY;
	}

	/**
	 * Title, high scores, controls and credits react to a fire release, which they consume; the
	 * menu handles its own input. Every other state, including the timed and result screens, takes
	 * star for the menu and pound for pause.
	 */
	private void processInput() {
		if (m_iGameState == GS_TITLE) {
			if (m_releasedKeys[VK_FIRE]) {
				m_releasedKeys[VK_FIRE] = false;
				m_display.setCurrent( m_profile );
			}
		} else if (m_iGameState == GS_HIGHSCORES) {
			if (m_releasedKeys[VK_FIRE]) {
				m_releasedKeys[VK_FIRE] = false;
				newMenu();
			}
		} else if (m_iGameState == GS_GAME_CONTROLS) {
			if (m_releasedKeys[VK_FIRE]) {
				m_releasedKeys[VK_FIRE] = false;
				newMenu();
			}
		} else if (m_iGameState == GS_CREDITS) {
			if (m_releasedKeys[VK_FIRE]) {
				m_releasedKeys[VK_FIRE] = false;
				if( m_bWin && m_highScores.isTopSix() != -1 )
					newHighscores();
				else
					newMenu();
			}
		} else if (m_iGameState == GS_MENU) {
			//菜单游戏
			m_menu.ProcessInput(this);
		} else {
			// After newMenu the state is GS_MENU, so a held star does not reach this branch again.
			if (m_pressedKeys[VK_STAR]) {
				m_iResumeState = m_iGameState;
				newMenu();
			}

			if (m_pressedKeys[VK_POUND]) {
				//如果游戏暂停，没有的话继续游戏
				if (!m_bPauseDone) {
					m_bPauseDone = true;
					m_bPaused = !m_bPaused;
					if (m_bPaused) {
						m_lBlinkTick = 0;
						m_bBlinkShow = true;
					}
				}
			} else
				m_bPauseDone = false;


			// Runs even after star or pound this frame; it returns early unless the state is
			// GS_PLAY and not paused.
			processGameInput();
		}
	}

	//处理一般游戏的过程
	private void processGameInput() {
		if( m_iGameState != GS_PLAY || m_bPaused )
		{
			return;
		}

		if (m_pressedKeys[VK_LEFT]) {
			if (!m_bKeyPressedFlags[ FLAG_KEY_LEFT ]) {
				if( m_bReadyToGuess ) {
					m_iMenuIdx--;
					if( m_iMenuIdx < 0 )
						m_iMenuIdx = 2;
				}

				m_bKeyPressedFlags[ FLAG_KEY_LEFT ] = true;
			}
		} else
			m_bKeyPressedFlags[ FLAG_KEY_LEFT ] = false;

		if (m_pressedKeys[VK_RIGHT]) {
			if (!m_bKeyPressedFlags[ FLAG_KEY_RIGHT ]) {
				if( m_bReadyToGuess ) {
					m_iMenuIdx++;
					if( m_iMenuIdx > 2 )
						m_iMenuIdx = 0;
				}

				m_bKeyPressedFlags[ FLAG_KEY_RIGHT ] = true;
			}
		} else
			m_bKeyPressedFlags[ FLAG_KEY_RIGHT ] = false;

		if (m_pressedKeys[VK_UP]) {
			if (!m_bKeyPressedFlags[ FLAG_KEY_UP ]) {
				m_bKeyPressedFlags[ FLAG_KEY_UP ] = true;
			}
		} else
			m_bKeyPressedFlags[ FLAG_KEY_UP ] = false;

		if (m_pressedKeys[VK_DOWN]) {
			if (!m_bKeyPressedFlags[ FLAG_KEY_DOWN ]) {
				m_bKeyPressedFlags[ FLAG_KEY_DOWN ] = true;
			}
		} else
			m_bKeyPressedFlags[ FLAG_KEY_DOWN ] = false;

		if (m_pressedKeys[VK_FIRE]) {
			if (!m_bKeyPressedFlags[ FLAG_KEY_ACTION ]) {
				if( m_bReadyToGuess ) {
					// Lifts the hat to local y 10 and clears the guess flag, so further presses do
					// nothing until the next round.
					m_sptHats[ m_iMenuIdx ].stateLift( m_sptHats[ m_iMenuIdx ].getX(), m_relY + 10 );
					m_bReadyToGuess = false;
				}


				m_bKeyPressedFlags[ FLAG_KEY_ACTION ] = true;
			}
		} else
			m_bKeyPressedFlags[ FLAG_KEY_ACTION ] = false;
	}

	/**
	 * Repaints the screen outside the 128 x 100 area in the background colour; nothing is needed
	 * when the screen fits inside it.
	 */
	private void clearBorder(Graphics g) {
		if (getWidth() <= TARGET_W && getHeight() <= TARGET_H)
			return;

		int right = m_relX + TARGET_W;
		int bottom = m_relY + TARGET_H;

		g.setColor(0, 153, 204);

		g.fillRect(0, 0, m_relX, getHeight());
		g.fillRect(right, 0, getWidth(), getHeight());
		g.fillRect(m_relX, 0, right, m_relY);
		g.fillRect(m_relX, bottom, right, getHeight());
	}

	/**
	 * Hats are drawn every frame but updated only during unpaused GS_PLAY, so on the result
	 * screens the lifted hat and any rabbit under it stay in place.
	 */
	private synchronized void updateNDrawAll(Graphics g) {
		String text;

		fillBackground(g);

		for ( int i = 0; i < 3; i++ ) {
			if( getGameState() == GS_PLAY && !m_bPaused )
				m_sptHats[ i ].update( m_lFrameTickDiff );

			m_sptHats[ i ].render( g );
		}

		// all three hats idle: start the next swap
		if( getGameState() == GS_PLAY && !m_bPaused &&
				m_sptHats[ 0 ].m_iState == HatSprite.STATE_IDLE &&
				m_sptHats[ 1 ].m_iState == HatSprite.STATE_IDLE &&
				m_sptHats[ 2 ].m_iState == HatSprite.STATE_IDLE &&
				!m_bReadyToGuess )
			shuffle();

		// rabbit visible under the first hat during the opening move
		if( m_sptHats[ 0 ].m_iState == HatSprite.STATE_INIT )
			g.drawImage( m_imgRabbit,
					m_relX + 6 + ( m_sptHats[ 0 ].getWidth() - m_imgRabbit.getWidth() ) / 2,
					m_relY + 40 + ( m_sptHats[ 0 ].getHeight() - m_imgRabbit.getHeight() ) / 2,
					Graphics.TOP | Graphics.LEFT );

		// rabbit revealed under the lifted hat
		if( m_sptHats[ m_iMenuIdx ].m_iState == HatSprite.STATE_LIFT &&
				m_sptHats[ m_iMenuIdx ].m_bContainRabbit )
			g.drawImage( m_imgRabbit,
					m_sptHats[ m_iMenuIdx ].getX() +
					( m_sptHats[ m_iMenuIdx ].getWidth() - m_imgRabbit.getWidth() ) / 2,
					m_relY + 40 + ( m_sptHats[ m_iMenuIdx ].getHeight() - m_imgRabbit.getHeight() ) / 2,
					Graphics.TOP | Graphics.LEFT );

		// Buttons and the red outline appear only in the guess phase.
		if( m_bReadyToGuess ) {
			for( int i = 0; i < 3; i++ ) {
				m_btnSprites[ i ].render( g );
			}

			hilitButton( g );
		}

		m_progressBar.render( g );

		// Level text at the left edge and score right-aligned, both at absolute y 11 beside the
		// lives bar.
		text = TextResources.getString(TextResources.TEXTID_LEVEL) + ": " + m_iLevel;
		renderCenteredWhiteText( g, text, m_fontTexts1,
				6 + m_fontTexts1.stringWidth( text ) / 2, 11 );

		text = TextResources.getString(TextResources.TEXTID_SCORE) + ": " + m_iScore;
		renderCenteredWhiteText( g, text, m_fontTexts1,
				getWidth() - 6 - m_fontTexts1.stringWidth( text ) / 2, 11 );

		// Drawn last so the blinking pause text sits on top of everything else.
		if( m_bPaused )
			renderPauseMsg( g, TextResources.getString(TextResources.TEXTID_PAUSED), m_fontTexts2 );
	}

	// 高亮当前选中的按钮
	void hilitButton( Graphics g ) {
		// Width and height minus 1 keep the outline inside the button, since drawRect covers one
		// pixel more than its size.
		g.setColor( 0xff, 0x0, 0x0 );
		g.drawRect(
				m_btnSprites[ m_iMenuIdx ].getX(), m_btnSprites[ m_iMenuIdx ].getY(),
				m_btnSprites[ m_iMenuIdx ].getWidth() - 1, m_btnSprites[ m_iMenuIdx ].getHeight() - 1 );
	}

	// 游戏能否继续
	private boolean canGameResume() {
		return m_bCanGameResume;
	}

	/**
	 * The resume item follows m_bCanGameResume; the pending fire release is cleared so the key
	 * that led here does not pick an item.
	 */
	public void newMenu() {
		m_menu.m_bEnabledFirstItem = canGameResume();
		m_menu.reset();

		m_releasedKeys[VK_FIRE] = false;
		m_iGameState = GS_MENU;
	}

	//菜单状态
	public void menuDone(int menuItem) {
		// Indices follow m_strMenuTexts. Case 0 returns to the screen saved when star was pressed.
		// Case 6 sets the flag that ends run(), which then asks the midlet to exit.
		switch (menuItem) {
		case 0:
			m_iGameState = m_iResumeState;
			break;
		case 1:
			newGame(1);
			break;
		case 2:
			newHighscores();
			break;
		case 3:
			newGameControls();
			break;
		case 4:
			NvHelp.showInstructions(m_display);
			break;
		case 5:
			newCredits();
			break;
		case 6:
			m_midlet.m_bNeedExit = true;
			break;
		}
	}

	public void commandAction(Command c, Displayable s) {
	}

	// extends phone keys
	public void keyPressed(int keyCode) {
		// Game actions come first; when the key has none (0), the number keys 2, 8, 4, 6 and 5 act
		// as up, down, left, right and fire. Star and pound are checked by raw code on their own.
		switch (getGameAction(keyCode)) {
		case Canvas.UP:
			m_pressedKeys[VK_UP] = true;
			m_releasedKeys[VK_UP] = false;
			break;
		case Canvas.DOWN:
			m_pressedKeys[VK_DOWN] = true;
			m_releasedKeys[VK_DOWN] = false;
			break;
		case Canvas.LEFT:
			m_pressedKeys[VK_LEFT] = true;
			m_releasedKeys[VK_LEFT] = false;
			break;
		case Canvas.RIGHT:
			m_pressedKeys[VK_RIGHT] = true;
			m_releasedKeys[VK_RIGHT] = false;
			break;
		case Canvas.FIRE:
			m_pressedKeys[VK_FIRE] = true;
			m_releasedKeys[VK_FIRE] = false;
			break;
		case 0:
			switch (keyCode) {
			case Canvas.KEY_NUM5:
				m_pressedKeys[VK_FIRE] = true;
				m_releasedKeys[VK_FIRE] = false;
				break;
			case Canvas.KEY_NUM2:
				m_pressedKeys[VK_UP] = true;
				m_releasedKeys[VK_UP] = false;
				break;
			case Canvas.KEY_NUM8:
				m_pressedKeys[VK_DOWN] = true;
				m_releasedKeys[VK_DOWN] = false;
				break;
			case Canvas.KEY_NUM4:
				m_pressedKeys[VK_LEFT] = true;
				m_releasedKeys[VK_LEFT] = false;
				break;
			case Canvas.KEY_NUM6:
				m_pressedKeys[VK_RIGHT] = true;
				m_releasedKeys[VK_RIGHT] = false;
				break;
			}
			break;
		}

		if (keyCode == Canvas.KEY_STAR) {
			m_pressedKeys[VK_STAR] = true;
			m_releasedKeys[VK_STAR] = false;
		} else if (keyCode == Canvas.KEY_POUND) {
			m_pressedKeys[VK_POUND] = true;
			m_releasedKeys[VK_POUND] = false;
		}
	}

	public void keyReleased(int keyCode) {
		// Mirrors keyPressed: clears the held flag and latches the released flag that screens
		// consume.
		switch (getGameAction(keyCode)) {
		case Canvas.UP:
			m_pressedKeys[VK_UP] = false;
			m_releasedKeys[VK_UP] = true;
			break;
		case Canvas.DOWN:
			m_pressedKeys[VK_DOWN] = false;
			m_releasedKeys[VK_DOWN] = true;
			break;
		case Canvas.LEFT:
			m_pressedKeys[VK_LEFT] = false;
			m_releasedKeys[VK_LEFT] = true;
			break;
		case Canvas.RIGHT:
			m_pressedKeys[VK_RIGHT] = false;
			m_releasedKeys[VK_RIGHT] = true;
			break;
		case Canvas.FIRE:
			m_pressedKeys[VK_FIRE] = false;
			m_releasedKeys[VK_FIRE] = true;
			break;
		case 0:
			switch (keyCode) {
			case Canvas.KEY_NUM5:
				m_pressedKeys[VK_FIRE] = false;
				m_releasedKeys[VK_FIRE] = true;
				break;
			case Canvas.KEY_NUM2:
				m_pressedKeys[VK_UP] = false;
				m_releasedKeys[VK_UP] = true;
				break;
			case Canvas.KEY_NUM8:
				m_pressedKeys[VK_DOWN] = false;
				m_releasedKeys[VK_DOWN] = true;
				break;
			case Canvas.KEY_NUM4:
				m_pressedKeys[VK_LEFT] = false;
				m_releasedKeys[VK_LEFT] = true;
				break;
			case Canvas.KEY_NUM6:
				m_pressedKeys[VK_RIGHT] = false;
				m_releasedKeys[VK_RIGHT] = true;
				break;
			}
			break;
		}

		if (keyCode == Canvas.KEY_STAR) {
			m_pressedKeys[VK_STAR] = false;
			m_releasedKeys[VK_STAR] = true;
		} else if (keyCode == Canvas.KEY_POUND) {
			m_pressedKeys[VK_POUND] = false;
			m_releasedKeys[VK_POUND] = true;
		}
	}

	private void clearScreen(Graphics g, int r, int gr, int b) {
		// Fills only the play area, not the whole screen.
		g.setColor(r, gr, b);
		g.fillRect(m_relX, m_relY, TARGET_W, TARGET_H);
	}

	/**
	 * Draws a w x h window of the atlas taken from (imgx, imgy) at (x, y) by clipping to the
	 * target and offsetting the image, then resets the clip to the full canvas. Example: a 16 x 16
	 * frame at atlas (32, 0) drawn at (100, 50) places the image at (68, 50).
	 */
	public void bitblt(Graphics g, int x, int y, int w, int h, Image atlas,
			int imgx, int imgy) {
		g.setClip(x, y, w, h);
		g.drawImage(atlas, x - imgx, y - imgy, Graphics.TOP | Graphics.LEFT);
		g.setClip(0, 0, getWidth(), getHeight());
	}
}
