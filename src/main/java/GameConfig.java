/*
 * These are mutable statics with no locking. TextRenderer.offsetY reads font only once, so a later
 * font swap leaves offsetY as it was.
 */
import javax.microedition.lcdui.Font;

/**
 * Shared state: the held keys as bits (set by GameCanvas), the font and the load progress.
 */
public final class GameConfig {
    public static int keyState;
    public static Font font = Font.getDefaultFont();
    public static int loadProgress;
}
