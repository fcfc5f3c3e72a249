/*
 * Drives the display and input. A background thread repaints about every 50 ms. Each paint clears
 * a 208x208 offscreen image to white, has the screen that ScreenManager returns render into it,
 * and copies it to the display. Each key press or release sets or clears a bit in the shared
 * GameConfig.keyState mask, and each press then calls the current screen's update once, so screen
 * logic that reads keys runs on key events rather than once per frame. Frames are drawn only after
 * start has run.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
    /**
     * Back buffer that every frame is drawn into before one copy to the display; being static, it
     * is replaced if another canvas is constructed.
     */
    private static Image buffer;
    private static Graphics bufferGraphics;
    private static BaseScreen currentScreen;
    private static Thread thread;
    public static boolean running;

    public GameCanvas() {
        setFullScreenMode(true);
        TextRenderer.setCanvas(this);
        buffer = Image.createImage(208, 208);
        bufferGraphics = buffer.getGraphics();
        SplashScreen splash;
        // The first screen is SplashScreen in mode 1.
        ScreenManager.setScreen(splash = SplashScreen.getInstance());
        splash.setMode((byte) 1);
    }

    public final void paint(Graphics g) {
        bufferGraphics.setColor(0xFFFFFF);
        bufferGraphics.fillRect(0, 0, 208, 208);
        // The screen is fetched anew each frame, so a ScreenManager.setScreen call shows at the
        // next paint without the canvas being told.
        currentScreen = ScreenManager.getCurrentScreen();
        currentScreen.render(bufferGraphics);
        g.drawImage(buffer, 0, 0, Graphics.LEFT | Graphics.TOP);
    }

    public final void start() {
        // A thread is created only when none exists. Because stop clears the reference, start
        // after stop creates a new thread. running is set first, so that the new loop runs.
        running = true;
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    public static void stop() {
        // The loop ends at its next check of running, or of thread when start has made a new one.
        // The thread is not interrupted.
        running = false;
        thread = null;
    }

    public final void run() {
        // The thread identity test keeps one loop running: a loop left behind by stop followed by
        // start sees a different thread and exits even though running is true again.
        while (running && thread == Thread.currentThread()) {
            repaint();
            // serviceRepaints blocks until the queued paint is done, so the 50 ms sleep follows
            // each drawn frame and frames come at most about 20 per second.
            serviceRepaints();
            try {
                Thread.sleep(50L);
            } catch (InterruptedException ie) {
                System.out.println("Interrupted exception in <<GameCanvas>>.run()");
            }
        }
    }

    /**
     * Synchronized with keyReleased so their updates to keyState do not interleave. Codes not
     * listed leave the mask unchanged, but update still runs.
     */
    protected final synchronized void keyPressed(int keyCode) {
        System.out.println("Code = " + keyCode);
        switch (keyCode) {
            case KEY_POUND:
                GameConfig.keyState |= 4096;
                break;
            case KEY_STAR:
                GameConfig.keyState |= 2048;
                break;
            case KEY_NUM0:
                GameConfig.keyState |= 1024;
                break;
            case KEY_NUM1:
                GameConfig.keyState |= 2;
                break;
            case KEY_NUM2:
                GameConfig.keyState |= 4;
                break;
            case KEY_NUM3:
                GameConfig.keyState |= 8;
                break;
            case KEY_NUM4:
                GameConfig.keyState |= 16;
                break;
            case KEY_NUM5:
                GameConfig.keyState |= 32;
                break;
            case KEY_NUM6:
                GameConfig.keyState |= 64;
                break;
            case KEY_NUM7:
                GameConfig.keyState |= 128;
                break;
            case KEY_NUM8:
                GameConfig.keyState |= 256;
                break;
            case KEY_NUM9:
                GameConfig.keyState |= 512;
                break;
            // Codes -1 to -5 set the same bits as number keys 2, 8, 4, 6 and 5, so either key of a
            // pair gives the screens the same input; -6 and -7 get bits of their own.
            case -1:
                GameConfig.keyState |= 4;
                break;
            case -2:
                GameConfig.keyState |= 256;
                break;
            case -3:
                GameConfig.keyState |= 16;
                break;
            case -4:
                GameConfig.keyState |= 64;
                break;
            case -5:
                GameConfig.keyState |= 32;
                break;
            case -6:
                GameConfig.keyState |= 262144;
                break;
            case -7:
                GameConfig.keyState |= 524288;
                break;
        }
        // Screens read the mask with the new bit set; a press while another mapped key is held
        // gives a combined value that equality tests on one bit will not match.
        ScreenManager.getCurrentScreen().update();
    }

    /**
     * No update follows a release. Because paired codes share a bit, releasing one key clears it
     * even while its partner is still held.
     */
    protected final synchronized void keyReleased(int keyCode) {
        switch (keyCode) {
            case KEY_POUND:
                GameConfig.keyState &= ~4096;
                break;
            case KEY_STAR:
                GameConfig.keyState &= ~2048;
                break;
            case KEY_NUM0:
                GameConfig.keyState &= ~1024;
                break;
            case KEY_NUM1:
                GameConfig.keyState &= ~2;
                break;
            case KEY_NUM2:
                GameConfig.keyState &= ~4;
                break;
            case KEY_NUM3:
                GameConfig.keyState &= ~8;
                break;
            case KEY_NUM4:
                GameConfig.keyState &= ~16;
                break;
            case KEY_NUM5:
                GameConfig.keyState &= ~32;
                break;
            case KEY_NUM6:
                GameConfig.keyState &= ~64;
                break;
            case KEY_NUM7:
                GameConfig.keyState &= ~128;
                break;
            case KEY_NUM8:
                GameConfig.keyState &= ~256;
                break;
            case KEY_NUM9:
                GameConfig.keyState &= ~512;
                break;
            case -1:
                GameConfig.keyState &= ~4;
                break;
            case -2:
                GameConfig.keyState &= ~256;
                break;
            case -3:
                GameConfig.keyState &= ~16;
                break;
            case -4:
                GameConfig.keyState &= ~64;
                break;
            case -5:
                GameConfig.keyState &= ~32;
                break;
            case -6:
                GameConfig.keyState &= ~262144;
                break;
            case -7:
                GameConfig.keyState &= ~524288;
                break;
        }
    }
}
