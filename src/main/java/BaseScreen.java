/*
 * Each screen subclass must supply both methods; ScreenManager holds whichever one is current.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A screen shown by GameCanvas: render draws a frame, update reacts to GameConfig.keyState.
 */
public abstract class BaseScreen {
    public abstract void render(Graphics g);

    public abstract void update();
}
