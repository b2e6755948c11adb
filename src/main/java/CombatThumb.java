/*
 * Runs a thumb-wrestling game as a MIDlet. A timer task fires every 80 ms and, depending on the
 * shared state byte, ticks either the menu canvas or the match canvas; each one updates the many
 * shared fields of the outer object and then repaints. The menu canvas walks a state machine from
 * a loading bar through the title, menus, word-wrapped text pages and thumb selection, and hands
 * over to the match canvas at state 10. In a match, each side's thumb position is four flags
 * packed into a number that indexes a frame table. Player keys and a simple opponent routine both
 * go through hndkpr to queue animations, and chk spots pins from the frames last drawn. Winning
 * two rounds advances the level; clearing level three, losing two rounds in a level, or staying
 * still too long ends on a game-over canvas that keeps the best round time in a record store.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Holds all game state as fields that the nested canvases and the timer task reach through their
 * outer reference, so the timer's ticks and the key callbacks both read and write the same values.
 */
public class CombatThumb  extends MIDlet   {

	Display display;
	Intro intro;
	GameCanvas gameCanvas;
	Gameover gameover;

	FieldMover mover = new FieldMover(this);
	Timer timer = new Timer();
	/**
	 * Counts match-canvas paints since the match was entered, capped at 2. Intro state 10 resets
	 * it to 0 before switching displays, and scroll only auto-pauses a hidden canvas once this has
	 * reached 2.
	 */
	public int gamePaint;
	/**
	 * While true, match keys are ignored, paint draws only the PAUSED banner, and unsran returns
	 * 0. Key code -7 toggles it, and scroll sets it when the match canvas stops being shown.
	 */
	public boolean checkPause;

	/**
	 * Scratch buffer for loadSound; each sound gets its own copy of the bytes read, so both loads
	 * can reuse it.
	 */
	byte soundBuffer[] = new byte[200];
	/**
	 * Loaded while the MIDlet object is constructed. loadSound returns null on failure, and the
	 * game-over canvas plays these inside a try that swallows any exception.
	 */
	Sound intros = loadSound(this,"/intro.ott",soundBuffer);
	Sound over = loadSound(this,"/loose.ott",soundBuffer);

	/**
	 * crtimg fills slots by matching index from imggname. Paint code refers to them by number: 7
	 * is the match background, 5 and 6 are the game-over results, and 9 is the side-select arrow.
	 */
	public Image imgg[] = new Image[10];
	String[] imggname = { "/loading.png", "/intro.png", "/menu.png",
			"/bullet.png", "/m2w.png", "/gameover1.png", "/gameover2.png",
			"/bg.png", "/time.png", "/arrow.png" };

	/**
	 * Text-page layout set by inittext, or by dtcphn for larger screens. x1 and y1 place the page
	 * lines, start is the heading's y, init is the y1 each page restarts from, endp is one page's
	 * height, and cntri and cntrj track the line and character being typed out.
	 */
	int add, x, y, start, endp, x1, y1, init, cntri, cntrj;
	/**
	 * selectno runs from 1 to 5 and selecty from 15 to 55 in steps of 10, following the highlight
	 * within the five visible menu rows.
	 */
	int selectx,  selecty,  selectno;
	/**
	 * Key handlers set fire to 1 and Intro.scroll clears it once it acts, so one press causes at
	 * most one transition. w and h are the screen size read by the match canvas constructor.
	 */
	int up, down, right, left, fire, w, h, introcnt;

	/**
	 * 0 means sound on: the game-over canvas plays its tune only when this is 0, and the menu
	 * label then reads "Sound on".
	 */
	byte sound = 0;

	/**
	 * state picks the intro canvas screen: 0 loading, 1 title, 2 main menu, 3, 4 and 6 text pages,
	 * 5 best time, 7 exit, 8 side select, 9 in-match menu, 10 match, 15 game over. count drives
	 * the loading bar, game is 1 while a match is in progress, and no is the 1-based menu item.
	 */
	byte state, count, j, game, no, xy;
	/**
	 * When gameend is 1, the next entry to state 10 reruns initpara. fs is the text line height in
	 * pixels.
	 */
	byte gameend, fs;


	/**
	 * kpr, toggled by key 0, freezes automatic text scrolling. pgw selects page-shifted text, gwin
	 * marks a won game, cht a game ended by staying still, rch the round-start screen and lch the
	 * level-change screen.
	 */
	boolean kpr, pgw, gwin, cht, chk, rch, lch;
	boolean dpt;
	/**
	 * idle is raised when the player stays at position 0 too long, lwin marks a level change after
	 * a win, and rslt keeps the round-result banner up.
	 */
	boolean gkpr, idle, lwin, rslt;
	/**
	 * len holds the lengths of the three texts. pg holds their page counts and is indexed by state
	 * minus 3 for the first two text pages.
	 */
	int[] len = { 1, 1, 1, 1, 1, 1 };
	int[] pg = { 1, 1, 1, 1 };
	/**
	 * frmarr wraps these into game2play, how2play and about, by index 0, 1 and 2.
	 */
	public String[] texts = {
			"So you think you’re a tough guy? Here’s a Thumb-Wrestling Challenge for you. Beat the opponent by wrestling his Thumb down. Lose and you’ll be known as Tom Thumb forever!",
			"Each round lasts for 1 Minute. 3 rounds make 1 level. Total 3 Levels.                2 or UP to move thumb up               8 or DOWN to move thumb down              4 or LEFT to move thumb Left           6 or RIGHT to move thumb right       5 to lunge and hold the thumb down Remember: Keep 5 pressed  pressed when you’ve nailed the other thumb!",
			"Copyright © Sample Games. For any enquiries, send an email to support@ samplegames. example Visit us at www. samplegames. example" };

	/**
	 * Entries 0 and 3 are relabelled on every Intro.scroll tick to show the game and sound state.
	 * Intro.keyPressed assumes seven entries when it wraps.
	 */
	public String menu[] = { "Start2play", "Game2play", "How2play", "Sound (on)",
			"Best Time", "About", "Exit" };
	public String submenu[] = { "Practice Mode", "Play Mode", "Load Game", "Main Menu" };
	/**
	 * The in-match menu for state 9; its order matches cases 1 to 3 of no in Intro.scroll.
	 */
	public String[] Exmenu = { "Continue2Play", "New Game", "Main Menu" };

	/**
	 * Index 0 is the heading drawn by drawchrtext. frmarr fills slots from 1 onward with wrapped
	 * lines, so the array length limits how many lines a text can take.
	 */
	public String[] game2play = { "Game2play", " ", " ", " ", " ", " ", " ", " ",
			" ", " ", " ", " ", " ", " ", " ", " ", " ", "", "" };
	public String[] how2play = { "How2play", " ", " ", " ", " ", " ", " ", " ", " ",
			" ", " ", " ", " ", " ", "", "", "", "", "", "", "", "", "", "", " ",
			" ", " ", " ", " ", " ", " ", "", "", "", "", "", "", " ", " ", " ",
			" ", " ", " ", " ", "", "", "", "", "", "", " ", " ", " ", " ", " ",
			" ", " " };
	public String[] about = { "About", " ", " ", " ", " ", " ", " ", " ", " ",
			" ", " ", " ", " ", " " };

	/**
	 * Picks continuous scrolling for text pages instead of paged typing; inittext sets it false.
	 */
	boolean scrl;
	/**
	 * chr is the wrap width in characters, lpp the lines per page and inc the current 1-based
	 * page. k is the cut index that frmarr keeps between passes.
	 */
	int k, chr, lpp, inc;


	/**
	 * Full-screen match canvas. Key events move the player's thumb or hold a pin, scroll advances
	 * one game tick for the timer, and paint draws both hands from the shared position and frame
	 * tables.
	 */
	static public class GameCanvas extends FullCanvas {

		private final CombatThumb outer;

		/**
		 * Captures the screen size into w and h, which all layouts use. It runs from the MIDlet
		 * constructor, before startApp.
		 */
		public GameCanvas(CombatThumb combatthumb) {
			outer = combatthumb;
			outer.highscorecheck = true;
			outer.highscoretext = false;
			outer.w = getWidth();
			outer.h = getHeight();

		}

		/**
		 * Direction keys map to positions UP 0, DOWN 1, RIGHT 2 and LEFT 3. They are ignored while
		 * the player's previous move is still animating (loop[sl] true); otherwise the move goes
		 * to hndkpr for the player's side, which is mvpara[sl][2].
		 */
		public void keyPressed(int keycode) {
			switch (getGameAction (keycode)) {
			case (Canvas.LEFT): {
				if (outer.checkPause == false) {
					if (outer.loop[outer.sl] != true) {
						outer.loop[outer.sl] = true;
						outer.hndkpr(3, outer.mvpara[outer.sl][2]);
						outer.gkpr = false;
					}
				}
				break;
			}
			case (Canvas.RIGHT): {
				if (outer.checkPause == false) {
					if (outer.loop[outer.sl] != true) {
						outer.loop[outer.sl] = true;
						outer.hndkpr(2, outer.mvpara[outer.sl][2]);
						outer.gkpr = false;

					}

				}
				break;
			}
			case (Canvas.UP): {
				if (outer.checkPause == false) {
					if (outer.loop[outer.sl] != true) {
						outer.loop[outer.sl] = true;
						outer.hndkpr(0, outer.mvpara[outer.sl][2]);
						outer.gkpr = false;
					}

				}
				break;
			}
			case (Canvas.DOWN): {
				if (outer.checkPause == false) {
					if (outer.loop[outer.sl] != true) {
						outer.loop[outer.sl] = true;
						outer.hndkpr(1, outer.mvpara[outer.sl][2]);
						outer.gkpr = false;
					}
				}
				break;
			}
			// Pressing 5 sets the player's press flag only when the opponent is not pinning. A
			// player pin counts down only while this flag stays 1.
			case (Canvas.FIRE): {
				if (outer.checkPause == false) {
					if (outer.flag[outer.op][4] == 1) {
					} else {
						outer.flag[outer.sl][5] = 1;
					}
				}
				break;
			}
			default:

				// Key code -6 leaves the match for the in-match menu, or for the main menu when
				// game is not 1, and gives the display back to the intro canvas.
				if (keycode == -6) {
					if (outer.checkPause == false) {
						outer.gamePaint = 0;
						if (outer.game == 1) {
							outer.state = 9;

						} else {
							outer.state = 2;
						}
						outer.no = 1;
						outer.display.setCurrent(outer.intro);
					}
				}
				// Key code -7 toggles pause; the repaint shows or clears the banner.
				if (keycode == -7)
				{
					outer.checkPause = !outer.checkPause;
					repaint();
				}

				// Key 0 steps through the between-round screens: from the level-change screen it
				// moves to the round-start screen, and otherwise it clears the round-start screen
				// so the round begins. The flags are left alone while a result is showing; lcnt
				// restarts the blink cycle.
				if (keycode == Canvas.KEY_NUM0) {
					if (outer.checkPause == false) {
						if (outer.rslt != true) {
							if (outer.lch == true) {
								outer.lch = false;
								outer.rch = true;
							} else {
								outer.rch = false;
							}
						}
						outer.lcnt = 0;
						repaint();
					}
				}

				break;
			}

		}

