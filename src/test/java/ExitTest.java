/*
 * Wraps up from row 1 to the exit row and selects it. Then it checks that the loop stops, the
 * images are freed and the host drops the MIDlet's context.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends MidletTestCase {
    @Test
    public void exitRowEndsTheLoopFreesTheImagesAndTellsTheHost() throws InterruptedException {
        startMidlet();
        waitForMenu();
        assertNotNull(MIDletBridge.getMIDletContext(Main.getInstance()));
        press(UP);
        press(SELECT);
        // Gives the loop thread time to end before the checks.
        Thread.sleep(200);
        assertFalse(GameCanvas.running);
        assertEquals(0, loopThreads());
        assertNull(ImageStore.slideImages);
        assertNull(MIDletBridge.getMIDletContext(Main.getInstance()));
    }
}
