package Game;

import javax.microedition.lcdui.Canvas;

/**
 * The full-screen canvas the game paints on, soft-key labels included.
 */
public abstract class BaseCanvas extends Canvas {

	/**
	 * Instantiates a new base canvas in full-screen mode.
	 */
	protected BaseCanvas() {
		setFullScreenMode(true);
	}
}