		/**
		 * Only releasing 5 has an effect: it sets the press flag to -1, and paint then drops any
		 * pin the player holds.
		 */
		public void keyReleased(int keycode) {
			switch (getGameAction (keycode)) {
			case (Canvas.LEFT): {
				if (outer.checkPause == false) {

				}
				break;
			}
			case (Canvas.RIGHT): {
				if (outer.checkPause == false) {

				}
				break;
			}
			case (Canvas.UP): {
				if (outer.checkPause == false) {
				}
				break;
			}

			case (Canvas.FIRE): {
				if (outer.checkPause == false) {
					outer.flag[outer.sl][5] = -1;
				}
				break;
			}

			}
		}

		/**
		 * One match tick, called every 80 ms by FieldMover while state is 10. It checks pause and
		 * end conditions, runs the opponent and the round clock, turns pins into round wins, then
		 * repaints; each early return skips the rest of that tick.
		 */
		public void scroll() {

			// After the canvas has painted twice, losing visibility pauses the game instead of
			// ticking it.
			if (outer.gameCanvas.isShown() == false && outer.gamePaint == 2) {
				outer.checkPause = true;
			} else {
				// score mirrors bcnt, the round clock when the player last won a round.
				outer.score = outer.bcnt;


				// level passes 3 only after the third level is won below, so this means the whole
				// game is won.
				if (outer.level > 3) {
					outer.gwin = true;
					outer.gameend = 1;
					outer.End();
					return;
				}

				// While the result banner shows, only cnt advances. initrnd reset cnt to 0, so the
				// banner lasts 20 ticks, about 1.6 s at 80 ms.
				if (outer.rslt == true) {
					outer.cnt++;
					if (outer.cnt >= 20) {

						outer.rslt = false;

					}
					repaint();
					return;
				}

				// While the level-change screen shows, every tick resets the round state and sets
				// lai by level to 10, 5 or 3. lai is the threshold for both chk's mutual-hold
				// count and rst, so higher levels let the opponent pin sooner.
				if (outer.lch == true) {
					switch (outer.level) {
					case (1): {
						outer.lai = 10;
						outer.initrnd();
						outer.rndc[0] = 0;
						outer.rndc[1] = 0;
						outer.rnc = 1;
						break;
					}
					case (2): {
						outer.lai = 5;
						outer.initrnd();
						outer.rndc[0] = 0;
						outer.rndc[1] = 0;
						outer.rnc = 1;
						break;
					}
					case (3): {
						outer.lai = 3;
						outer.initrnd();
						outer.rndc[0] = 0;
						outer.rndc[1] = 0;
						outer.rnc = 1;
						break;
					}

					}

				}

				// The opponent acts only when its last move has finished animating and no
				// between-round screen or result is up. loop[op] is set first, so later ticks wait
				// until mvimg clears it.
				if (outer.loop[outer.op] != true && outer.lch != true
						&& outer.rch != true && outer.rslt != true) {
					outer.loop[outer.op] = true;

					// Nothing below runs while either side is pinning, so the round clock gcnt
					// stops during a pin.
					if (outer.flag[outer.sl][4] == 1
							|| outer.flag[outer.op][4] == 1) {
					} else {

						outer.gcnt++;

						// 600 ticks, or 48 s at 80 ms, end the round with no winner: the round
						// number advances and the round-start screen returns. The HUD shows the
						// time left as (600 - gcnt) / 10.
						if (outer.gcnt >= 600) {
							outer.rnc++;
							outer.rch = true;
							outer.initrnd();
							outer.gcnt = 0;
							repaint();
							return;
						}

						// The pin counters reset because no pin is in progress here.
						outer.prc[outer.op] = 0;
						outer.prc[outer.sl] = 0;
						// dc is the player's packed position. During a move both the old and the
						// new flag are set, so a two-flag value means a move is under way.
						outer.dc = outer.bin2dec(outer.sl);

						// 8 is position 0 alone. Each tick spent there adds to idl, and more than
						// 15 such ticks raise idle, which shows a warning and makes the opponent
						// mirror the player. The other groups clear idl.
						if (outer.dc == 8) {
							if (outer.idl > 15) {
								outer.idle = true;
							}
							outer.idl++;

						} else if (outer.dc == 12 || outer.dc == 6 || outer.dc == 5
								|| outer.dc == 3) {
							outer.act[outer.sl][0] = true;
							outer.idle = false;
							outer.rst = 0;
							outer.idl = 0;
						} else if (outer.dc == 1 || outer.dc == 2 || outer.dc == 4) {
							outer.act[outer.sl][1] = true;
							outer.idle = false;
							outer.rst++;
							outer.idl = 0;
						} else if (outer.dc == 9 || outer.dc == 10) {
							outer.act[outer.sl][2] = true;
							outer.idle = false;
							outer.rst = 0;
							outer.idl = 0;
						}

						// More than 30 ticks in a row held at position 0 end the game with cht
						// set, which the game-over screen shows as a dishonourable retirement.
						if (outer.idl > 30) {
							outer.idl = 0;
							outer.gameend = 1;
							outer.cht = true;
							outer.End();
							repaint();

							return;
						}

						// plcn forces an attack move every 50 ticks, whatever the player does.
						outer.plcn[outer.op]++;

						if (outer.plcn[outer.op] >= 50) {
							outer.plcn[outer.op] = 0;
							outer.act[outer.op][0] = true;
						}

						// An idle player makes the opponent copy the player's latest target
						// position.
						if (outer.idle == true) {
							outer.act[outer.op][1] = true;
						}

						if (outer.act[outer.sl][2] == true
								|| outer.act[outer.sl][1] == true) {
							outer.act[outer.op][0] = true;
						} else if (outer.act[outer.sl][0] == true) {
							if (outer.plcn[outer.op] % outer.lai >= 0) {
								outer.act[outer.op][0] = true;
							} else {
								outer.act[outer.op][2] = true;
							}

						}

						// rst restarts after granting the pin, so the count starts over for the
						// next round.
						if (outer.rst >= outer.lai) {
							outer.flag[outer.op][4] = 1;
							outer.rst = 0;
						}

						// Mirroring comes first, then a move from psbld, then one from psbla.
						// dcidmov picks a random packed value from the set that contains the
						// opponent's current position and returns the other flag as the new
						// position.
						if (outer.act[outer.op][1] == true) {
							outer.hndkpr(outer.newps[outer.sl],
									outer.mvpara[outer.op][2]);
							outer.act[outer.op][1] = false;
						} else if (outer.act[outer.op][2] == true) {
							outer.hndkpr(outer.dcidmov(outer.op, outer.psbld),
									outer.mvpara[outer.op][2]);
							outer.act[outer.op][2] = false;
						} else if (outer.act[outer.op][0] == true) {
							outer.hndkpr(outer.dcidmov(outer.op, outer.psbla),
									outer.mvpara[outer.op][2]);
							outer.act[outer.op][1] = false;
						}

					}

				}

				// A player pin counts only while 5 is held. 50 ticks of pin, about 4 s, win the
				// round, and paint counts down (50 - prc) / 10. bcnt saves the round clock at the
				// player's win, which later serves as the best time.
				if (outer.rslt == false) {
					if (outer.flag[outer.sl][5] == 1
							&& outer.flag[outer.sl][4] == 1) {

						outer.prc[outer.sl]++;

						if (outer.prc[outer.sl] >= 50) {
							outer.prc[outer.sl] = 0;
							outer.rnc++;
							outer.rndc[outer.sl]++;
							outer.rslt = true;
							outer.rwin = 1;
							outer.bcnt = outer.gcnt;
							outer.rch = true;
							outer.cht = false;
							outer.initrnd();

						}

					} else if (outer.flag[outer.op][4] == 1) {
						// An opponent pin needs no key and runs the same 50-tick count.
						outer.prc[outer.op]++;

						if (outer.prc[outer.op] >= 50) {
							outer.prc[outer.op] = 0;
							outer.rnc++;
							outer.rndc[outer.op]++;
							outer.rslt = true;
							outer.rch = true;
							outer.cht = false;
							outer.rwin = -1;
							outer.initrnd();
						}

					} else {
						// With no pin in progress the counters restart, so a broken pin has to
						// start over.
						outer.prc[outer.sl] = 0;
						outer.prc[outer.op] = 0;
						outer.rslt = false;
					}
				}

				// Two rounds won advance the level and open the level-change screen; on the next
				// tick the lch block clears rndc. Two rounds lost end the game.
				if (outer.rndc[outer.sl] >= 2) {
					outer.level++;
					outer.lwin = true;
					outer.lch = true;
					outer.cht = false;
					outer.rch = false;
					outer.rslt = false;
				} else if (outer.rndc[outer.op] >= 2) {
					outer.gwin = false;
					outer.lwin = false;
					outer.cht = false;
					outer.lch = false;
					outer.rch = false;
					outer.rslt = false;
					outer.gameend = 1;
					outer.End();
					repaint();

					return;
				}
				repaint();

				return;

			}
		}

