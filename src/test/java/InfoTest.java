/*
 * Opens the second menu row's scrolling text and follows the arrow pixels while it scrolls. It
 * checks that pushing past either end changes nothing, and that the soft key or SELECT closes it,
 * after which it reopens at the top.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InfoTest extends MidletTestCase {
    private int h;

    /**
     * Both arrows are at x 199: the up arrow is h+4 from the top and the down arrow is 2h+1 above
     * the bottom of the 208-pixel screen.
     */
    private void assertArrows(boolean up, boolean down) {
        assertEquals(up ? ARROW : PANEL, pixel(199, h + 4));
        assertEquals(down ? ARROW : PANEL, pixel(199, 208 - h * 2 - 1));
    }

    @Test
    public void scrollsWhileTextRunsOnClosesAndReopensAtTheTop() throws InterruptedException {
        startMidlet();
        waitForMenu();
        ownFrames();
        h = GameConfig.font.getHeight();
        press(DOWN);
        press(SELECT);
        render();
        int[] top = pixels();
        assertArrows(false, true);
        press(DOWN);
        render();
        assertArrows(true, true);
        press(UP);
        render();
        assertArrayEquals(top, pixels());

        int scrolls = 0;
        // Capped at 40 presses so that text whose down arrow never goes away fails instead of
        // looping.
        for (; pixel(199, 208 - h * 2 - 1) == ARROW && scrolls < 40; scrolls++) {
            press(DOWN);
            render();
        }
        assertTrue(scrolls > 1 && scrolls < 40);
        assertArrows(true, false);
        int[] bottom = pixels();
        press(DOWN);
        render();
        assertArrayEquals(bottom, pixels());

        // Closing keeps row 2 chosen, so SELECT reopens the same text.
        press(SOFT_RIGHT);
        assertMenuIconAt(2);
        press(SELECT);
        render();
        assertArrayEquals(top, pixels());
        press(SELECT);
        assertMenuIconAt(2);
    }
}
