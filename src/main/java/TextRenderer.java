/*
 * getCharHeight reads the shared font, and drawText turns a VCENTER anchor into TOP by moving y up
 * half a font height.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text in the Graphics' font. MIDP's drawString takes no VCENTER, so that anchor is placed
 * here from the font height.
 */
public final class TextRenderer {
    /**
     * From the top of a text row to its centre.
     */
    public static int offsetY = getCharHeight() / 2;
    private static Canvas canvas;

    public static void setCanvas(Canvas value) {
        canvas = value;
    }

    public static int getCharHeight() {
        return GameConfig.font.getHeight();
    }

    public static void drawText(Graphics g, String text, int x, int y, int anchor) {
        if ((anchor & Graphics.VCENTER) != 0) {
            // Uses the Graphics' own font, not GameConfig.font, so the shift matches g; for
            // example, a height of 16 at y 50 draws with its top at 42.
            y -= g.getFont().getHeight() / 2;
            // Keeps the horizontal bits, so drawString receives an anchor it accepts.
            anchor = anchor & ~Graphics.VCENTER | Graphics.TOP;
        }
        g.drawString(text, x, y, anchor);
    }
}