		/**
		 * Draws the match, and also changes state: chk may grant a pin, releasing 5 cancels the
		 * player's pin, lcnt drives the blinking text, and gamePaint counts paints.
		 */
		public void paint(Graphics graphics) {

			if (outer.checkPause == true) {
				graphics.setFont(Font.getFont(Font.FACE_SYSTEM,
						Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				graphics.setColor(0, 0, 0);
				graphics.fillRect(0, (outer.h / 2) - 5, outer.w, 10);
				graphics.setColor(0xffffff);
				graphics.drawString("PAUSED", (outer.w / 2), ((outer.h / 2) - 5),
						Graphics.TOP | Graphics.HCENTER);
				return;
			} else {
				// game set to 1 makes the soft-key menu and the main menu treat a match as in
				// progress.
				outer.game = 1;
				DirectGraphics dg = DirectUtils.getDirectGraphics (graphics);
				graphics.drawImage(outer.imgg[7], 0, 0, Graphics.TOP
						| Graphics.LEFT);
				graphics.setColor(0xffffff);

				if (outer.lch != true) {
					graphics.setFont(Font.getFont(Font.FACE_SYSTEM,
							Font.STYLE_BOLD, Font.SIZE_SMALL));
					graphics.drawString("Rd: " + outer.rnc, 0, 2, Graphics.TOP
							| Graphics.LEFT);
					graphics.drawString("Lvl " + outer.level, 0, 12, Graphics.TOP
							| Graphics.LEFT);
					graphics.drawImage(outer.imgg[8], (outer.w - 25), 2,
							Graphics.TOP | Graphics.LEFT);
					// Time left in whole units, for example gcnt 135 gives (600 - 135) / 10 = 46.
					graphics.drawString("" + (600 - outer.gcnt) / 10,
							(outer.w - 15), 3, Graphics.TOP | Graphics.LEFT);


					graphics.drawImage(outer.imgho[0], outer.ho[0][0],
							outer.ho[1][0], Graphics.TOP | Graphics.LEFT);
					// On the round-start screen, frame 2 of the ho set and frame 3 of the hp set
					// are drawn over the base hands.
					if (outer.rch == true) {
						graphics.drawImage(outer.imgho[2], outer.ho[0][2],
								outer.ho[1][2], Graphics.TOP | Graphics.LEFT);
					}


					graphics.drawImage(outer.imghp[0], outer.hp[0][0],
							outer.hp[1][0], Graphics.TOP | Graphics.LEFT);
					if (outer.rch == true) {
						graphics.drawImage(outer.imghp[3], outer.hp[0][3],
								outer.hp[1][3], Graphics.TOP | Graphics.LEFT);
					}
					

					if (outer.rch == true || outer.lch == true) {

					} else {
						// chk runs only while no pin exists and compares the frames each side drew
						// last.
						if (outer.flag[outer.sl][4] == 1
								|| outer.flag[outer.op][4] == 1) {

						} else {
							outer.chk(outer.sl, outer.op);
						}

						// A player pin shows only while 5 is held. The pin pose uses ho frame
						// wseq[1][sl] and hp frame wseq[0][sl]; for sl 0 these are 4 and 1. The
						// early return skips the animated hands, the overlays and the gamePaint
						// count.
						if (outer.flag[outer.sl][4] == 1) {
							if (outer.flag[outer.sl][5] == 1) {
								graphics
										.drawImage(
												outer.imgho[outer.wseq[1][outer.sl]],
												outer.ho[0][outer.wseq[1][outer.sl]],
												outer.ho[1][outer.wseq[1][outer.sl]],
												Graphics.TOP | Graphics.LEFT);
								graphics
										.drawImage(
												outer.imghp[outer.wseq[0][outer.sl]],
												outer.hp[0][outer.wseq[0][outer.sl]],
												outer.hp[1][outer.wseq[0][outer.sl]],
												Graphics.TOP | Graphics.LEFT);

								graphics.setFont(Font.getFont(
										Font.FACE_SYSTEM, Font.STYLE_BOLD,
										Font.SIZE_MEDIUM));
								graphics.setColor(0xffff00);

								graphics
										.drawString(
												" "
														+ (50 - outer.prc[outer.sl]) / 10,
												(outer.w / 2), 5, Graphics.TOP
														| Graphics.HCENTER);
								return;

							} else {
								// Releasing 5 drops the player's pin at once; the next scroll tick
								// then resets prc.
								outer.flag[outer.sl][4] = -1;
							}

						} else if (outer.flag[outer.op][4] == 1) {

							graphics.drawImage(
									outer.imgho[outer.wseq[1][outer.op]],
									outer.ho[0][outer.wseq[1][outer.op]],
									outer.ho[1][outer.wseq[1][outer.op]],
									Graphics.TOP | Graphics.LEFT);
							graphics.drawImage(
									outer.imghp[outer.wseq[0][outer.op]],
									outer.hp[0][outer.wseq[0][outer.op]],
									outer.hp[1][outer.wseq[0][outer.op]],
									Graphics.TOP | Graphics.LEFT);

							graphics.setFont(Font.getFont(
									Font.FACE_SYSTEM, Font.STYLE_BOLD,
									Font.SIZE_MEDIUM));
							graphics.setColor(0xffff00);
							graphics.drawString(" "
									+ (50 - outer.prc[outer.op]) / 10,
									(outer.w / 2), 5, Graphics.TOP
											| Graphics.HCENTER);

							return;

						}

						if (outer.flag[outer.sl][4] == 1
								|| outer.flag[outer.op][4] == 1) {

						} else {

							// Side 1 animates with the ho tables and side 0 with the hp tables,
							// each frame drawn over its base hand image.
							graphics.drawImage(outer.imgho[0], outer.ho[0][0],
									outer.ho[1][0], Graphics.TOP | Graphics.LEFT);

							outer.mvimg(dg, graphics, outer.mvpara[1][0],
									outer.mvpara[1][1], outer.mvpara[1][2],
									outer.seq[1], 1, outer.imgho, outer.ho);

						}

						if (outer.flag[outer.sl][4] == 1
								|| outer.flag[outer.op][4] == 1) {

						} else {

							graphics.drawImage(outer.imghp[0], outer.hp[0][0],
									outer.hp[1][0], Graphics.TOP | Graphics.LEFT);

							outer.mvimg(dg, graphics, outer.mvpara[0][0],
									outer.mvpara[0][1], outer.mvpara[0][2],
									outer.seq[0], 1, outer.imghp, outer.hp);

						}

						// lcnt % 3 != 0 makes the text blink: it shows on two of every three
						// paints.
						if (outer.idle == true) {
							outer.lcnt++;

							graphics.setColor(0xff0000);
							if (outer.lcnt % 3 != 0) {
								graphics.drawString("Don’t hold ", (outer.w / 2),
										30, Graphics.TOP | Graphics.HCENTER);
								graphics.drawString("Thumb back", (outer.w / 2),
										40, Graphics.TOP | Graphics.HCENTER);
							}
						}

					}

					// The round-start screen names the level and round and blinks the prompt to
					// press 0.
					if (outer.rch == true && outer.rslt != true) {

						outer.lcnt++;
						graphics.setFont(Font.getFont(Font.FACE_SYSTEM,
								Font.STYLE_BOLD, Font.SIZE_SMALL));
						graphics.setColor(0xff0000);
						graphics.drawString("LEVEL " + outer.level + "- ROUND "
								+ outer.rnc, outer.w / 2, 30, Graphics.TOP
								| Graphics.HCENTER);

						if (outer.lcnt % 3 != 0) {
							graphics.drawString("Press 0 to ", outer.w / 2,
									(outer.h - 20), Graphics.TOP
											| Graphics.HCENTER);
							graphics.drawString("begin Wrestling", outer.w / 2,
									(outer.h - 10), Graphics.TOP
											| Graphics.HCENTER);
						}

					}

					// rwin is 1 after a player win and -1 after an opponent win; any other value
					// prints DRAW.
					if (outer.rslt == true) {
						outer.lcnt++;
						graphics.setFont(Font.getFont(Font.FACE_SYSTEM,
								Font.STYLE_BOLD, Font.SIZE_LARGE));
						graphics.setColor(0xff0000);

						if (outer.lcnt % 3 != 0) {
							if (outer.rwin == 1) {
								graphics
										.drawString(" YOU WON ", outer.w / 2, 40,
												Graphics.TOP
														| Graphics.HCENTER);
							} else if (outer.rwin == -1) {
								graphics
										.drawString(" YOU LOSER ", outer.w / 2,
												40, Graphics.TOP
														| Graphics.HCENTER);
							} else {
								graphics.drawString(" DRAW ", outer.w / 2, 40,
										Graphics.TOP | Graphics.HCENTER);
							}

						}

						graphics.setFont(Font.getFont(Font.FACE_SYSTEM,
								Font.STYLE_BOLD, Font.SIZE_SMALL));
					}

				}

				// The level-change screen redraws the background over the hands; only after a win
				// does it show the new level and the category just earned.
				if (outer.lch == true) {
					if (outer.lwin == true) {
						graphics.drawImage(outer.imgg[7], 0, 0, Graphics.TOP
								| Graphics.LEFT);
						outer.lcnt++;
						graphics.setFont(Font.getFont(Font.FACE_SYSTEM,
								Font.STYLE_BOLD, Font.SIZE_MEDIUM));
						graphics.setColor(0xff0000);
						graphics.drawString("LEVEL : " + outer.level,
								(outer.w / 2), 0, Graphics.TOP
										| Graphics.HCENTER);
						graphics.setFont(Font.getFont(Font.FACE_SYSTEM,
								Font.STYLE_BOLD, Font.SIZE_SMALL));

						if (outer.level == 2) {
							graphics.drawString("You’ve won the ",
									(outer.w / 2), 20, Graphics.TOP
											| Graphics.HCENTER);
							graphics.drawString("Feather-Thumb ", (outer.w / 2),
									30, Graphics.TOP | Graphics.HCENTER);
							graphics.drawString("Category! ", (outer.w / 2), 40,
									Graphics.TOP | Graphics.HCENTER);

						}

						if (outer.level == 3) {
							graphics.drawString("Winner of the ", (outer.w / 2),
									20, Graphics.TOP | Graphics.HCENTER);
							graphics.drawString("Stone-Thumb ", (outer.w / 2),
									30, Graphics.TOP | Graphics.HCENTER);
							graphics.drawString("Category!", (outer.w / 2), 40,
									Graphics.TOP | Graphics.HCENTER);

						}
						graphics.setFont(Font.getFont(Font.FACE_SYSTEM,
								Font.STYLE_BOLD, Font.SIZE_SMALL));
						if (outer.lcnt % 3 != 0) {
							graphics.drawString("Press 0 to continue",
									(outer.w / 2), (outer.h - 10),
									Graphics.TOP | Graphics.HCENTER);
						}

					} else {
						graphics.drawImage(outer.imgg[6], 0, 0, Graphics.TOP
								| Graphics.LEFT);
					}
				}

				graphics.setColor(0xffffff);

				// Capped at 2, the only value scroll tests.
				outer.gamePaint++;
				if (outer.gamePaint >= 2) {
					outer.gamePaint = 2;
				}

			}

		}

	}

	/**
	 * Timer task that startApp runs every 80 ms. It sends each tick to the match canvas only in
	 * state 10, and otherwise to the intro canvas, whose scroll applies menu transitions and
	 * repaints.
	 */
	static class FieldMover extends TimerTask {

		private final CombatThumb outer;

		FieldMover(CombatThumb combatthumb) {
			outer = combatthumb;
		}

		public void run() {
			if (outer.state == 10) {
				outer.gameCanvas.scroll();
			} else {
				outer.intro.scroll();
			}

		}
	}

	/**
	 * Canvas for every screen outside the match. paint draws according to state, and scroll,
	 * called by FieldMover, applies the transition chosen by the last fire press.
	 */
	public static class Intro  extends FullCanvas {

		private final CombatThumb outer;

		public Intro(CombatThumb combatthumb) {
			outer = combatthumb;
		}

		/**
		 * count grows on every paint; in state 0 it sets the loading bar width.
		 */
		public void paint(Graphics g) {
			DirectGraphics dg = DirectUtils.getDirectGraphics(g);
			outer.count++;
			switch (outer.state) {
			case 0:
				g.drawImage(outer.imgg[0], 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setColor(0, 0, 0);
				// loading bar grows with the frame counter
				g.fillRect(5, 55, outer.count * 5, 5);
				g.setColor(255, 180, 0);
				g.drawRect(5, 55, 85, 5);
				// After 17 paints the bar is 85 pixels wide (17 * 5), filling its outline, so the
				// title screen starts and the intro tune plays once.
				if (outer.count > 16) {
					outer.state = 1;
					outer.count = 0;
					outer.j = 0;
					outer.intros.play(1);
				}
				break;
			case 1:
				// On the title, introcnt cycles from 0 to 11 and hides the triangle on every fifth
				// paint. j = 5 tells scroll that a fire press should open the menu.
				outer.introcnt++;
				g.drawImage(outer.imgg[1], 0, 0, Graphics.TOP | Graphics.LEFT);
				if (outer.introcnt % 5 != 0) {
					dg.fillTriangle(10, 65, 5, 60, 15, 60, 0xffff0000);
				}
				if (outer.introcnt > 10) {
					outer.introcnt = 0;
				}
				outer.j = 5;
				break;
			case 2:
				outer.xy = 0;
				g.drawImage(outer.imgg[2], 0, 0, Graphics.TOP | Graphics.LEFT);
				// Drawing is limited to below y 15 while the menu is drawn.
				g.setClip(0, 15, outer.w, outer.h);
				Menu.drawMenu(g, outer.menu, outer.x, outer.y, outer.no,
						outer.imgg[3], outer.add, outer.fs);
				break;
			case 3:
				g.drawImage(outer.imgg[2], 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setColor(0xffcc00);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
						Font.SIZE_SMALL));
				outer.drtrng(dg, 0);
				// scrl and pgw decide how the page is drawn. With inittext's defaults, both false,
				// drawchrtext types the page out at 3 characters per paint.
				if (outer.scrl == false && outer.pgw == true) {
					Menu.drawscrltext(g, outer.game2play, outer.w, outer.h,
							outer.start, outer.endp, outer.fs, outer.x1, outer.y1);
				} else if (outer.scrl == false && outer.pgw == false) {
					outer.drawchrtext(g, outer.game2play, 3, 0);
				} else if (outer.scrl == true) {
					Menu.drawscrltext(g, outer.game2play, outer.w, outer.h,
							outer.start, outer.endp, outer.fs, outer.x1, outer.y1);
				}
				break;
			case 4:
				g.drawImage(outer.imgg[2], 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setColor(0xffcc00);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
						Font.SIZE_SMALL));
				outer.drtrng(dg, 1);
				if (outer.scrl == false && outer.pgw == true) {
					Menu.drawscrltext(g, outer.how2play, outer.w, outer.h,
							outer.start, outer.endp, outer.fs, outer.x1, outer.y1);
				} else if (outer.scrl == false && outer.pgw == false) {
					outer.drawchrtext(g, outer.how2play, 3, 1);
				} else if (outer.scrl == true) {
					Menu.drawscrltext(g, outer.how2play, outer.w, outer.h,
							outer.start, outer.endp, outer.fs, outer.x1, outer.y1);
				}
				break;
			case 5:
				g.drawImage(outer.imgg[2], 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setColor(0xffcc00);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
						Font.SIZE_SMALL));
				g.drawString("Best Time", getWidth() / 2, 20, Graphics.TOP
						| Graphics.HCENTER);
				// The stored best time is printed in tenths, for example 137 prints "13.7 Sec.";
				// the record store is opened twice for each paint.
				g.drawString(outer.HighScoreDisplayDB() / 10 + "."
						+ outer.HighScoreDisplayDB() % 10 + " Sec.",
						getWidth() / 2, 35, Graphics.TOP | Graphics.HCENTER);
				break;
			case 6:
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, outer.w, outer.h);
				g.drawImage(outer.imgg[2], 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setColor(0xffcc00);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
						Font.SIZE_SMALL));
				outer.drtrng(dg, 2);
				if (outer.scrl == false && outer.pgw == true) {
					Menu.drawscrltext(g, outer.about, outer.w, outer.h,
							outer.start, outer.endp, outer.fs, outer.x1, outer.y1);
				} else if (outer.scrl == false && outer.pgw == false) {
					outer.drawchrtext(g, outer.about, 3, 2);
				} else if (outer.scrl == true) {
					Menu.drawscrltext(g, outer.about, outer.w, outer.h,
							outer.start, outer.endp, outer.fs, outer.x1, outer.y1);
				}
				break;
			case 7:
				// Exiting happens on the paint after the Exit item is chosen.
				outer.destroyApp(false);
				outer.notifyDestroyed();
				break;
			case 8:
				g.drawImage(outer.imgg[7], outer.w / 2, 0, Graphics.TOP
						| Graphics.HCENTER);
				g.setColor(255, 0, 0);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
						Font.SIZE_SMALL));
				g.setClip(0, 0, outer.w, outer.h);
				outer.selsidedr(g, dg);
				break;
			case 9:
				g.drawImage(outer.imgg[2], 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, outer.w, outer.h);
				Menu.drawMenu(g, outer.Exmenu, outer.x, outer.y, outer.no,
						outer.imgg[3], outer.add, outer.fs);
				break;
			case 10:
				// Entering the match resets gamePaint and, after a finished game or New Game,
				// rebuilds all match state before switching displays.
				outer.gamePaint = 0;
				if (outer.gameend == 1) {
					outer.initpara();
					outer.gameend = 0;
				}
				outer.display.setCurrent(outer.gameCanvas);
				break;
			}
		}

		/**
		 * Only records intent: direction keys move selections or pages, fire and key code -6 set
		 * fire for scroll to act on, and 0 toggles kpr.
		 */
		public void keyPressed(int keycode) {
			switch (getGameAction (keycode)) {
			case (Canvas.LEFT): {
				if (outer.state == 8) {
					outer.dir = 4;
					outer.lcnt = 0;
				}

				break;
			}
			case (Canvas.RIGHT): {
				if (outer.state == 8) {
					outer.dir = 6;
					outer.lcnt = 0;
				}

				break;
			}
			case (Canvas.UP): {
				// Only five rows fit, so selectno and selecty clamp to the visible slots while no
				// tracks the real item.
				if (outer.state == 2 || outer.state == 8 || outer.state == 9) {
					if (outer.selectno > 1) {
						outer.selectno--;
						outer.selecty -= 10;
					}
					if (outer.selectno <= 1) {
						outer.selectno = 1;
					}
					outer.no--;

					// Going up from item 1 wraps to the last item: item 7 in the main menu, with
					// add -20 so the last rows show, or item 3 in the side-select and in-match
					// menus.
					if (outer.state == 2 && (outer.no < 1)) {
						outer.fire = 0;
						outer.selecty = 55;
						outer.selectno = 5;
						outer.no = 7;
						outer.add = -20;
					} else if (outer.state == 8 && (outer.no < 1)) {
						outer.fire = 0;
						outer.selecty = 55;
						outer.selectno = 5;
						outer.no = 3;
					} else if (outer.state == 9 && (outer.no < 1)) {
						outer.fire = 0;
						outer.selecty = 55;
						outer.selectno = 5;
						outer.no = 3;
					}

					// add shifts the main menu by 10 pixels per row. Going up it stays -20 until
					// item 2, where it becomes -10, then 0 at item 1.
					if ((outer.state == 2 && outer.no == 2 && outer.add <= -20)
							|| (outer.no == 1 && (outer.add <= -10) && outer.state == 2)) {
						outer.add += 10;

					}

				}

				// On text pages (states 3 to 6), UP goes back a page. With pgw it moves the text
				// down by one page of endp pixels; in typed mode, once the current page has
				// finished typing, it returns to page 1.
				if (outer.state > 2 && outer.state < 7) {
					if (outer.state == 6) {
						if (outer.scrl == false && outer.inc > 1) {
							if (outer.scrl == false && outer.pgw == true) {
								outer.movetext(2, outer.endp);
								outer.inc--;
							} else if (outer.dpt == false) {

								outer.inc = 1;
								outer.cntri = 1;
								outer.cntrj = 1;

							}
						}
					} else {
						if (outer.scrl == false && outer.inc > 1) {
							if (outer.scrl == false && outer.pgw == true) {
								outer.movetext(2, outer.endp);
								outer.inc--;
							} else if (outer.dpt == false) {

								outer.inc = 1;
								outer.cntri = 1;
								outer.cntrj = 1;

							}
						}
					}
				}

				break;
			}
			case (Canvas.DOWN): {
				if (outer.state == 2 || outer.state == 8 || outer.state == 9) {
					if (outer.selectno <= 4) {
						outer.selectno++;
						outer.selecty += 10;
					}
					outer.no++;

					// Going down past the last item wraps to item 1 with add 0: past 7 in the main
					// menu, past 3 in the other two menus.
					if (outer.no > 7) {
						outer.fire = 0;
						outer.selecty = 15;
						outer.selectno = 1;
						outer.no = 1;
						outer.add = 0;
					} else if (outer.state == 8 && outer.no > 3) {
						outer.fire = 0;
						outer.selecty = 15;
						outer.selectno = 1;
						outer.no = 1;
						outer.add = 0;
					} else if (outer.state == 9 && outer.no > 3) {
						outer.fire = 0;
						outer.selecty = 15;
						outer.selectno = 1;
						outer.no = 1;
						outer.add = 0;
					}

					// Moving down to item 6 shifts the menu up one row and item 7 a second row,
					// for example add 0, then -10, then -20.
					if (outer.state == 2 && outer.no == 6 && outer.add == 0) {
						outer.add = -10;
					}
					if (outer.state == 2 && outer.no == 7 && outer.add == -10) {
						outer.add = -20;
					}

				}
				if (outer.state > 2 && outer.state < 7) {
					// About is state 6, where state minus 3 would read pg[3], so its page count is
					// taken from pg[2] directly.
					if (outer.state == 6) {
						if (outer.scrl == false && outer.inc < outer.pg[2]) {
							if (outer.scrl == false && outer.pgw == true) {
								outer.movetext(2, -outer.endp);
								outer.inc++;
							} else if (outer.dpt == false) {

								outer.inc++;
								outer.cntri = (outer.inc - 1) * outer.lpp;
								outer.cntrj = 1;
								outer.y1 = outer.init;
								outer.cntri++;

							}
						}
					} else {
						if (outer.scrl == false
								&& outer.inc < outer.pg[outer.state - 3]) {
							if (outer.scrl == false && outer.pgw == true) {
								outer.movetext(2, -outer.endp);
								outer.inc++;
							} else if (outer.dpt == false) {

								outer.inc++;
								outer.cntri = (outer.inc - 1) * outer.lpp;
								outer.cntrj = 1;
								outer.y1 = outer.init;
								outer.cntri++;

							}

						}
					}

				}

				break;
			}
			case (Canvas.FIRE): {
				// A press that scroll has not yet handled is not counted twice.
				if (outer.fire == 0) {
					outer.fire = 1;
				}
				break;
			}

			default: {

				if (keycode == -6) {
					if (outer.fire == 0) {
						outer.fire = 1;
					}
				}
				// kpr stops and restarts the automatic text scroll in movetext.
				if (keycode == Canvas.KEY_NUM0) {
					if (outer.kpr == true) {
						outer.kpr = false;
					} else {
						outer.kpr = true;
					}
				}
				break;

			}
			}

		}

		/**
		 * Applies the pending fire press to state. Each branch tests both state and no, and a text
		 * page returns to the menu only when no still names that page, which it does because
		 * paging keys leave no alone.
		 */
		public void scroll() {

			// j is 5 only once the title has painted, so the first fire press there opens the main
			// menu.
			if (outer.fire == 1 && outer.j == 5) {
				outer.state = 2;
				outer.j = 0;
				outer.fire = 0;
				}

			else if (outer.state == 9 && outer.fire == 1 && outer.game == 1) {
				// In the in-match menu, 1 resumes without rebuilding (gameend 0), 2 goes to side
				// selection with gameend 1 so state 10 rebuilds the match, and 3 returns to the
				// main menu.
				switch (outer.no) {
				case 1:
					outer.state = 10;
					outer.fire = 0;
					outer.no = 1;
					outer.game = 1;
					outer.gameend = 0;
					break;

				case 2:
					outer.state = 8;
					outer.fire = 0;
					outer.gameend = 1;
					break;

				case 3:
					outer.state = 2;
					outer.fire = 0;
					outer.no = 1;
					outer.game = 1;
					outer.gameend = 0;
					break;
				}

			}

			else if (outer.fire == 1 && outer.state == 2 && outer.no == 1) {
				// The Start item resets text paging, then goes to a new side selection when the
				// last game ended or none is running, and otherwise resumes straight into the
				// match.
				outer.y1 = outer.init;
				outer.cntri = 1;
				outer.cntrj = 1;
				outer.inc = 1;

				if (outer.gameend == 1 || outer.game != 1) {
					outer.state = 8;
					outer.fire = 0;
					outer.no = 1;
				} else {
					outer.state = 10;
					outer.fire = 0;
				}

			} else if (outer.fire == 1 && outer.state == 2 && outer.no == 2) {
				outer.state = 3;
				outer.fire = 0;
				outer.y1 = outer.init;
				outer.inc = 1;
				outer.cntri = 1;
				outer.cntrj = 1;

			} else if (outer.fire == 1 && outer.state == 3 && outer.no == 2) {
				outer.state = 2;
				outer.fire = 0;
				outer.y1 = outer.init;
				outer.inc = 1;
				outer.cntri = 1;
				outer.cntrj = 1;

			} else if (outer.fire == 1 && outer.state == 2 && outer.no == 3) {
				outer.state = 4;
				outer.fire = 0;
				outer.y1 = outer.init;
				outer.inc = 1;
				outer.cntri = 1;
				outer.cntrj = 1;

			} else if (outer.fire == 1 && outer.state == 4 && outer.no == 3) {
				outer.state = 2;
				outer.fire = 0;
				outer.y1 = outer.init;
				outer.inc = 1;
				outer.cntri = 1;
				outer.cntrj = 1;

			} else if (outer.fire == 1 && outer.state == 2 && outer.no == 4
					&& outer.sound == 0) {
				// The Sound item flips sound between 0 (on) and 1 (off) without leaving the menu.
				outer.sound = 1;
				outer.fire = 0;
			} else if (outer.fire == 1 && outer.state == 2 && outer.no == 4
					&& outer.sound == 1) {
			
				outer.sound = 0;
				outer.fire = 0;
			} else if (outer.fire == 1 && outer.state == 2 && outer.no == 5) {
				outer.state = 5;
				outer.fire = 0;
				outer.y1 = outer.init;
				outer.inc = 1;
				outer.cntri = 1;
				outer.cntrj = 1;

			} else if (outer.fire == 1 && outer.state == 5 && outer.no == 5) {
				outer.state = 2;
				outer.fire = 0;
				outer.y1 = outer.init;
				outer.inc = 1;
				outer.cntri = 1;
				outer.cntrj = 1;

			} else if (outer.fire == 1 && outer.state == 2 && outer.no == 6) {
				outer.state = 6;
				outer.fire = 0;
				outer.y1 = outer.init;
				outer.inc = 1;
				outer.cntri = 1;
				outer.cntrj = 1;

			} else if (outer.fire == 1 && outer.state == 6 && outer.no == 6) {
				outer.state = 2;
				outer.fire = 0;
				outer.y1 = outer.init;
				outer.inc = 1;
				outer.cntri = 1;
				outer.cntrj = 1;

			} else if (outer.fire == 1 && outer.state == 2 && outer.no == 7) {

				// fire stays set here; the paint in state 7 ends the app.
				outer.state = 7;
			} else if (outer.fire == 1 && outer.state == 8) {
				// Confirming in side selection starts the match with the side sl that selsidedr
				// already set.
				outer.state = 10;
				outer.fire = 0;
			}

			// The labels are refreshed every tick, so they follow changes made anywhere, including
			// by the game-over canvas.
			if (outer.sound == 0) {
				outer.menu[3] = "Sound on";
			} else {
				outer.menu[3] = "Sound off";
			}

			if (outer.game == 1) {
				outer.menu[0] = "Continue2play";
			} else if (outer.gameend == 1) {
				outer.menu[0] = "Play again";
			} else {
				outer.menu[0] = "Start2play";
			}

			// In scrolling mode, text pages move up one pixel per tick.
			if (outer.scrl == true && outer.state > 2 && outer.state < 7) {
				outer.movetext(1, -1);
			}

			repaint();

		}

	}

	/**
	 * opt 1 is the per-tick auto-scroll by val pixels. It is skipped while kpr is set, and it
	 * wraps y1 to h - 10 once the text bottom, y1 plus lines times fs plus 10, reaches start. With
	 * val -1, as scroll passes, y1 meets start exactly. opt 2 shifts the text by a whole page.
	 */
	public void movetext(int opt, int val) {

		switch (opt) {
		case 1:
			if (kpr != true) {
				y1 += val;
				// About is state 6, so it reads len[2] rather than len[state - 3].
				if (state == 6) {
					if ((y1 + ((len[2] / chr) * fs + 10)) == start) {
						y1 = h - 10;
					}
				} else {
					if ((y1 + ((len[state - 3] / chr) * fs + 10)) == start) {
						y1 = h - 10;
					}
				}
			}
			break;
		case 2:
			y1 += val;
			break;
		}
	}

	/**
	 * Draws one page of wrapped text with a typewriter effect: the heading text[0] at start, then
	 * lines (inc - 1) * lpp + 1 to inc * lpp inside a clip three lines high. cntri and cntrj carry
	 * progress across paints, each paint adds frate characters, and dpt stays true until the page
	 * is complete; Intro.keyPressed waits for that before resetting pages.
	 */
	public void drawchrtext(Graphics g, String[] text, int frate, int x) {
		g.setColor(0xffffff);

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_MEDIUM));

		g.drawString(text[0], w / 2, start, Graphics.TOP | Graphics.HCENTER);

		g.setClip(0, (start + fs + 5), w, (fs * 3));
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL));

		// types the current line out a few characters per frame
		if (cntri <= (inc * lpp)) {
			if ((cntrj <= text[cntri].length())) {


				g.drawString(text[cntri].substring(0, cntrj), x1,
						(cntri - ((inc - 1) * lpp)) * (fs) + (y1),
						Graphics.TOP | Graphics.LEFT);

				cntrj += frate;

				dpt = true;

			} else {

				cntri++;
				cntrj = 1;
			}
		} else {
			dpt = false;
		}

		// Finished lines of the page are redrawn on every paint, since each paint starts again
		// from the background image.
		for (int i = 1 + ((inc - 1) * lpp); i < cntri; i++) {


			g.drawString(text[i], x1, (i - ((inc - 1) * lpp)) * (fs) + y1,
					Graphics.TOP | Graphics.LEFT);

		}

	}

	/**
	 * Page arrows for text pn: the lower one while a later page exists, the upper one from page 2
	 * on, and none in scrolling mode.
	 */
	public void drtrng(DirectGraphics g, int pn) {
		
		if (scrl == false) {
			if (inc >= 1 && inc < pg[pn]) {

				g.fillTriangle(w / 2, 62, w / 2 - 4, 58, w / 2 + 4, 58,
						0xff0000ff);

			}
			if (inc >= 2 && inc <= pg[pn]) {

				g.fillTriangle(w / 2, 25, w / 2 - 4, 30, w / 2 + 4, 30,
						0xff0000ff);

			}
		}

	}

	/**
	 * Sets the default text layout (16 characters per line, 3 lines of 10 pixels per page) and
	 * wraps each text into its line array. pg[n] first gets len / 48 + 1, and frmarr may replace
	 * it when it reaches the last piece. pg[1] is reset to 7 on every pass, so How2play ends with
	 * 7 pages.
	 */
	public void inittext() {
		int n;
		scrl = false;
		pgw = false;
		dpt = false;
		if (scrl == true) {
			init = h - 30;
		} else {
			init = 20;
		}
		x = 20;
		y = 15;
		start = 15;
		x1 = 5;
		fs = 10;
		chr = 16;
		y1 = init;
		lpp = 3;
		inc = 1;
		endp = (fs * lpp);
		score = 0;
		for (n = 0; n <= 2; n++) {
			len[n] = texts[n].length();
			pg[n] = (len[n] / (chr * lpp)) + 1;
			pg[1] = 7;
			frmarr(texts[n], n, chr);

		}

	}

	/**
	 * Overrides the layout for 128x128 and 176x208 screens, with 30-character lines, taller lines
	 * and a lower text start, then rewraps the texts. For 95x65 it only prints; the prints go to
	 * standard output.
	 */
	public void dtcphn() {
		if (w == 95 && h == 65) {
			System.out.println("30");
		}
		if (w == 128 && h == 128) {
			System.out.println("40");
			x = 20;
			y = 30;
			start = 40;
			endp = h - start;
			x1 = 5;
			y1 = h;
			fs = 12;
			chr = 30;
			for (int n = 0; n <= 2; n++) {
				len[n] = texts[n].length();
				frmarr(texts[n], n, chr);
			}
		}
		if (w == 176 && h == 208) {
			System.out.println("60");
			x = 50;
			y = 70;
			start = 60;
			endp = 110;
			x1 = 5;
			y1 = h - 30;
			fs = 14;
			chr = 30;
			System.out.println("in");
			for (int n = 0; n <= 2; n++) {
				len[n] = texts[n].length();
				frmarr(texts[n], n, chr);
			}
			System.out.println(endp);
		}
	}

	// breaks text into lines of at most k characters and stores them in the
	// page array selected by n
	public void frmarr(String text, int n, int k) {
		// this.k holds the cut point and is given k only while it is not yet positive.
		if (this.k <= 0) {
			this.k = k;
		}
		// Runs at most lines + 3 passes, where lines is len[n] / k; each pass takes up to k + 1
		// characters.
		int lines = len[n] / k;
		for (int line = 1; line <= lines + 3; line++) {
			if (text.length() <= k + 1) {
				pg[n] = (line + lpp - 1) / lpp;
				if (n == 0) {
					game2play[line] = text.trim();
					return;
				}
				if (n == 1) {
					how2play[line] = text.trim();
					return;
				}
				if (n == 2) {
					about[line] = text.trim();
					return;
				}
			}
			this.k = k;
			String part = text.substring(0, k + 1);
			// step back to the last space so words stay whole
			while (part.charAt(this.k) != ' ') {
				this.k--;
				if (this.k < 0) {
					this.k = line * k;
					break;
				}
			}
			// The remainder starts at the space found, with a trailing space appended before the
			// next pass.
			text = text.substring(this.k, text.length()).trim().concat(" ");
			switch (n) {
			case 0:
				game2play[line] = part.substring(0, this.k + 1);
				game2play[line] = game2play[line].trim();
				break;
			case 1:
				how2play[line] = part.substring(0, this.k + 1);
				how2play[line] = how2play[line].trim();
				break;
			case 2:
				about[line] = part.substring(0, this.k + 1);
				about[line] = about[line].trim();
				break;
			}
		}
	}

	/**
	 * Creates both canvases up front, so FieldMover can tick either one; the match canvas reads
	 * the screen size here.
	 */
	public CombatThumb() {
		intro = new Intro(this);
		gameCanvas = new GameCanvas(this);
		display = Display.getDisplay(this);

	}

	public void PlayAgain() {
	}

	/**
	 * Builds a new game-over canvas on each call; its constructor moves state to 15 and marks the
	 * game ended before the canvas is shown.
	 */
	public void End() {
		gameover = new Gameover(this);
		display.setCurrent(gameover);
	}

	/**
	 * Resets menu state, wraps the texts, loads the three image sets and builds match state, and
	 * only then starts the 80 ms timer, so the first tick and paint find the tables filled.
	 */
	public void startApp() {
		state = 0;
		count = 0;
		up = 0;
		down = 0;
		fire = 0;
		sound = 0;
		selectx = 0;
		selecty = 15;
		selectno = 1;
		no = 1;
		inittext();
		crtimg(0, 9, imgg, imggname);
		crtimg(0,9,imghp,hpname);
		crtimg(0,9,imgho,honame);
		bcnt = 0;
		
		initpara();
		
		FieldMover mover = new FieldMover(this);
		Timer timer = new Timer();
		timer.schedule(mover, 0, 80);

		display.setCurrent(intro);

	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	/**
	 * Parses a string of the form level@score*life:health into four fields; for example,
	 * "2@130*3:50" sets level 2, score 130, life 3 and health 50. A malformed part stops parsing
	 * at that field, prints a message and leaves the later fields unchanged.
	 */
	void restartGame(String gameData) {
		try {

			level = Short.parseShort(gameData.substring(0, gameData
					.indexOf('@')));
			score = Integer.parseInt(gameData.substring(gameData.indexOf('@') + 1,
					gameData.indexOf('*')));
			
			life = Short.parseShort(gameData.substring(gameData
					.indexOf('*') + 1, gameData.indexOf(':')));
			
			health = Short.parseShort(gameData.substring(gameData
					.indexOf(':') + 1, gameData.length()));
		} catch (Exception e) {
			System.out.println("Here is an exception in reading Game settings"
					+ e);
		}
	}

	/**
	 * Replaces the stored best time with time, split into two bytes as time / 25 and time % 25;
	 * for example, 130 stores 5 and 5. Deleting and recreating the store leaves a single record,
	 * which therefore has ID 1 for HighScoreDisplayDB. Record store errors are ignored.
	 */
	public void HighScore(int time) {
		RecordStore rs = null;
		int high,low;
		try {

			rs = RecordStore.openRecordStore(DBNAME, true);

				high = time/SCORE_DIV;
				low = time%SCORE_DIV;
				rs.closeRecordStore();
				rs = null;
				RecordStore.deleteRecordStore(DBNAME);

				rs = RecordStore.openRecordStore(DBNAME, true);

				byte[] newrecord = new byte[2];

				
				newrecord[0] = (byte) high;
				newrecord[1] = (byte) low;

				rs.addRecord(newrecord, 0, newrecord.length);

				rs.closeRecordStore();
				rs = null;


		} catch (RecordStoreException ex) {

		}

	}

	/**
	 * Returns the stored time as record[0] * 25 + record[1], so bytes 5 and 5 give 130. It returns
	 * 0 when record 1 does not exist or the store fails to open, and callers treat 0 as no best
	 * time.
	 */
	public int HighScoreDisplayDB() {
		RecordStore rs = null;

		int savescore;
		byte record[];
		try {

			rs = RecordStore.openRecordStore(DBNAME, true);
			try {
				record = rs.getRecord(1);
				rs.closeRecordStore();
				rs = null;
				savescore = record[0] * SCORE_DIV + record[1];
				

			} catch (InvalidRecordIDException ex) {

				rs.closeRecordStore();
				rs = null;
				return 0;
			}

		} catch (RecordStoreException ex) {
			return 0;

		}

		return savescore;

	}

	/**
	 * Set true for every new game; the game-over canvas clears it after saving, so later repaints
	 * do not save again.
	 */
	public boolean highscorecheck = true;

	public boolean highscoretext = false;

	static final String DBNAME = "TRIAL";

	public int life;

	public int score;

	public int level;

	public int health;

	/**
	 * Base for splitting a time into the two stored bytes.
	 */
	static final int SCORE_DIV = 25;

	public int cntrl;

	public String store;

	/**
	 * Frames for side 0's hand, drawn at hp[0][i], hp[1][i]; startApp loads indexes 0 to 9.
	 */
	public Image imghp[] = new Image[11];
	public String[] hpname = { "/sephand1.png", "/finger11.png",
			"/finger12.png", "/finger13.png", "/finger14.png", "/finger15.png",
			"/finger16.png", "/finger17.png", "/finger18.png", "/finger19.png" };

	/**
	 * Frames for side 1's hand, drawn at ho[0][i], ho[1][i].
	 */
	public Image imgho[] = new Image[11];
	public String[] honame = { "/sephand2.png", "/finger21.png",
			"/finger22.png", "/finger23.png", "/finger24.png", "/finger25.png",
			"/finger26.png", "/finger27.png", "/finger28.png", "/finger29.png",

	};

	/**
	 * True while a side's move animation runs; the key handler or the opponent routine sets it,
	 * and mvimg clears it when the frames run out.
	 */
	boolean[] loop = new boolean[2];
	/**
	 * Whether the side's current move plays its frames reversed, as decided in hndkpr.
	 */
	boolean[] revs = new boolean[2];


	/**
	 * Three action flags per side. For the opponent they choose the next move: [0] a move from
	 * psbla, [1] mirroring the player, [2] a move from psbld. For the player they record the kind
	 * of move seen.
	 */
	boolean[][] act = new boolean[2][3];
	/**
	 * Row 0 is x and row 1 is y for each frame image, filled by parainit.
	 */
	int[][] hp = new int[2][11];
	int[][] ho = new int[2][11];

	int[] cntr = new int[2];

	int[] post = new int[7];

	byte[] ptr = new byte[2];

	/**
	 * Per side, [0] to [3] are position flags (position i weighs 8 >> i in bin2dec), [4] is the
	 * pin state (1 pinning, 0 or -1 not), and [5] is the player's hold of 5 (1 held, -1 released).
	 */
	int[][] flag = new int[2][6];

	/**
	 * Per side, [0] is the last frame index of the current move (frames minus 1), [1] is ticks per
	 * frame, and [2] is the side's own index, which the callers pass to hndkpr and mvimg.
	 */
	byte[][] mvpara = new byte[2][5];

	/**
	 * Frame numbers indexed by side, packed position value and one of five slots; 0 means no
	 * frame.
	 */
	int[][][] pseq = new int[2][13][5];
	/**
	 * sl is the player's side and op the other. cw counts paints with both thumbs in hold frames,
	 * rnc is the round number, gcnt the round clock, cnt the ticks of the result banner, rwin the
	 * round winner, dir the side-select direction (4 left, 6 right) and bcnt the clock at the
	 * player's last round win.
	 */
	int sl, op, dc, lai, actn, rantem, cw, idl, rst, rnc, lcnt, gcnt,
			cnt, rwin, dir, bcnt;
	/**
	 * oldps is the position a side is leaving and newps its target; idle mirroring copies
	 * newps[sl].
	 */
	int[] oldps = new int[2];
	int[] newps = new int[2];
	int[][] seq = new int[2][5];
	int[] psbld = new int[2];
	int[] psbla = new int[4];
	int[] psbli = new int[4];
	int[] plcn = new int[2];
	/**
	 * Scratch list of the candidates dcidmov keeps.
	 */
	int slct[] = new int[6];
	/**
	 * Per side, frames [0] and [1] count toward an instant player pin and frames [2] and [3]
	 * toward the mutual-hold count in chk.
	 */
	int pfrm[][] = new int[2][4];
	int[] chkfrm = new int[2];
	/**
	 * Pin-pose frames: when side s pins, the hp set shows wseq[0][s] and the ho set shows
	 * wseq[1][s].
	 */
	int[][] wseq = new int[2][2];
	int[][] lseq = new int[2][2];
	/**
	 * rndc counts rounds won per side in the current level; prc counts ticks of the pin in
	 * progress.
	 */
	int[] rndc = new int[2];
	int[] prc = new int[2];

	/**
	 * Keeps op as the side opposite sl; it must follow every change to sl.
	 */
	public void selside() {
		if (sl == 0) {
			op = 1;
		} else if (sl == 1) {
			op = 0;
		}
	}

	/**
	 * Side-select screen: draws both hands in the round-start pose and the blinking prompt, and
	 * sets sl from dir on every paint, so the side follows the last LEFT or RIGHT at once.
	 * initrnd's dir 4 makes left the default. The arrow blinks off on every seventh paint and is
	 * flipped for the left side.
	 */
	public void selsidedr(Graphics g, DirectGraphics dg) {

		g.drawImage(imgho[0], ho[0][0], ho[1][0], Graphics.TOP | Graphics.LEFT);
		g.drawImage(imgho[2], ho[0][2], ho[1][2], Graphics.TOP | Graphics.LEFT);
		g.drawImage(imghp[0], hp[0][0], hp[1][0], Graphics.TOP | Graphics.LEFT);
		g.drawImage(imghp[3], hp[0][3], hp[1][3], Graphics.TOP | Graphics.LEFT);
		
		if (lcnt % 3 != 0) {
			g.drawString("Choose your thumb", w / 2, 0, Graphics.TOP
					| Graphics.HCENTER);
			g.drawString("4 For Left", w / 2, 35, Graphics.TOP
					| Graphics.HCENTER);
			g.drawString("6 for Right", w / 2, 45, Graphics.TOP
					| Graphics.HCENTER);
			g.drawString("5 to confirm", w / 2, 55, Graphics.TOP
					| Graphics.HCENTER);
		}
		lcnt++;
		if (dir == 6) {

			sl = 1;
			selside();
			if (lcnt % 7 != 0) {

				g.drawImage(imgg[9], 60, 5, Graphics.TOP
						| Graphics.LEFT);

			}
		}

		if (dir == 4) {
			sl = 0;
			selside();
			if (lcnt % 7 != 0) {
				dg.drawImage(imgg[9], 0, 5,Graphics.TOP
						| Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);

			}
		}

	}

	/**
	 * Advances and draws one side's move animation. While loop is set, ptr steps every ct calls;
	 * once it reaches nof the move is complete, so the old position flag is cleared, the resting
	 * row for the new packed value is loaded and loop ends. For example, side 0 moving from 0 to 1
	 * plays row 12 (frames 3, 2), then row 4 loads frame 1. The frame drawn is saved in chkfrm for
	 * chk.
	 */
	public void mvimg(DirectGraphics dg, Graphics g, int nof, int ct,
			int pim, int[] frames, int dr, Image[] images, int[][] positions) {

		if (mvpara[pim][0] == 0) {
			loop[pim] = false;
			ptr[pim] = 0;
		}

		if (loop[pim] == true) {
			if (ptr[pim] >= nof) {
				ptr[pim] = 0;
				flag[pim][oldps[pim]] = 0;
				int npt = bin2dec(mvpara[pim][2]);
				for (int i = 0; i <= 4; i++) {
					seq[pim][i] = pseq[pim][npt][i];
						mvpara[pim][0] = 0;
				}
				loop[pim] = false;

				revs[pim] = false;

			}
			if (cntr[pim] == ct) {
				cntr[pim] = 0;
				ptr[pim]++;
			}

			cntr[pim]++;
		}

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_SMALL));

		// dr 1 draws the frame as stored; any other value draws it flipped horizontally.
		if (dr == 1) {
			g.drawImage(images[frames[ptr[pim]]], positions[0][frames[ptr[pim]]], positions[1][frames[ptr[pim]]],
					Graphics.TOP | Graphics.LEFT);
		} else {
			dg.drawImage(images[frames[ptr[pim]]], positions[0][frames[ptr[pim]]], positions[1][frames[ptr[pim]]], Graphics.TOP | Graphics.LEFT,
					DirectGraphics.FLIP_HORIZONTAL);

		}

		chkfrm[pim] = frames[ptr[pim]];

	}

	/**
	 * Decides pins from the frames each side last drew. An opponent already pinning keeps the
	 * player out. Both sides in their [0]/[1] frames give psim the pin at once; for psim 0, frames
	 * 1 and 8 do. Both in [2]/[3] frames add to cw, and after lai such paints poppd gets the pin.
	 */
	public void chk(int psim, int poppd) {
		if (flag[poppd][4] == 1) {
			flag[psim][4] = -1;
			return;
		} else if ((chkfrm[psim] == pfrm[psim][0]
				|| chkfrm[psim] == pfrm[psim][1])
				&& (chkfrm[poppd] == pfrm[poppd][0]
				|| chkfrm[poppd] == pfrm[poppd][1])) {
			flag[psim][4] = 1;
			flag[poppd][4] = -1;

			return;
		} else if (chkfrm[psim] == pfrm[psim][2]
				|| chkfrm[psim] == pfrm[psim][3]) {
			if (chkfrm[poppd] == pfrm[poppd][2]
					|| chkfrm[poppd] == pfrm[poppd][3]) {
				cw++;
				if (cw >= lai) {
					flag[poppd][4] = 1;
					flag[psim][4] = -1;
					cw = 0;
				}
			}
		}
	}

	/**
	 * Starts moving side sn to position. oldps gets the highest set flag among 0 to 3, the new
	 * flag is set without clearing the old, so the packed value names both ends, and getseq loads
	 * the frames. For example, from 0, DOWN sets flags 0 and 1, packed 12. revs turns true when a
	 * set flag lies below oldps; that loop runs only when oldps is above 0.
	 */
	public void hndkpr(int position, int sn) {
		for (int i = 0; i <= 3; i++) {
			if (flag[sn][i] == 1) {
				oldps[sn] = i;
			}
		}

		newps[sn] = position;
		flag[sn][position] = 1;

		for (int i = 0; i < oldps[sn]; i++) {
			if (flag[sn][i] == 1) {
				revs[sn] = true;
				i = oldps[sn];

			} else {
				revs[sn] = false;
			}

		}

		getseq(bin2dec(mvpara[sn][2]), revs[sn], sn);

	}

	// packs the four position flags of a side into one number
	public int bin2dec(int psn) {
		// Position 0 weighs 8 down to position 3 weighing 1, so flags 0 and 1 set give 12, the
		// pseq row for that move.
		return 8 * flag[psn][0] + 4 * flag[psn][1] + 2 * flag[psn][2] + 1
				* flag[psn][3];
	}

	/**
	 * Inverse of bin2dec into ba[0] to ba[3], most significant bit first; for example, 10 gives 1,
	 * 0, 1, 0. Bits above the fourth are dropped.
	 */
	public void dec2bin(int db, int[] ba) {
		for (int i = 3; i >= 0; i--) {
			ba[i] = db % 2;
			db /= 2;
		}

	}

	/**
	 * Copies the frame row for packed value bpd of side sn into seq[sn], either forward or
	 * reversed with the zero slots dropped so playback starts at once. It then sets mvpara[sn][0]
	 * to the number of nonzero slots in seq minus 1, the last index mvimg plays. For example,
	 * pseq[0][12] forward gives 2, and reversed writes 1, 2, 3 into slots 0 to 2.
	 */
	public void getseq(int bpd, boolean bu, int sn) {
		int[] ag = new int[5];
		byte ain = 0;
		int k2 = 0;
		if (bu == true) {

			// reversed sequence with the empty frames dropped
			for (int k = 4; k >= 0; k--) {
				ag[k2] = pseq[sn][bpd][k];
				k2++;
			}
			for (int k = 0; k <= 4; k++) {
				if (ag[k] != 0) {
					seq[sn][ain] = ag[k];
					ain++;
				}
			}

		} else {
			for (int k = 0; k <= 4; k++) {
				seq[sn][k] = pseq[sn][bpd][k];

			}
		}

		byte steps = 0;
		for (int i = 0; i <= 4; i++) {
			if (seq[sn][i] != 0) {

				steps++;
				mvpara[sn][0] = steps;
			}
		}
		mvpara[sn][0]--;

	}

	/**
	 * Picks the opponent's next position from the packed values in ar. It keeps the candidates
	 * that differ from the one-hot current position in exactly one place, which are those
	 * containing that position. For example, from position 0 with psbla, only 12 is kept and the
	 * result is 1; with psbld, both 9 and 10 are kept, giving 3 or 2.
	 */
	public int dcidmov(int opn, int[] ar) {
		int found = 0;
		int result = 0;
		int[] mm = new int[4];
		int[] agg = new int[4];

		for (int k = 0; k <= 3; k++) {
			if (k == oldps[opn]) {
				mm[k] = 1;
			} else {
				mm[k] = 0;
			}
		}

		// keep only the moves that differ from the current position by one flag
		for (int k = 0; k < ar.length; k++) {
			if (found >= ar.length) {
				found = 0;
			}
			dec2bin(ar[k], agg);
			for (int i = 0; i <= 3; i++) {
				if (mm[i] + agg[i] == 1) {
					result++;
				}
			}

			if (result == 1) {
				slct[found] = ar[k];
				found++;
			}
			result = 0;

		}

		// Picks one kept candidate at random and returns the flag where it differs from the
		// current position, which is the new position.
		dec2bin(slct[unsran(0, found)], agg);

		for (int k = 0; k <= 3; k++) {
			if (mm[k] + agg[k] == 1) {
				result = k;
				k = 3;

			}
		}
		return result;

	}

	/**
	 * With rem 0, as dcidmov calls it, this returns |nextInt() % top|, a value from 0 to top - 1,
	 * and stores it in rantem. While paused it returns 0 without drawing a number.
	 */
	public int unsran(int rem, int top) {

		Random random = new Random();
		if (checkPause == true) {
			return 0;
		} else {

		int rawnumb;
			rawnumb = random.nextInt() % top;
			if (rawnumb < 0) {
				rawnumb = -rawnumb;
			}

			if ((rem > 0) && (rawnumb <= rem)) {
				rawnumb = rem + unsran(0, (rem - top) / 2);
			}

			rantem = rawnumb;
			return rawnumb;
	}

	}

	/**
	 * Loads images j1 to j2 by index from names; a failed load prints a message and leaves that
	 * slot null, and the loop goes on.
	 */
	public void crtimg(int j1, int j2, Image images[], String[] names) {
		for (int j = j1; j <= j2; j++) {
			try {

				images[j] = Image.createImage(names[j]);

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Unable to create " + names[j]);
			}

		}

	}
	
	/**
	 * Resets everything for a new game. Call order matters: selside fixes op, mvinit sets each
	 * side's index in mvpara, and initseq must fill pseq before initrnd, whose hndkpr calls read
	 * it. rch set true makes the game open on the round-start screen.
	 */
	public void initpara() {
		
		gkpr = true;
		gwin = false;
		rch = true;
		rslt = false;
		cht = false;
		cnt = 1;
		score = 0;
		bcnt = 0;
		// Two-flag packed values that dcidmov chooses from: psbla holds 3, 5, 6 and 12, and psbld
		// holds 9 and 10 (position 0 with 3 or with 2).
		psbla[0] = 3;
		psbla[1] = 5;
		psbla[2] = 6;
		psbla[3] = 12;
		psbld[0] = 9;
		psbld[1] = 10;
		psbli[0] = 1;
		psbli[1] = 2;
		psbli[2] = 4;
		psbli[3] = 8;
		pfrm[0][0] = 1;
		pfrm[0][1] = 9;
		pfrm[0][2] = 4;
		pfrm[0][3] = 7;
		pfrm[1][0] = 7;
		pfrm[1][1] = 8;
		pfrm[1][2] = 7;
		pfrm[1][3] = 7;
		// Level 1 thresholds; the level-change block sets 5 and 3 for the later levels.
		lai = 10;
		rndc[0] = 0;
		rndc[1] = 0;
		rnc = 1;
		level = 1;
		lch = false;
		selside();
		mvinit();
		parainit();
		initseq();
		initwlseq();
		initrnd();
		 cnt = 1;
		highscorecheck = true;
		highscoretext = false;
		
	}
	
	/**
	 * Screen offsets of each frame image, x in row 0 and y in row 1; i = 3 is added to every y,
	 * moving both hands down together.
	 */
	public void parainit(){
		int i = 3;
		hp[0][0] = 0;
		hp[0][1] = 17;
		hp[0][2] = 16;
		hp[0][3] = 16;
		hp[0][4] = 17;
		hp[0][5] = 16;
		hp[0][6] = 17;
		hp[0][7] = 16;
		hp[0][8] = 13;
		hp[0][9] = 17;
		hp[1][0] = 26 + i;
		hp[1][1] = 16 + i;
		hp[1][2] = 9 + i;
		hp[1][3] = 4 + i;
		hp[1][4] = 18 + i;
		hp[1][5] = 16 + i;
		hp[1][6] = 21 + i;
		hp[1][7] = 19 + i;
		hp[1][8] = 21 + i;
		hp[1][9] = 51 + i;
		ho[0][0] = 36;
		ho[0][1] = 47;
		ho[0][2] = 55;
		ho[0][3] = 50;
		ho[0][4] = 34;
		ho[0][5] = 37;
		ho[0][6] = 46;
		ho[0][7] = 32;
		ho[0][8] = 34;
		ho[0][9] = 36;
		ho[1][0] = 25 + i;
		ho[1][1] = 6 + i;
		ho[1][2] = 3 + i;
		ho[1][3] = 6 + i;
		ho[1][4] = 22 + i;
		ho[1][5] = 21 + i;
		ho[1][6] = 19 + i;
		ho[1][7] = 17 + i;
		ho[1][8] = 17 + i;
		ho[1][9] = 19 + i;

	}
	/**
	 * Clears frame pointers and tick counters and sets each side's ticks per frame to 2 and its
	 * own index in slot 2. The 7 in mvpara[1][0] is overwritten when initrnd's hndkpr calls
	 * getseq.
	 */
	public void mvinit() {
		ptr[0] = 0;
		ptr[1] = 0;
		cntr[0] = 0;
		cntr[1] = 0;

		mvpara[0][0] = 0;
		mvpara[0][1] = 2;
		mvpara[0][2] = 0;
		mvpara[0][3] = 1;
		mvpara[0][4] = 1;

		mvpara[1][0] = 7;
		mvpara[1][1] = 2;
		mvpara[1][2] = 1;
		mvpara[1][3] = 1;
		mvpara[1][4] = 1;

	}

	/**
	 * Per-round reset: stops animations and counters, places both sides at position 0 and runs
	 * hndkpr(0) for each, so seq holds the resting frame of row 8 and mvpara[.][0] becomes 0. Both
	 * press flags start released, and dir 4 resets side selection to left.
	 */
	public void initrnd() {
		revs[0] = false;
		revs[1] = false;

		loop[0] = false;
		loop[1] = false;
		gcnt = 0;
		cnt = 0;
		dir = 4;
		oldps[0] = 0;
		oldps[1] = 0;
		plcn[0] = 0;
		plcn[0] = 1;

		prc[0] = 0;
		prc[1] = 0;
		cw = 0;
		rst = 0;

		idl = 0;

		// This clears flag[.][4] too, so no pin carries over into the next round.
		for (byte q = 0; q <= 1; q++)
			for (int p = 0; p <= 4; p++)
				flag[q][p] = 0;

		for (byte q = 0; q <= 1; q++) {
			flag[q][0] = 1;
			flag[q][1] = 0;
			flag[q][2] = 0;
			flag[q][3] = 0;

		}

		hndkpr(0, mvpara[0][2]);
		hndkpr(0, mvpara[1][2]);
		flag[0][5] = -1;
		flag[1][5] = -1;

	}

	/**
	 * Frame table indexed [side][packed position][slot]. Single-flag rows 8, 4, 2 and 1 hold one
	 * resting frame each, and two-flag rows hold the frames of a move, which getseq plays forward
	 * or reversed. Rows 0, 7 and 11 stay all zero.
	 */
	public void initseq() {
		
		pseq[0][0][0] = 0;
		pseq[0][0][1] = 0;
		pseq[0][0][2] = 0;
		pseq[0][0][3] = 0;
		pseq[0][0][4] = 0;
		pseq[0][1][0] = 7;
		pseq[0][1][1] = 0;
		pseq[0][1][2] = 0;
		pseq[0][1][3] = 0;
		pseq[0][1][4] = 0;
		pseq[0][2][0] = 4;
		pseq[0][2][1] = 0;
		pseq[0][2][2] = 0;
		pseq[0][2][3] = 0;
		pseq[0][2][4] = 0;
		pseq[0][3][0] = 4;
		pseq[0][3][1] = 1;
		pseq[0][3][2] = 5;
		pseq[0][3][3] = 6;
		pseq[0][3][4] = 7;
		pseq[0][4][0] = 1;
		pseq[0][4][1] = 0;
		pseq[0][4][2] = 0;
		pseq[0][4][3] = 0;
		pseq[0][4][4] = 0;
		pseq[0][5][0] = 1;
		pseq[0][5][1] = 5;
		pseq[0][5][2] = 6;
		pseq[0][5][3] = 7;
		pseq[0][5][4] = 0;
		pseq[0][6][0] = 1;
		pseq[0][6][1] = 4;
		pseq[0][6][2] = 0;
		pseq[0][6][3] = 0;
		pseq[0][6][4] = 0;
		pseq[0][7][0] = 0;
		pseq[0][7][1] = 0;
		pseq[0][7][2] = 0;
		pseq[0][7][3] = 0;
		pseq[0][7][4] = 0;
		pseq[0][8][0] = 3;
		pseq[0][8][1] = 0;
		pseq[0][8][2] = 0;
		pseq[0][8][3] = 0;
		pseq[0][8][4] = 0;
		pseq[0][9][0] = 3;
		pseq[0][9][1] = 5;
		pseq[0][9][2] = 6;
		pseq[0][9][3] = 7;
		pseq[0][9][4] = 0;
		pseq[0][10][0] = 3;
		pseq[0][10][1] = 4;
		pseq[0][10][2] = 0;
		pseq[0][10][3] = 0;
		pseq[0][10][4] = 0;
		pseq[0][11][0] = 0;
		pseq[0][11][1] = 0;
		pseq[0][11][2] = 0;
		pseq[0][11][3] = 0;
		pseq[0][11][4] = 0;
		pseq[0][12][0] = 3;
		pseq[0][12][1] = 2;
		pseq[0][12][2] = 1;
		pseq[0][12][3] = 0;
		pseq[0][12][4] = 0;
		pseq[1][0][0] = 0;
		pseq[1][0][1] = 0;
		pseq[1][0][2] = 0;
		pseq[1][0][3] = 0;
		pseq[1][0][4] = 0;
		pseq[1][1][0] = 8;
		pseq[1][1][1] = 0;
		pseq[1][1][2] = 0;
		pseq[1][1][3] = 0;
		pseq[1][1][4] = 0;
		pseq[1][2][0] = 6;
		pseq[1][2][1] = 0;
		pseq[1][2][2] = 0;
		pseq[1][2][3] = 0;
		pseq[1][2][4] = 0;
		pseq[1][3][0] = 6;
		pseq[1][3][1] = 4;
		pseq[1][3][2] = 5;
		pseq[1][3][3] = 7;
		pseq[1][3][4] = 8;
		pseq[1][4][0] = 4;
		pseq[1][4][1] = 0;
		pseq[1][4][2] = 0;
		pseq[1][4][3] = 0;
		pseq[1][4][4] = 0;
		pseq[1][5][0] = 4;
		pseq[1][5][1] = 5;
		pseq[1][5][2] = 7;
		pseq[1][5][3] = 8;
		pseq[1][5][4] = 0;
		pseq[1][6][0] = 4;
		pseq[1][6][1] = 7;
		pseq[1][6][2] = 8;
		pseq[1][6][3] = 0;
		pseq[1][6][4] = 0;
		pseq[1][7][0] = 0;
		pseq[1][7][1] = 0;
		pseq[1][7][2] = 0;
		pseq[1][7][3] = 0;
		pseq[1][7][4] = 0;
		pseq[1][8][0] = 2;
		pseq[1][8][1] = 0;
		pseq[1][8][2] = 0;
		pseq[1][8][3] = 0;
		pseq[1][8][4] = 0;
		pseq[1][9][0] = 2;
		pseq[1][9][1] = 3;
		pseq[1][9][2] = 8;
		pseq[1][9][3] = 0;
		pseq[1][9][4] = 0;
		pseq[1][10][0] = 2;
		pseq[1][10][1] = 1;
		pseq[1][10][2] = 9;
		pseq[1][10][3] = 6;
		pseq[1][10][4] = 0;
		pseq[1][11][0] = 0;
		pseq[1][11][1] = 0;
		pseq[1][11][2] = 0;
		pseq[1][11][3] = 0;
		pseq[1][11][4] = 0;
		pseq[1][12][0] = 2;
		pseq[1][12][1] = 1;
		pseq[1][12][2] = 4;
		pseq[1][12][3] = 0;
		pseq[1][12][4] = 0;

	}

	/**
	 * wseq holds the pin-pose frames by side, with index 0 from the hp set and index 1 from the ho
	 * set.
	 */
	public void initwlseq() {
		wseq[0][0] = 1;
		wseq[0][1] = 7;

		wseq[1][0] = 4;
		wseq[1][1] = 7;

		lseq[0][0] = 7;
		lseq[0][1] = 7;

		lseq[1][0] = 7;
		lseq[1][1] = 7;

	}
	
	// converts a hex string into bytes, two characters per byte
	public static byte[] hexToBytes(String hexdata) {
		// Letters are read as char - 65 + 10 after upper-casing, so A to F become 10 to 15; for
		// example, "1f" gives 1 * 16 + 15 = 31. A final odd character is ignored.
		hexdata = hexdata.toUpperCase();
		byte[] bytes = new byte[hexdata.length() / 2];
		int i = 0;
		int k = 0;
		int temp1 = 0, temp2 = 0;
		for (int j = hexdata.length() / 2; j > 0; j--) {
			if ((hexdata.charAt(i) >= '0') && (hexdata.charAt(i) <= '9'))
				temp1 = hexdata.charAt(i) - '0';

			else

				temp1 = hexdata.charAt(i) - 65 + 10;
			temp1 = temp1 * 16;
			if ((hexdata.charAt(i + 1) >= '0')
					&& (hexdata.charAt(i + 1) <= '9'))
				temp2 = hexdata.charAt(i + 1) - '0';
			else
				temp2 = hexdata.charAt(i + 1) - 65 + 10;
			temp2 = temp1 + temp2;
			bytes[k] = (byte) temp2;
			i += 2;
			k += 1;
		}
		return bytes;
	}
	
	/**
	 * Reads one block of at most buffer.length bytes (200 here) from the resource with a single
	 * read, copies exactly the bytes read into a new array and builds a Sound from them with type
	 * argument 1. Any failure, including a missing or empty resource, prints a trace and returns
	 * null.
	 */
	public static Sound loadSound(MIDlet m, String fileName,byte buffer[]) {
		Sound s = null;
		try {
			DataInputStream din = new DataInputStream(m.getClass()
					.getResourceAsStream(fileName));
			byte data[] = new byte[din.read(buffer)];

			System.arraycopy(buffer, 0, data, 0, data.length);
			s = new Sound(data, 1);
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return s;
	}
	

	/**
	 * Final screen after End(): records the best time, plays the losing tune and shows one of
	 * three results.
	 */
	public static class Gameover extends FullCanvas {

		private final CombatThumb outer;

		/**
		 * State 15 stops FieldMover from ticking the match canvas. gameend 1 with game 0 makes the
		 * main menu read "Play again" and send Start to side selection, where the match is
		 * rebuilt.
		 */
		public Gameover(CombatThumb combatthumb) {
			outer = combatthumb;
			outer.state = 15;
			outer.gamePaint = 0;
			outer.gameend = 1;
			outer.game = 0;
		}

		/**
		 * Saves score when none is stored or it beats the stored time, with lower counting as
		 * better. highscorecheck stops further saves on later paints, and a score of 0, meaning no
		 * round was won, is never saved.
		 */
		public void paint(Graphics g) {

			outer.score = outer.bcnt;


			if (outer.highscorecheck == true && outer.score > 0) {
			
				if (outer.HighScoreDisplayDB() == 0) {
					
					outer.HighScore(outer.score);
					outer.highscorecheck = false;

				} else {
					if (outer.score < outer.HighScoreDisplayDB()) {
						
						outer.HighScore(outer.score);
						
						outer.highscorecheck = false;
					}
				}

			}

			try {
				if (outer.sound == 0) {
					outer.intros.stop();
					outer.over.stop();

					outer.over.play(1);
				}
			} catch (Exception ex) {
			}
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, outer.w, outer.h);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
					Font.SIZE_SMALL));

			g.drawImage(outer.imgg[7], 0, 0, Graphics.TOP
					| Graphics.LEFT);


			g.setColor(0xffff00);

			// A game ended by staying still shows a clipped part of the lose image with the retire
			// text; otherwise the win or the lose image fills the screen.
			if (outer.cht == true) {
				g.setClip(53, 0, 42, 45);
				g.drawImage(outer.imgg[6], 0, 0, Graphics.TOP
						| Graphics.LEFT);

				g.setClip(0, 0, outer.w, outer.h);

				g.drawString("Thumb retires ", (outer.w / 2), 43,
						Graphics.TOP | Graphics.HCENTER);
							
								g.drawString("dishonorably", (outer.w / 2), 53,
												Graphics.TOP | Graphics.HCENTER);
						

			} else if (outer.gwin == true) {
				g.drawImage(outer.imgg[5], 0, 0, Graphics.TOP
						| Graphics.LEFT);
			} else {
				g.drawImage(outer.imgg[6], 0, 0, Graphics.TOP
						| Graphics.LEFT);
			}

		}

		/**
		 * Fire or key code -6 returns to the main menu; state 2 makes FieldMover's ticks drive the
		 * menu again.
		 */
		public void keyPressed(int keycode) {
			switch (getGameAction (keycode)) {
			case (Canvas.FIRE): {

				outer.state = 2;
				outer.display.setCurrent(outer.intro);
				break;
			}
			default:
				if (keycode == -6) {
					outer.state = 2;
					outer.display.setCurrent(outer.intro);
				}
				break;

			}

		}

	}

}
