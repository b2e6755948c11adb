/*
 * Runs the CombatThumb MIDlet in MicroEmulator's headless host on a 96 by 65 screen, sends key
 * codes through DisplayAccess, and polls the MIDlet's fields until the expected state appears.
 * Each test starts a new MIDlet. The helpers build on one another: toMenu leads to pick, which
 * leads to wrestle, and play runs all three to reach a round in progress. Most tests drive whole
 * games this way. The last ones call the game's rule methods on the started MIDlet after setting
 * its fields by hand. Every wait fails after 30 seconds with the current state in the message.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Drives the real MIDlet in MicroEmulator's headless host, as the phone does.
public class CombatThumbTest {

	/**
	 * A check that waitFor repeats; the lambdas read MIDlet fields that the emulator's threads
	 * change, so each call can give a new answer.
	 */
	interface Cond {
		boolean ok();
	}

	/**
	 * KEY0 is 48, the character code of '0'.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6, SOFT2 = -7, KEY0 = 48;

	CombatThumb m;
	DisplayAccess phone;

	@Before
	public void start() {
		// The system class loader loads CombatThumb, so the cast on the next line matches the
		// test's own class.
		Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "96", "65", "CombatThumb" });
		m = (CombatThumb) MIDletBridge.getCurrentMIDlet();
		phone = MIDletBridge.getMIDletAccess(m).getDisplayAccess();
	}

	void waitFor(Cond c) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!c.ok()) {
			// The message names m.state, which shows where a stalled run stopped.
			assertTrue("timed out in state " + m.state, System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	/**
	 * Only a key press is sent; no matching release follows, so release-driven code never runs
	 * except where winRound releases Fire.
	 */
	void press(int code, Cond then) throws InterruptedException {
		phone.keyPressed(code);
		waitFor(then);
	}

	void toMenu() throws InterruptedException {
		waitFor(() -> m.state == 1);
		press(FIRE, () -> m.state == 2);
	}

	// Walks the menu down to an item and chooses it.
	void pick(int item, int state) throws InterruptedException {
		// The current value is copied into a final local so the lambda waits for one DOWN step to
		// take effect. The menu wraps, so the loop reaches any item from any start.
		while (m.no != item) {
			final int no = m.no;
			press(DOWN, () -> m.no != no);
		}
		press(FIRE, () -> m.state == state);
	}

	// Chooses a thumb, goes on to the wrestling canvas and begins the round.
	void wrestle(int thumb) throws InterruptedException {
		// Only LEFT (sl 0) and RIGHT (sl 1) are handled; any other code would wait until the
		// timeout.
		press(thumb, () -> m.sl == (thumb == LEFT ? 0 : 1));
		press(FIRE, () -> phone.getCurrent() == m.gameCanvas);
		assertTrue(m.rch);
		press(KEY0, () -> !m.rch);
	}

	void play(int thumb) throws InterruptedException {
		toMenu();
		pick(1, 8);
		wrestle(thumb);
	}

	// Holds Fire and moves the thumb out to its pin and back, before the
	// opponent pins a thumb held back, until the pin wins the round.
	void winRound() throws InterruptedException {
		// Clearing rwin first makes the loop wait for this round's result, not an earlier one.
		m.rwin = 0;
		phone.keyPressed(FIRE);
		long end = System.currentTimeMillis() + 60000;
		// The outward move depends on the side: DOWN for sl 0, LEFT for sl 1.
		int move = m.sl == 0 ? DOWN : LEFT;
		while (m.rwin == 0) {
			assertTrue("no pin came", System.currentTimeMillis() < end);
			// Keys are sent only while flag[m.sl][4] is not 1 and loop[m.sl] is false. The move
			// goes out while flag[m.sl][0] is 1; otherwise UP is sent once rst*2 >= lai, so with
			// lai 6 it waits for rst 3.
			if (m.flag[m.sl][4] != 1 && !m.loop[m.sl]) {
				if (m.flag[m.sl][0] == 1) {
					phone.keyPressed(move);
				} else if (m.rst * 2 >= m.lai) {
					phone.keyPressed(UP);
				}
			}
			Thread.sleep(5);
		}
		assertEquals(1, m.rwin);
		phone.keyReleased(FIRE);
	}

	// Stands still until the thumb retires and the game is over.
	void retire() throws InterruptedException {
		// serviceRepaints makes the game-over screen paint before cht is checked.
		waitFor(() -> !m.rslt);
		press(KEY0, () -> phone.getCurrent() == m.gameover);
		phone.serviceRepaints();
		assertTrue(m.cht);
	}

	@Test
	public void startShowsLoadingThenIntroThenMenu() throws Exception {
		assertEquals(0, m.state);
		toMenu();
		assertSame(m.intro, phone.getCurrent());
	}

	@Test
	public void menuWrapsBothWaysAndScrollsToTheLastItems() throws Exception {
		toMenu();
		// The expected add after each DOWN press, as no goes 2 through 7 and then wraps to 1: it
		// is 0 until item 6 (-10) and item 7 (-20), then 0 again at 1. UP from 1 wraps back to 7
		// with -20.
		int[] add = { 0, 0, 0, 0, -10, -20, 0 };
		for (int i = 0; i < 7; i++) {
			final int no = (i + 1) % 7 + 1;
			press(DOWN, () -> m.no == no);
			assertEquals(add[i], m.add);
		}
		press(UP, () -> m.no == 7);
		assertEquals(-20, m.add);
	}

	@Test
	public void textPagesTypeOutTurnAndReturn() throws Exception {
		toMenu();
		// Pairs of menu item and the state it opens: 2 to 3, 3 to 4, 6 to 6.
		int[][] pages = { { 2, 3 }, { 3, 4 }, { 6, 6 } };
		for (int i = 0; i < pages.length; i++) {
			pick(pages[i][0], pages[i][1]);
			// The page turns only after the text has typed past one page and dpt is false; DOWN
			// moves inc to 2, and UP brings it back to 1.
			waitFor(() -> m.cntri > m.lpp && !m.dpt);
			press(DOWN, () -> m.inc == 2);
			waitFor(() -> m.cntri > 2 * m.lpp && !m.dpt);
			press(UP, () -> m.inc == 1);
			press(FIRE, () -> m.state == 2);
		}
		// The last page holds the last line of each text.
		String[][] texts = { m.game2play, m.how2play, m.about };
		for (int n = 0; n < texts.length; n++) {
			// The entry just after the last page's first line must be blank.
			assertEquals("", texts[n][m.pg[n] * m.lpp + 1].trim());
		}
	}

	@Test
	public void soundItemToggles() throws Exception {
		toMenu();
		pick(4, 2);
		waitFor(() -> m.menu[3].equals("Sound off"));
		press(FIRE, () -> m.menu[3].equals("Sound on"));
	}

	@Test
	public void bestTimeIsRecordedAndOnlyBeatenByAFasterRound() throws Exception {
		play(LEFT);
		winRound();
		// The first win's bcnt is the time that item 5 must then show as stored.
		int best = m.bcnt;
		retire();
		press(FIRE, () -> m.state == 2);
		pick(5, 5);
		assertEquals(best, m.HighScoreDisplayDB());
		press(FIRE, () -> m.state == 2);

		pick(1, 8);
		wrestle(LEFT);
		// Raising gcnt by 100 makes the second win slower, so its time must not replace the stored
		// one.
		m.gcnt = best + 100;
		winRound();
		retire();
		assertTrue(m.bcnt > best);
		assertEquals(best, m.HighScoreDisplayDB());

		// A round won in a game left for a new one, then a game with no round
		// won, leave the stored time as it was.
		press(FIRE, () -> m.state == 2);
		// Seeds the stored time with 599. The win that follows is abandoned through SOFT1 and item
		// 2, and the new game is lost by retiring.
		m.HighScore(599);
		pick(1, 8);
		wrestle(LEFT);
		winRound();
		press(SOFT1, () -> m.state == 9);
		pick(2, 8);
		press(FIRE, () -> phone.getCurrent() == m.gameCanvas && m.gameend == 0);
		retire();
		assertEquals(599, m.HighScoreDisplayDB());
	}

	@Test
	public void choosingTheThumbSetsTheSidesAndShowsTheCanvas() throws Exception {
		toMenu();
		pick(1, 8);
		press(RIGHT, () -> m.sl == 1 && m.op == 0);
		press(LEFT, () -> m.sl == 0 && m.op == 1);
		press(FIRE, () -> m.state == 10 && phone.getCurrent() == m.gameCanvas);
	}

	@Test
	public void heldPinWinsTheRound() throws Exception {
		play(RIGHT);
		assertEquals(1, m.rnc);
		winRound();
		assertEquals(1, m.rndc[1]);
		assertTrue(m.rslt);
	}

	@Test
	public void twoWonRoundsRaiseTheLevelAndTheLastLevelWinsTheGame() throws Exception {
		play(LEFT);
		winRound();
		waitFor(() -> !m.rslt);
		press(KEY0, () -> !m.rch);
		winRound();
		// After a second won round, the level goes to 2 and rndc[0] starts again at 0.
		waitFor(() -> m.lch && m.lwin && m.level == 2 && m.rndc[0] == 0);
		press(KEY0, () -> !m.lch && m.rch && m.rnc == 1);
		// Setting level 3 and one won round makes the next win end the game with gwin.
		m.level = 3;
		m.rndc[0] = 1;
		press(KEY0, () -> !m.rch);
		winRound();
		waitFor(() -> phone.getCurrent() == m.gameover);
		assertTrue(m.gwin);
	}

	@Test
	public void thumbHeldBackIsPinnedAndTwoLostRoundsEndTheGame() throws Exception {
		play(LEFT);
		for (int round = 1; round <= 2; round++) {
			// DOWN without Fire: the rounds go to the opponent, so rndc[1] counts up while rndc[0]
			// stays 0. The second loss can bring up the game-over screen before the count is seen,
			// which is why the wait also accepts that screen.
			phone.keyPressed(DOWN);
			final int lost = round;
			waitFor(() -> m.rndc[1] == lost || phone.getCurrent() == m.gameover);
			assertEquals(0, m.rndc[0]);
			waitFor(() -> !m.rslt);
			phone.keyPressed(KEY0);
		}
		waitFor(() -> phone.getCurrent() == m.gameover);
		assertFalse(m.gwin);
		assertFalse(m.cht);
	}

	@Test
	public void idleThumbRetiresAndGameOverLeadsToPlayAgain() throws Exception {
		play(LEFT);
		retire();
		assertFalse(m.gwin);
		press(SOFT1, () -> m.state == 2 && phone.getCurrent() == m.intro);
		waitFor(() -> m.menu[0].equals("Play again"));
		press(FIRE, () -> m.state == 8);
		press(FIRE, () -> phone.getCurrent() == m.gameCanvas && m.gameend == 0);
		assertTrue(m.rch);
		assertEquals(1, m.level);
		assertEquals(1, m.rnc);
	}

	@Test
	public void roundClockEndsTheRound() throws Exception {
		play(LEFT);
		// Setting gcnt to 595 lets the round clock run out, which starts round 2 with no round
		// counted for either side.
		m.gcnt = 595;
		waitFor(() -> m.rnc == 2);
		assertTrue(m.rch);
		assertEquals(0, m.rndc[0] + m.rndc[1]);
	}

	@Test
	public void rightSoftKeyPausesTheRoundClock() throws Exception {
		play(LEFT);
		// Calling scroll and serviceRepaints 20 times while paused advances gcnt by at most one
		// tick, allowing for one tick already under way.
		press(SOFT2, () -> m.checkPause);
		int clock = m.gcnt;
		for (int tick = 0; tick < 20; tick++) {
			m.gameCanvas.scroll();
			phone.serviceRepaints();
		}
		assertTrue(m.gcnt <= clock + 1);
		press(SOFT2, () -> !m.checkPause);
		waitFor(() -> m.gcnt > clock + 1);
	}

	@Test
	public void leftSoftKeyMenuContinuesStartsANewGameOrLeaves() throws Exception {
		play(LEFT);
		m.gcnt = 300;
		press(SOFT1, () -> m.state == 9 && phone.getCurrent() == m.intro);
		press(FIRE, () -> phone.getCurrent() == m.gameCanvas);
		// Continuing keeps the clock at 300 or more and does not bring rch back. Item 2 then
		// resets level, rnc and gcnt, and item 3 leaves for the main menu, whose first label
		// changes.
		assertTrue(m.gcnt >= 300);
		assertFalse(m.rch);

		press(SOFT1, () -> m.state == 9);
		pick(2, 8);
		press(FIRE, () -> phone.getCurrent() == m.gameCanvas && m.gameend == 0);
		assertEquals(1, m.level);
		assertEquals(1, m.rnc);
		assertEquals(0, m.gcnt);

		press(SOFT1, () -> m.state == 9);
		pick(3, 2);
		waitFor(() -> m.menu[0].equals("Continue2play"));
	}

	@Test
	public void exitDestroysTheMidlet() throws Exception {
		toMenu();
		// UP from item 1 wraps to the last item, which exits.
		press(UP, () -> m.no == 7);
		press(FIRE, () -> MIDletBridge.getCurrentMIDlet() != m);
	}

	@Test
	public void chkimgFindsAnImageOverlappingAnother() throws Exception {
		Image user = Image.createImage(48, 10);
		Image ad = Image.createImage(10, 20);
		// Only the third argument differs: 40 reports an overlap and 60 does not.
		assertTrue(Menu.chkimg(ad, user, 40, 15, 0, 20, 96, 65));
		assertFalse(Menu.chkimg(ad, user, 60, 15, 0, 20, 96, 65));
	}

	// The rules that the wrestling rests on, on the started MIDlet.

	@Test
	public void chkFindsThePlayersPinTheOpponentsPinOrNothing() throws Exception {
		// With lai 3, frames 1 and 8 give the player's pin (1) and mark the opponent -1. Frames 4
		// and 7 need three calls before the opponent's pin lands. A player already at -1 stays
		// there. Frames 3 and 2 set neither.
		m.lai = 3;
		m.chkfrm[0] = 1;
		m.chkfrm[1] = 8;
		m.chk(0, 1);
		assertEquals(1, m.flag[0][4]);
		assertEquals(-1, m.flag[1][4]);

		m.chkfrm[0] = 4;
		m.chkfrm[1] = 7;
		m.flag[0][4] = 0;
		m.cw = 0;
		m.chk(0, 1);
		m.chk(0, 1);
		assertEquals(-1, m.flag[1][4]);
		m.chk(0, 1);
		assertEquals(1, m.flag[1][4]);
		assertEquals(-1, m.flag[0][4]);

		m.chkfrm[0] = 1;
		m.chkfrm[1] = 8;
		m.chk(0, 1);
		assertEquals(-1, m.flag[0][4]);

		m.flag[1][4] = 0;
		m.chkfrm[0] = 3;
		m.chkfrm[1] = 2;
		m.chk(0, 1);
		assertEquals(-1, m.flag[0][4]);
		assertEquals(0, m.flag[1][4]);
	}

	@Test
	public void hndkprPlaysTheMoveAndItsReverse() throws Exception {
		// Move 1 gives the sequence 3,2,1 with mvpara 2. Once flag[0][0] is cleared, move 0 plays
		// that sequence reversed and sets revs. getseq(5, true, 0) gives 7,6,5 with a 1 in the
		// fourth slot.
		m.hndkpr(1, 0);
		assertArrayEquals(new int[] { 3, 2, 1, 0, 0 }, m.seq[0]);
		assertEquals(2, m.mvpara[0][0]);
		m.flag[0][0] = 0;
		m.hndkpr(0, 0);
		assertTrue(m.revs[0]);
		assertArrayEquals(new int[] { 1, 2, 3, 0, 0 }, m.seq[0]);

		m.getseq(5, true, 0);
		assertArrayEquals(new int[] { 7, 6, 5, 1, 0 }, m.seq[0]);
		assertEquals(3, m.mvpara[0][0]);
	}

	@Test
	public void bin2decAndDec2binAreInverse() throws Exception {
		int[] bits = new int[4];
		for (int n = 0; n < 16; n++) {
			m.dec2bin(n, bits);
			System.arraycopy(bits, 0, m.flag[0], 0, 4);
			assertEquals(n, m.bin2dec(0));
		}
		m.dec2bin(11, bits);
		// Most significant bit first: 11 is 8+2+1, so 1,0,1,1.
		assertArrayEquals(new int[] { 1, 0, 1, 1 }, bits);
	}

	@Test
	public void dcidmovMovesOneFlagAway() throws Exception {
		for (int at = 0; at < 4; at++) {
			m.oldps[1] = at;
			for (int i = 0; i < 30; i++) {
				int to = m.dcidmov(1, m.psbla);
				// 8 >> at sets one bit per position (0 gives 8, 3 gives 1). The allowed unions 3,
				// 5, 6 and 12 are the position pairs {2,3}, {1,3}, {1,2} and {0,1}, and a move to
				// the same position would leave a single bit, which fails.
				int pair = 8 >> at | 8 >> to;
				assertTrue(at + " to " + to, pair == 3 || pair == 5 || pair == 6 || pair == 12);
			}
		}
	}
}
