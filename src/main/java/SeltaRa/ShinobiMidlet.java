package SeltaRa;

/**
 * The game's MIDlet: creates the GameCanvas and hands it to GMidlet.
 */
public class ShinobiMidlet extends Game.GMidlet {

	public ShinobiMidlet() {
		setScreen(new GameCanvas());
	}
}
