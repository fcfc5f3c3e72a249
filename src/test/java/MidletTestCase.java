/*
 * Tests call startMidlet, then waitForMenu, and then ownFrames when they render frames themselves,
 * because the running loop would also update the screens. The helpers press keys, render the
 * current screen into one off-screen 208 by 208 image, and read pixels back to compare with the
 * colour constants.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's in-process host (once per test JVM: each test class has its
 * own), presses keys through its GameCanvas and reads the pixels of a render.
 */
abstract class MidletTestCase {
    /**
     * Plain 0xRRGGBB values without alpha, to match what pixel returns.
     */
    static final int TITLE = 0x224466, FOOTER = 0x886644, MENU = 0xBBCCDD, ICON = 0xFF8800;
    static final int PANEL = 0xDDEEFF, ARROW = 0x990099, EASY = 0x777777, HOVER = 0x00CCCC;
    static final int[] SLIDES = {0xCC3333, 0x33AA33, 0x3355CC, 0xDDCC22};
    /**
     * Passed straight to keyPressed; digit keys are sent as their characters, such as '2'.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT_RIGHT = -7;

    static GameCanvas canvas;
    static Image frame;

    static void startMidlet() {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--resizableDevice", "208", "208", "--rms", "memory",
                "--appclassloader", "system", "Main"});
        // Every render draws over this same image, so any area a screen leaves undrawn keeps
        // pixels from earlier frames.
        frame = Image.createImage(208, 208);
    }

    /** Waits for the splash to hand over: the title is released once the icons are loaded. */
    static void waitForMenu() throws InterruptedException {
        // Polls at most 200 times every 50 ms, about 10 seconds; on timeout it still goes on and
        // reads the current displayable.
        for (int i = 0; i < 200 && ImageStore.titleImage != null; i++) {
            Thread.sleep(50);
        }
        canvas = (GameCanvas) Display.getDisplay(Main.getInstance()).getCurrent();
    }

    /** Stops the canvas loop, so that the test renders every frame itself. */
    static void ownFrames() throws InterruptedException {
        GameCanvas.stop();
        // Lets any frame in progress finish, so the loop cannot update or draw alongside the test.
        Thread.sleep(200);
    }

    /** The threads running GameCanvas's loop. */
    static int loopThreads() {
        int count = 0;
        // Counts stack frames named run, so a thread with two such frames counts twice.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement call : stack) {
                if (call.getClassName().equals("GameCanvas") && call.getMethodName().equals("run")) {
                    count++;
                }
            }
        }
        return count;
    }

    static void press(int keyCode) {
        canvas.keyPressed(keyCode);
        // Sends both events so the held-key bits are empty again before the next press.
        canvas.keyReleased(keyCode);
    }

    /** Renders one frame of the current screen, as GameCanvas.paint does each loop. */
    static void render() {
        ScreenManager.getCurrentScreen().render(frame.getGraphics());
    }

    static int[] pixels() {
        int[] rgb = new int[208 * 208];
        frame.getRGB(rgb, 0, 208, 0, 0, 208, 208);
        return rgb;
    }

    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        frame.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Masks off alpha so the result compares with the colour constants.
        return rgb[0] & 0xFFFFFF;
    }

    /** The centre of menu row 1..4, as GameScreen lays the rows out. */
    static int menuRow(int row) {
        int h = GameConfig.font.getHeight();
        // Rows are h+8 apart, starting 4(h+10) above the bottom; for h 16 that is 104, so row 1's
        // centre is at 112 and row 2's at 136.
        return 208 - (h + 10) * 4 + (h + 8) * (row - 1) + h / 2;
    }

    static void assertMenuIconAt(int row) {
        render();
        // At x 9 the chosen row shows the icon colour and the other rows show MENU.
        assertEquals(ICON, pixel(9, menuRow(row)));
    }
}
