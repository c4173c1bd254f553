package SeltaRa;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import Game.KeyState;

/**
 * What the tests share, beside the running game: its canvas, and stages driven frame by frame.
 */
public class Play {

	static final Image SCREEN = Image.createImage(240, 320);

	/** The running game's canvas, on its title, its loop stopped. */
	public static GameCanvas canvas;

	/** The running game's MIDlet. */
	public static javax.microedition.midlet.MIDlet midlet;

	/** A new game (tier 1, three lives) at a stage, in play past its intro. */
	public static StageController stage(int level) {
		// Keys left from an earlier test are cleared first.
		KeyState.clear();
		// Slot 11 holds the level, 12 the tier and 13 the lives, the three values this new game
		// sets.
		int[] game = new int[15];
		game[11] = level;
		game[12] = 1;
		game[13] = 3;
		StageController stage = new StageController(canvas, game);
		// State 2 and then 30 frames put the stage in play past its intro.
		stage.setState(2);
		frames(stage, 30);
		return stage;
	}

	/** Runs frames as the loop does: the keys, the stage, its painting. */
	public static int frames(StageController stage, int count) {
		int result = -1;
		// This stops at the first result other than -1 and returns it, so tests can assert how the
		// stage ended.
		for (int n = 0; n < count && result == -1; n++) {
			KeyState.update();
			result = stage.updateState();
			stage.render(SCREEN.getGraphics());
		}
		return result;
	}

	/** Puts the hero, who can take many hits, at x on his ground, the camera following until he is in view. */
	public static void moveHero(StageController stage, int x) {
		stage.player.hp = 99;
		stage.player.setPosition(x, stage.player.worldY);
		// screenX above 96 means the camera has not caught up yet. At most 300 frames.
		for (int n = 0; n < 300 && stage.player.screenX > 96; n++)
			frames(stage, 1);
	}

	/** Reads a private field. */
	public static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
