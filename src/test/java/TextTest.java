/*
 * Opens the third menu row's text page and checks its line spacing by scanning for black pixels.
 * It then checks that SELECT and the right soft key each close the page back to the menu on row 3.
 */
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TextTest extends MidletTestCase {
    /** The top row of each line of text above the back label. */
    static List<Integer> lineTops() {
        List<Integer> tops = new ArrayList<Integer>();
        // A line's top is a row with black after a row with none; the scan stops at y 170.
        boolean inLine = false;
        for (int y = 0; y < 170; y++) {
            boolean ink = false;
            for (int x = 0; x < 208 && !ink; x++) {
                ink = pixel(x, y) == 0;
            }
            if (ink && !inLine) {
                tops.add(y);
            }
            inLine = ink;
        }
        return tops;
    }

    @Test
    public void showsBlocksOfFourLinesAndClosesOnSelectOrSoftKey() throws InterruptedException {
        startMidlet();
        waitForMenu();
        ownFrames();
        press(DOWN);
        press(DOWN);
        press(SELECT);
        render();
        List<Integer> tops = lineTops();
        int h = GameConfig.font.getHeight();
        assertEquals(6, tops.size());
        for (int i = 1; i < tops.size(); i++) {
            // Lines are one font height apart, give or take 1 pixel, except for a 2h gap after the
            // fourth line: six lines make a block of four and a block of two.
            assertEquals(i == 4 ? 2 * h : h, tops.get(i) - tops.get(i - 1), 1);
        }
        press(SELECT);
        // Returning keeps the chosen row, so the next SELECT reopens the page for the soft-key
        // check.
        assertMenuIconAt(3);
        press(SELECT);
        press(SOFT_RIGHT);
        assertMenuIconAt(3);
    }
}
