/*
 * Enters the slideshow from menu row 1 and moves the cursor along the button bar. It steps slides
 * both ways, runs each transition effect, tests auto-advance, and then leaves back to the menu.
 * The slide field tracks the expected slide modulo four, so each check is relative to the one
 * before it.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SlideshowTest extends MidletTestCase {
    /** Cursor positions of the five buttons, 41 px apart from x = 12. */
    static final int[] BUTTONS = {1, 2, 3, 5, 6};
    /** Per effect after the first: a point the new slide covers and one the old still does at frame 10. */
    static final int[][] MIDWAY = {{100, 30, 100, 150}, {30, 80, 100, 100}, {104, 100, 20, 100},
            {190, 100, 20, 100}};
    private int slide;

    static void renderFrames(int count) {
        for (int i = 0; i < count; i++) {
            render();
        }
    }

    static void assertBar(int cursorPos) {
        render();
        for (int i = 0; i < BUTTONS.length; i++) {
            assertEquals(BUTTONS[i] == cursorPos ? HOVER : EASY, pixel(20 + 41 * i, 196));
        }
    }

    private void assertSlide(int index) {
        // Adding 4 first maps index -1 to slide 3.
        slide = (index + 4) % 4;
        render();
        for (int i = 0; i < 9; i++) {
            // Samples a 3 by 3 grid at x 2, 104, 206 and y 2, 92, 182, and all nine points must
            // show the slide's single colour.
            assertEquals(SLIDES[slide], pixel(2 + 102 * (i % 3), 2 + 90 * (i / 3)));
        }
    }

    @Test
    public void barButtonsStepSlidesEffectsAndAutoAdvance() throws InterruptedException {
        startMidlet();
        waitForMenu();
        ownFrames();
        press(SELECT);
        assertSlide(0);
        assertBar(1);
        int[] keys = {RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, LEFT, LEFT, LEFT};
        int[] cursor = {2, 3, 5, 6, 1, 6, 5, 3};
        for (int i = 0; i < keys.length; i++) {
            press(keys[i]);
            assertBar(cursor[i]);
        }
        // The cursor is on 3 here, and each press of button 3 steps forward, wrapping after the
        // fourth slide.
        for (int i = 1; i <= 5; i++) {
            press(SELECT);
            assertSlide(slide + 1);
        }
        // From 3 to 2, the button that steps back.
        press(LEFT);
        for (int i = 0; i < 3; i++) {
            press(SELECT);
            assertSlide(slide - 1);
        }

        // Effects: slide down, tiles, wipe, scroll, then static again.
        press(RIGHT);
        press(RIGHT);
        for (int effect = 0; effect < 5; effect++) {
            int old = SLIDES[slide];
            int next = SLIDES[(slide + 1) % 4];
            press(SELECT);
            render();
            // The first frame of a transition still shows the old slide at (20,100), while the
            // fifth, static mode shows the next slide at once.
            assertEquals(effect < 4 ? old : next, pixel(20, 100));
            if (effect < 4) {
                renderFrames(9);
                int[] p = MIDWAY[effect];
                assertEquals(next, pixel(p[0], p[1]));
                assertEquals(old, pixel(p[2], p[3]));
            }
            // All four effects have finished by then; assertSlide renders one more frame.
            renderFrames(50);
            assertSlide(slide + 1);
        }

        // Button 1 hides the bar and advances every 61 frames, until it is selected again.
        press(RIGHT);
        press(RIGHT);
        press(SELECT);
        // These 59 renders plus assertSlide's render make 60 frames that still show the old slide.
        // The bar's spot at (20,196) shows the slide colour, and the 61st render advances.
        renderFrames(59);
        assertSlide(slide);
        assertEquals(SLIDES[slide], pixel(20, 196));
        assertSlide(slide + 1);
        press(SELECT);
        // Selecting again stops the timer: 120 frames later the slide has not moved and the bar is
        // back with the cursor on 1.
        renderFrames(120);
        assertSlide(slide);
        assertBar(1);

        // LEFT wraps from 1 to 6, the button that returns to the menu with row 1 still chosen.
        press(LEFT);
        press(SELECT);
        assertMenuIconAt(1);
    }
}
