package SeltaRa;

import static org.junit.Assert.*;

import java.lang.reflect.Method;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;

import Game.GameScreen;
import Game.KeyState;
import Game.SoundManager;

@RunWith(Emulator.class)
public class GameCanvasTest {

	/** Presses keys for one frame of the canvas's state, painted as the loop does. */
	private static boolean press(int keys) {
		KeyState.pressed = keys;
		KeyState.update();
		GameCanvas canvas = Play.canvas;
		boolean result = false;
		// stateCode>>10 picks the handler: 2048 gives 2, the intro, and 4096 gives 4, play; any
		// other value is handled as a menu.
		switch (canvas.stateCode >> 10) {
		case 2:
			result = canvas.updateIntro();
			break;
		case 4:
			canvas.updatePlay();
			break;
		default:
			result = canvas.updateMenu();
		}
		canvas.paint(Play.SCREEN.getGraphics());
		// The keys are cleared and updated after the frame so that the next call starts from
		// nothing held.
		KeyState.pressed = 0;
		KeyState.update();
		return result;
	}

	/** Holds a key as a player does, then lets the game's own loop run. */
	private static void hold(int key, int wait) throws Exception {
		Play.canvas.keyPressed(key);
		// The key is held 200 ms while the game's own loop runs, rather than fed to a single
		// frame.
		Thread.sleep(200);
		Play.canvas.keyReleased(key);
		Thread.sleep(wait);
	}

	/** Calls what the host calls: the canvas's hideNotify or showNotify, or the MIDlet's pauseApp or startApp. */
	private static void host(Class<?> type, Object target, String name) throws Exception {
		Method method = type.getDeclaredMethod(name);
		method.setAccessible(true);
		method.invoke(target);
		// The 300 ms wait lets the loop's thread react before anything is asserted.
		Thread.sleep(300);
	}

	@Test
	public void theLoopGoesFromTheTitleThroughTheModeListToPlayAndBackAfterPauseCallAndMinimise() throws Exception {
		GameCanvas canvas = Play.canvas;
		SoundManager sound = SoundManager.getInstance();
		Object[] players = (Object[]) Play.field(sound, "players");
		sound.setBgmEnabled(true);
		// A null controller, state 2048 and an active loop put the running game back on its title.
		canvas.controller = null;
		canvas.stateCode = 2048;
		canvas.active = true;
		try {
			hold(-6, 300);
			assertEquals(5, canvas.controller.state);
			// The longer waits let the timed screens between controller states pass.
			hold(-6, 4000);
			assertEquals(0, canvas.controller.state);
			hold(-6, 3000);
			assertEquals(1, canvas.controller.state);
			hold(-6, 3000);
			assertEquals(2, canvas.controller.state);
			// the pause menu, an incoming call under it, then Continue and the music
			hold(-7, 300);
			assertEquals(5, canvas.stateCode >> 10);
			host(GameScreen.class, canvas, "hideNotify");
			host(GameScreen.class, canvas, "showNotify");
			assertEquals(5, canvas.stateCode >> 10);
			// The music player is null while paused and comes back once play continues.
			assertNull(players[0]);
			hold(-5, 300);
			assertEquals(4, canvas.stateCode >> 10);
			assertNotNull(players[0]);
			// minimised and restored in the emulator: back in the pause menu, and Continue plays on
			// (the emulator's own classes, not the twins that the MIDlet's class loader holds)
			ClassLoader emulator = ClassLoader.getSystemClassLoader();
			Object midlet = emulator.loadClass("org.microemu.MIDletBridge")
					.getMethod("getMIDletAccess", MIDlet.class).invoke(null, Play.midlet);
			host(emulator.loadClass("org.microemu.MIDletAccess"), midlet, "pauseApp");
			host(emulator.loadClass("org.microemu.MIDletAccess"), midlet, "startApp");
			assertEquals(5, canvas.stateCode >> 10);
			hold(-5, 300);
			assertEquals(4, canvas.stateCode >> 10);
			int x = canvas.controller.player.worldX;
			hold(-4, 300);
			assertTrue(canvas.controller.player.worldX > x);
		} finally {
			// The loop is stopped again so that later tests drive the canvas alone.
			canvas.active = false;
			Thread.sleep(300);
			sound.stopBgm();
		}
	}

	@Test
	public void newGameIsSavedAfterAClearedStageAndContinuesFromIt() {
		GameCanvas canvas = Play.canvas;
		canvas.stateCode = 2048;
		// initState with 2048 acts as a fresh start of the program, reading the save.
		canvas.initState();
		press(0x4000);
		press(0x8000);
		assertTrue(press(0x20));
		StageController game = canvas.controller;
		assertEquals(5, game.state);
		assertEquals(1, game.heroGender);
		assertEquals(1, game.tier);
		// 4096 switches the canvas to play.
		canvas.stateCode = 4096;
		press(0x20000);
		assertEquals(0, game.state);
		game.setState(2);
		game.player.score = 777;
		game.player.captivesLeft = 0;
		game.player.setPosition(1800, 288);
		// At most 200 frames, so a stage that never clears fails on the assert.
		for (int n = 0; n < 200 && game.levelIndex == 0; n++)
			press(0);
		assertEquals(1, game.levelIndex);
		// a new run of the program: the title reads the save, 0 continues it
		canvas.stateCode = 2048;
		canvas.initState();
		assertTrue(press(0x1));
		game = canvas.controller;
		assertEquals(1, game.levelIndex);
		assertEquals(1, game.state);
		assertEquals(1, game.heroGender);
		assertEquals(1, game.tier);
		game.setState(2);
		// Continuing from the save gives three lives again.
		assertEquals(3, game.player.lifeCount);
		assertTrue(game.player.score >= 777);
	}

	@Test
	public void rightSoftKeyPausesPlayAndTheMenuTurnsSoundOffAndResumes() throws Exception {
		GameCanvas canvas = Play.canvas;
		SoundManager sound = SoundManager.getInstance();
		sound.setBgmEnabled(true);
		canvas.controller = Play.stage(0);
		canvas.stateCode = 4096;
		press(0x40000);
		assertEquals(5, canvas.stateCode >> 10);
		assertEquals(Boolean.TRUE, Play.field(canvas.controller.hud, "active"));
		press(0x8000);
		assertFalse(press(0x20));
		assertFalse(sound.isBgmEnabled());
		assertFalse(press(0x20));
		press(0x1000);
		assertTrue(press(0x20));
		assertEquals(Boolean.FALSE, Play.field(canvas.controller.hud, "active"));
		assertEquals(1, sound.currentBgm);
		assertNotNull(((Object[]) Play.field(sound, "players"))[0]);
		// an interruption of play comes back in the menu
		canvas.stateCode = 4096;
		// One frame after the interruption, play has to come back in the menu.
		canvas.interruptPlay();
		press(0);
		assertEquals(5, canvas.stateCode >> 10);
		sound.stopBgm();
	}

	@Test
	public void gameOverGoesBackToTheTitle() {
		GameCanvas canvas = Play.canvas;
		canvas.controller = Play.stage(0);
		canvas.controller.player.lifeCount = 0;
		canvas.controller.player.hp = 0;
		canvas.stateCode = 4096;
		// This stops once the controller is cleared, at most 40 frames.
		for (int n = 0; n < 40 && canvas.controller != null; n++)
			press(0);
		assertEquals(2, canvas.stateCode >> 10);
		assertNull(canvas.controller);
	}
}
