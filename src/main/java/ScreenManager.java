/**
 * Holds the screen that GameCanvas draws and sends keys to.
 */
public final class ScreenManager {
    /**
     * Null until the first setScreen call; each call replaces the screen outright, with no call on
     * the old one.
     */
    private static BaseScreen currentScreen;

    public static void setScreen(BaseScreen screen) {
        currentScreen = screen;
    }

    public static BaseScreen getCurrentScreen() {
        return currentScreen;
    }
}
