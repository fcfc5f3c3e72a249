/*
 * Checks that the splash first shows its title and footer bands. It then hands over to the menu,
 * with the icon on row 1 and row 2 drawn in the menu colour.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends MidletTestCase {
    @Test
    public void splashLoadsAndHandsOverToTheMenu() throws InterruptedException {
        startMidlet();
        assertTrue(ScreenManager.getCurrentScreen() instanceof SplashScreen);
        render();
        assertEquals(TITLE, pixel(100, 40));
        assertEquals(FOOTER, pixel(100, 140));

        waitForMenu();
        assertTrue(ScreenManager.getCurrentScreen() instanceof GameScreen);
        render();
        assertEquals(ICON, pixel(9, menuRow(1)));
        assertEquals(MENU, pixel(9, menuRow(2)));
    }
}
