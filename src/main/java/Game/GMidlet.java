package Game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The Class GMidlet.
 */
public class GMidlet extends MIDlet {
	
	/** The m_instance. */
	private static GMidlet m_instance;
	
	/** The m_screen. */
	private GameScreen m_screen;

	static boolean paused = false;

	public static int pauseCounter=0;
	
	/**
	 * Instantiates a new g midlet.
	 */
	public GMidlet()
  {
	  m_instance=this;
	}
	
	/**
	 * Sets the screen.
	 * 
	 * @param screen the new screen
	 */
	public final void setScreen(GameScreen screen) {
		m_screen = screen;
	}

	/* (non-Javadoc)
	 * @see javax.microedition.midlet.MIDlet#startApp()
	 */
	public void startApp()
  {
		Display.getDisplay(this).setCurrent(m_screen);
		m_screen.visible=true;
	}

	/* (non-Javadoc)
	 * @see javax.microedition.midlet.MIDlet#pauseApp()
	 */
	public void pauseApp() {
		paused=true;
		pauseCounter = 0;

    //Desactivar la musica
		if (SoundManager.getInstance().isBgmEnabled()) {
		  SoundManager.getInstance().setBgmEnabled(false);
		}
    
		m_screen.visible=false;
		KeyState.clear();
	}

	/* (non-Javadoc)
	 * @see javax.microedition.midlet.MIDlet#destroyApp(boolean)
	 */
	public void destroyApp(boolean arg0) {
	}
  
  /**
	 * Exit app.
	 */
  public static void exitApp() {
    m_instance.destroyApp(true);
    m_instance.notifyDestroyed();

    m_instance = null;
  }
}
