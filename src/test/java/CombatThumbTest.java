import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Drives the real MIDlet in MicroEmulator's headless host, as the phone does.
public class CombatThumbTest {

	interface Cond {
		boolean ok();
	}

	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6, SOFT2 = -7, KEY0 = 48;

	CombatThumb m;
	DisplayAccess phone;

	@Before
	public void start() {
		Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "96", "65", "CombatThumb" });
		m = (CombatThumb) MIDletBridge.getCurrentMIDlet();
		phone = MIDletBridge.getMIDletAccess(m).getDisplayAccess();
	}

	void waitFor(Cond c) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!c.ok()) {
			assertTrue("timed out in state " + m.state, System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	void press(int code, Cond then) throws InterruptedException {
		phone.keyPressed(code);
		waitFor(then);
	}

	void toMenu() throws InterruptedException {
		waitFor(() -> m.state == 1);
		press(FIRE, () -> m.state == 2);
	}

	// From the intro: Start2play, choose a thumb, on to the wrestling canvas.
	void play(int thumb) throws InterruptedException {
		toMenu();
		press(FIRE, () -> m.state == 8);
		press(thumb, () -> m.sl == (thumb == LEFT ? 0 : 1));
		press(FIRE, () -> phone.getCurrent() == m.obj);
		press(KEY0, () -> !m.rch);
	}

	// Holds Fire and moves the thumb down and up until its pin wins the round.
	void winRound() throws InterruptedException {
		phone.keyPressed(FIRE);
		long end = System.currentTimeMillis() + 60000;
		int rested = -1;
		while (!m.rslt) {
			assertTrue("no pin came", System.currentTimeMillis() < end);
			if (m.flag[m.sl][4] != 1 && !m.loop[m.sl]) {
				if (m.flag[m.sl][0] == 1) {
					phone.keyPressed(DOWN);
				} else if (rested < 0) {
					rested = m.gcnt;
				} else if (m.gcnt > rested + 4) {
					rested = -1;
					phone.keyPressed(UP);
				}
			}
			Thread.sleep(5);
		}
		assertEquals(1, m.rwin);
	}

	// Stands still until the thumb retires and the game is over.
	void retire() throws InterruptedException {
		phone.keyReleased(FIRE);
		waitFor(() -> !m.rslt);
		press(KEY0, () -> phone.getCurrent() == m.gameover);
		phone.serviceRepaints();
	}

	@Test
	public void bestTimeIsRecordedAndOnlyBeatenByAFasterRound() throws Exception {
		play(LEFT);
		winRound();
		int best = m.bcnt;
		retire();
		assertTrue(m.cht);
		assertEquals(best, m.HighScoreDisplayDB());

		press(FIRE, () -> m.state == 2 && m.menu[0].equals("Play again"));
		press(FIRE, () -> m.state == 8);
		press(FIRE, () -> phone.getCurrent() == m.obj);
		press(KEY0, () -> !m.rch);
		m.gcnt = best + 100;
		winRound();
		retire();
		assertTrue(m.bcnt > best);
		assertEquals(best, m.HighScoreDisplayDB());
	}

	@Test
	public void startShowsLoadingThenIntroThenMenu() throws Exception {
		assertEquals(0, m.state);
		waitFor(() -> m.state == 1);
		phone.keyPressed(FIRE);
		waitFor(() -> m.state == 2);
		assertSame(m.intro, phone.getCurrent());
	}
}
