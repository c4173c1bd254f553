package SeltaRa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

import Game.GameScreen;
import Game.KeyState;
import Game.ResourceLoader;
import Game.SoundManager;
import unnamed.TextDrawer;

/**
 * The game's canvas: the title (the hero and the tier picked, a new game or the saved one), play
 * through the StageController, the pause menu, and the saved game in the RecordStore.
 */
public class GameCanvas extends GameScreen {

	/** The soft keys' labels: [0][0] the right one in play, [1][0] the left one of the title and result screens. */
	public String[][] softKeyLabels = { { "Pause" }, { "OK" } };

	/** The record store of the saved game. */
	private static final String STORE = "shinobi";

	/** The tiers' names. */
	private static final String[] TIERS = { "Easy", "Normal", "Hard" };

	/** The game played. */
	StageController controller;

	/** The saved game, or null. */
	private int[] savedGame;

	/** The title's picks, and the pause menu's row. */
	private int heroGender, tier, menuIndex;

	/** Whether a hide or pause interrupted play. */
	private boolean interrupted;

	public GameCanvas() {
		active = true;
	}

	/**
	 * Turns the sound on and reads the saved game.
	 */
	public void initState() {
		SoundManager.getInstance().setBgmEnabled(true);
		SoundManager.getInstance().setSfxEnabled(true);
		// The title shows "OK" on the left soft key and nothing on the right.
		setSoftKeys(softKeyLabels[1][0], null);
		try {
			RecordStore store = RecordStore.openRecordStore(STORE, true);
			// The saved game is record 1: fifteen ints in the order save writes them.
			if (store.getNumRecords() > 0) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				savedGame = new int[15];
				for (int n = 0; n < savedGame.length; n++)
					savedGame[n] = in.readInt();
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The title: left and right pick the hero, up and down the tier; 5, fire or the left soft key start
	 * a new game, 0 continues the saved one.
	 */
	public boolean updateIntro() {
		int keys = KeyState.fresh;
		// 0x6050 is the right and left keys plus 6 and 4. Either direction toggles between the two
		// heroes.
		if ((keys & 0x6050) != 0)
			heroGender ^= 1;
		if ((keys & 0x1004) != 0)
			tier = (tier + 2) % 3;
		if ((keys & 0x8100) != 0)
			tier = (tier + 1) % 3;
		if ((keys & 0x30020) != 0) {
			// A new game sets slot 10 to the hero, 12 to the tier and 13 to 3. Every other slot
			// starts at 0.
			int[] game = new int[15];
			game[10] = heroGender;
			game[12] = tier;
			game[13] = 3;
			controller = new StageController(this, game);
			// Only a new game gets state 5. A continued game starts from its saved slots.
			controller.setState(5);
		} else if ((keys & 0x1) != 0 && savedGame != null)
			controller = new StageController(this, savedGame);
		else
			return false;
		// the key that starts the game must not carry into the mode list
		KeyState.clear();
		return true;
	}

	public void paintIntro(Graphics g) {
		String[] lines = { "SHINOBI", heroGender == 0 ? "< Ninja >" : "< Kunoichi >", TIERS[tier],
				"5: new game", savedGame != null ? "0: continue" : "" };
		for (int row = 0; row < lines.length; row++)
			TextDrawer.drawString(g, lines[row], 120, 70 + row * 40, Graphics.HCENTER | Graphics.TOP,
					ResourceLoader.colorText);
	}

	/**
	 * Play: runs the stage, saves the game after each cleared stage, goes back to the title at the
	 * game's end, and to the pause menu on the right soft key or after an interruption.
	 */
	public void updatePlay() {
		// && binds before ||. An interruption always opens the menu, but the right soft key
		// (0x40000) does so only while controller.state is 2.
		if (interrupted || controller.state == 2 && (KeyState.fresh & 0x40000) != 0) {
			interrupted = false;
			menuIndex = 0;
			controller.hud.setActive(true);
			openMenu();
			return;
		}
		int result = controller.updateState();
		// Results -1 to -3 change nothing here.
		if (result >= 0)
			save(controller.captureState());
		else if (result <= -4) {
			SoundManager.getInstance().stopBgm();
			controller = null;
			setSoftKeys(softKeyLabels[1][0], null);
			// 2048 >> 10 is 2, the title's state.
			stateCode = 2048;
		}
	}

	private void save(int[] game) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for (int n = 0; n < game.length; n++)
				out.writeInt(game[n]);
			byte[] data = bytes.toByteArray();
			// Record 1 is overwritten once it exists, so the store holds one game.
			RecordStore store = RecordStore.openRecordStore(STORE, true);
			if (store.getNumRecords() > 0)
				store.setRecord(1, data, 0, data.length);
			else
				store.addRecord(data, 0, data.length);
			store.closeRecordStore();
			// The copy is made only after the store was written, so a failed write leaves "0:
			// continue" on the game saved before.
			savedGame = new int[game.length];
			System.arraycopy(game, 0, savedGame, 0, game.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void paintPlay(Graphics g) {
		controller.render(g);
	}

	public void leavePlay() {
		SoundManager.getInstance().stopBgm();
	}

	/**
	 * The pause menu: continue, sound on or off, exit.
	 */
	public boolean updateMenu() {
		int keys = KeyState.fresh;
		SoundManager sound = SoundManager.getInstance();
		if ((keys & 0x1004) != 0)
			menuIndex = (menuIndex + 2) % 3;
		if ((keys & 0x8100) != 0)
			menuIndex = (menuIndex + 1) % 3;
		// Up and down only move the cursor. Nothing else happens until a select key is pressed.
		if ((keys & 0x30020) == 0)
			return false;
		if (menuIndex == 1) {
			sound.setBgmEnabled(!sound.isBgmEnabled());
			// This reads the music's new setting, so effects always follow the music's switch.
			sound.setSfxEnabled(sound.isBgmEnabled());
			return false;
		}
		if (menuIndex == 2) {
			stop();
			return false;
		}
		// Continue hides the veil, restarts the stage's music and leaves the menu.
		controller.hud.setActive(false);
		controller.resumeMusic();
		return true;
	}

	public void paintMenu(Graphics g) {
		controller.render(g);
		String[] rows = { "Continue", SoundManager.getInstance().isBgmEnabled() ? "Sound: on" : "Sound: off", "Exit" };
		g.setClip(0, 0, 240, 320);
		for (int row = 0; row < rows.length; row++) {
			TextDrawer.fillRect(g, 40, 100 + row * 40, 160, 30, ResourceLoader.colorBackground);
			TextDrawer.drawString(g, rows[row], 120, 106 + row * 40, Graphics.HCENTER | Graphics.TOP, ResourceLoader.colorText);
		}
		// The cursor sits 8 px inside the row's box: box top 100 + row*40, cursor top 108 +
		// row*40.
		TextDrawer.fillRect(g, 48, 108 + menuIndex * 40, 14, 14, ResourceLoader.colorCursor);
	}

	/**
	 * A hide or pause interrupted play: it comes back in the pause menu.
	 */
	public void interruptPlay() {
		// The flag is taken and cleared by the next updatePlay, which opens the pause menu.
		interrupted = true;
		controller.hud.setActive(true);
	}

	public void paintResume(Graphics g) {
		controller.render(g);
	}

	/**
	 * Resumes the music of the stage's state if play goes on; after an interruption, Continue does.
	 */
	public void onShow() {
		// Music resumes only while stateCode >> 10 is 4. From the pause menu, Continue restarts it
		// instead.
		if (controller != null && stateCode >> 10 == 4)
			controller.resumeMusic();
	}
}
