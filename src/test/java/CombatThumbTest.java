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
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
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
