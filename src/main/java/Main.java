/*
 * startApp builds GameCanvas only once and reuses it on every resume, and pauseApp only stops its
 * loop. destroyApp also frees the images before telling the host the MIDlet is done.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows GameCanvas and runs its loop while the host lets it.
 */
public final class Main extends MIDlet {
    private static Main instance;
    private GameCanvas canvas;

    public Main() {
        // Set here so that tests and other classes can reach the running MIDlet statically.
        instance = this;
    }

    public static Main getInstance() {
        return instance;
    }

    public void startApp() {
        if (canvas == null) {
            canvas = new GameCanvas();
        }
        Display.getDisplay(this).setCurrent(canvas);
        canvas.start();
    }

    public void pauseApp() {
        GameCanvas.stop();
    }

    public void destroyApp(boolean unconditional) {
        GameCanvas.stop();
        ImageStore.releaseAll();
        notifyDestroyed();
    }
}
