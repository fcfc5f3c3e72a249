import javax.microedition.lcdui.Graphics;

public final class SplashScreen extends BaseScreen implements Runnable
{
	private static SplashScreen instance;
	private static Thread thread;
	private static boolean running;
	/**
	 * Only value 1 makes run load resources and switch screens; any other value ends the worker
	 * after one pass.
	 */
	private static byte mode;
	
	public static SplashScreen getInstance()
	{
		// The first call builds the screen and loads the splash images; after reset, the next call
		// does both again.
		if (instance == null)
		{
			instance = new SplashScreen();
			ImageStore.getInstance();
			ImageStore.loadSplash();
		}
		return instance;
	}

	public static void reset()
	{
		instance = null;
	}
	
	public final void setMode(byte value)
	{
		mode = value;
		// Each call starts the worker, so run reads the mode just stored.
		startThread();
	}

	public final void render(Graphics g) 
	{
		g.drawImage(ImageStore.titleImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		// Anchored by its bottom edge, so the footer ends at y 150.
		g.drawImage(ImageStore.splashFooter, 0, 150, Graphics.BOTTOM | Graphics.LEFT);
	}

	// INTERNAL - SLEEPER THREAD METHODS
    private void startThread() 
    {
        running = true;
        if (thread == null) thread = new Thread(this);
        thread.start();
    }

    public static void stopThread() 
    {
    	running = false;
    	// Dropping the reference makes the next startThread build a new Thread.
    	thread = null;
    }
    
    private static void pause(int milliseconds)
    {
    	try
    	{
    		// An interruption only shortens the pause and is swallowed.
    		Thread.sleep(milliseconds);
    	}
    	catch (InterruptedException e) { }
    }

    public final void run()
    {
    	// The body runs at most once, because it clears running at its end.
    	while (running)
    	{
    		if (mode == 1)
    		{
    			// GameScreen's field initializers read ImageStore.slideImages[0] and GameConfig.font,
    			// so these must be ready before getInstance below.
    			ImageStore.getInstance();
    			ImageStore.loadMenuImages();
    			pause(1000);
    			
    			TextResources.load();
    			
    			pause(500);
    			ImageStore.getInstance();
    			ImageStore.loadSlides();
    			pause(500);
    			
    			// The game screen is shown before the icons load and the title is released.
    			ScreenManager.setScreen(GameScreen.getInstance());
    			ImageStore.getInstance();
    			ImageStore.loadIcons();
    			// The title is drawn by the splash alone.
    			ImageStore.releaseTitle();
    		}
			running = false;
    	}
    }
    
    public final void update() { }
}
