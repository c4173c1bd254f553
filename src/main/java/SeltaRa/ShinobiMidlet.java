package SeltaRa;

import javax.microedition.lcdui.Display;

/**
 * The game's MIDlet: creates the GameCanvas and hands it to GMidlet.
 */
public class ShinobiMidlet extends Game.GMidlet {

	private final GameCanvas canvas = new GameCanvas();

	public ShinobiMidlet() {
		setScreen(canvas);
	}

	/**
	 * Started again after a pause, the canvas is still current: it is only shown again, as handing it
	 * to the display once more would queue a hideNotify on it.
	 */
	public void startApp() {
		if (Display.getDisplay(this).getCurrent() == canvas)
			canvas.visible = true;
		else
			super.startApp();
	}
}
