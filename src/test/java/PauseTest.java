/*
 * Pauses and resumes through the host twenty times, checking that no loop thread survives a pause
 * and that exactly one runs after each start. Finally it checks that the same canvas is still
 * shown and its menu row was kept.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class PauseTest extends MidletTestCase {
    @Test
    public void pauseStopsTheLoopAndStartRunsANewOneOnTheSameCanvas() throws Exception {
        startMidlet();
        waitForMenu();
        // Row 2 is chosen first so the last check proves the state survived the restarts.
        press(DOWN);
        MIDletAccess host = MIDletBridge.getMIDletAccess(Main.getInstance());
        // Repeated: a new loop that ended at once showed up in a few starts out of a hundred.
        for (int i = 0; i < 20; i++) {
            // Calls go through the host access so the MIDlet sees them as the emulator's own
            // lifecycle calls.
            host.pauseApp();
            Thread.sleep(100);
            assertEquals(0, loopThreads());
            host.startApp();
            Thread.sleep(100);
            assertEquals(1, loopThreads());
        }
        assertSame(canvas, Display.getDisplay(Main.getInstance()).getCurrent());
        assertMenuIconAt(2);
    }
}
