/*
 * Moves the menu icon with arrows and digits, checks that it wraps between rows 1 and 4, and
 * checks that overlapping keys select nothing.
 */
import org.junit.Test;

public class MenuTest extends MidletTestCase {
    @Test
    public void arrowsAndDigitsMoveTheIconAndWrap() throws InterruptedException {
        startMidlet();
        waitForMenu();
        ownFrames();
        // Digit 2 moves up and 8 moves down: '2' from row 4 gives row 3, and the second '8' wraps
        // row 4 to row 1.
        int[] keys = {DOWN, DOWN, DOWN, DOWN, UP, '2', '8', '8'};
        int[] rows = {2, 3, 4, 1, 4, 3, 4, 1};
        for (int i = 0; i < keys.length; i++) {
            press(keys[i]);
            assertMenuIconAt(rows[i]);
        }
        // A second key held with the first matches no key.
        canvas.keyPressed(DOWN);
        canvas.keyPressed(UP);
        canvas.keyReleased(UP);
        canvas.keyReleased(DOWN);
        assertMenuIconAt(2);
        // Digit 1 has a bit of its own: its release leaves the held 4, so 8 still matches nothing.
        canvas.keyPressed('4');
        press('1');
        press('8');
        canvas.keyReleased('4');
        assertMenuIconAt(2);
    }
}
