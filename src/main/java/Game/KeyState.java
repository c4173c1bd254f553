package Game;

/**
 * The keys held down, as bits set by GameScreen.keyPressed and cleared by keyReleased.
 */
public final class KeyState {

	/** The keys held down. */
	public static int pressed;

	/** The keys pressed since the last frame. */
	public static int fresh;

	/** The keys held down at the last frame. */
	private static int last;

	/**
	 * Update, once a frame before the game logic.
	 */
	public static void update() {
		fresh = pressed & ~last;
		last = pressed;
	}

	/**
	 * Clear every key, when the screen is hidden or the MIDlet paused.
	 */
	public static void clear() {
		pressed = fresh = last = 0;
	}
}
