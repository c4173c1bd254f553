package SeltaRa;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Game.ResourceLoader;
import unnamed.Animation;
import unnamed.AnimationData;
import unnamed.TextDrawer;

/**
 * The stage's screens and status bar: the title, result and HUD images StageController draws, and the
 * parts it has drawn here: the stage banner, the GO arrow, the bonus tally, the hero's charging effect
 * and the pause veil.
 */
public class StageHud {

	/** The controller. */
	public StageController controller;

	/** The stage shown. */
	public int stageIndex;

	/** The folder of the images. */
	public String resourcePath = "/GameUI/";

	/** The title screen's images. */
	public Image[] titleImages;

	/** The title screen's frame. */
	public int titleFrame;

	/** The chapter title's sheet, data and animation. */
	public Image stageTitleImage;
	public AnimationData stageTitleData;
	public Animation stageTitleAnim;

	/** The status bar's images: 0 score digits, 3 life digits, 4 health cells, 8 time digits, 9 boss face, 10 messages. */
	public Image[] hudImages;

	/** The result screen's images. */
	public Image[] resultImages;

	/** The blinking "press 5" prompt. */
	public Animation promptAnim;

	/** The pause veil's picture. */
	public Image snowImage;

	/** The GO arrow's sheet, data and animation. */
	public Image goImage;
	public AnimationData goData;
	public Animation goAnim;

	/** The GO arrow's screen position. */
	public short[] goPosition;

	/** Whether each skill slot holds scrolls (1) or not (0). */
	public int[] skillStates;

	/** Whether each slot's icon has played its appear action. */
	public boolean[] skillReady;

	/** The skill slots' icons. */
	public Animation[] skillAnims;

	/** The skill slot selected. */
	public int selectedSkill;

	/** The scrolls left in the selected slot. */
	public int skillCharge;

	/** The time left. */
	public int timeLeft;

	/** The score. */
	public int score;

	/** The lives left. */
	public int lifeCount;

	/** The last full health cell. */
	public int healthLevel;

	/** Whether the weapon icon is lit. */
	public boolean iconActive;

	/** The stage's boss. */
	public actor boss;

	/** The point drawn at. */
	public int drawX, drawY;

	/** Whether the veil is shown. */
	private boolean active;

	/** The bonus items to tally. */
	private int bonusItems;

	/** The calls of drawTitle. */
	private int frame;

	/** A band of the veil, half-transparent black, repeated down the screen. */
	private Image veil;

	public StageHud(StageController controller) {
		this.controller = controller;
		// 0x80000000 is black at half alpha. Forty 8 px bands cover the 320 px screen.
		int[] band = new int[240 * 8];
		for (int i = 0; i < band.length; i++)
			band[i] = 0x80000000;
		veil = Image.createRGBImage(band, 240, 8, true);
	}

	/**
	 * Shows or hides the veil.
	 */
	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Loads the stage title screen's banners and prompt.
	 */
	public void loadTitle(int level) {
		// 14.png stacks each stage's banner in 20 px rows.
		titleImages = new Image[] { ResourceLoader.loadImage(resourcePath + "14.png") };
		loadPrompt(level);
	}

	/**
	 * Loads the blinking prompt for a stage's screen.
	 */
	private void loadPrompt(int level) {
		promptAnim = new Animation();
		promptAnim.setImage(ResourceLoader.loadImage(resourcePath + "prompt.png"));
		promptAnim.loadData(Runtime.getRuntime().getClass().getResourceAsStream(resourcePath + "prompt.dat"));
		stageIndex = level;
	}

	/**
	 * Drops the title screens' images.
	 */
	public void releaseTitle() {
		titleImages = null;
		stageTitleImage = null;
		stageTitleData = null;
		stageTitleAnim = null;
		promptAnim = null;
	}

	/**
	 * Loads the result screen's images and prompt.
	 */
	public void loadResult(int level) {
		resultImages = new Image[5];
		for (int i = 0; i < 5; i++)
			resultImages[i] = ResourceLoader.loadImage(resourcePath + "r" + i + ".png");
		loadPrompt(level);
	}

	/**
	 * Loads the status bar's images and the skill icons of the hero's gender.
	 */
	public void loadStage(int level, int heroGender) {
		hudImages = new Image[11];
		// The status bar images are 0.png to 10.png, indexed as the field's comment lists.
		for (int i = 0; i < 11; i++)
			hudImages[i] = ResourceLoader.loadImage(resourcePath + i + ".png");
		skillStates = new int[3];
		skillReady = new boolean[3];
		skillAnims = new Animation[3];
		Image sheet = ResourceLoader.loadImage(resourcePath + "skill" + heroGender + ".png");
		// The three slots share one sheet and one data, and each Animation keeps its own action.
		AnimationData data = new AnimationData(
				Runtime.getRuntime().getClass().getResourceAsStream(resourcePath + "skill" + heroGender + ".dat"));
		for (int s = 0; s < 3; s++) {
			skillAnims[s] = new Animation();
			skillAnims[s].setImage(sheet);
			skillAnims[s].setData(data);
		}
		stageIndex = level;
	}

	/**
	 * Takes the hero's status for the status bar; a slot that gains or loses its scrolls plays its
	 * appear action again.
	 */
	public void setStatus(int score, int lifeCount, int hp, int bonusItems, byte captivesLeft, int weaponLevel,
			int comboCount, byte[] inventory) {
		this.score = score;
		this.lifeCount = lifeCount;
		// A full bar at hp 3 makes cell 2 the last; at hp 0 it is -1.
		healthLevel = hp - 1;
		this.bonusItems = bonusItems;
		iconActive = weaponLevel > 0;
		for (int i = 0; i < 3; i++) {
			int state = inventory[i] > 0 ? 1 : 0;
			// Only a change between empty and holding scrolls replays the appear action. Going
			// from 3 scrolls to 2 does not.
			if (state != skillStates[i]) {
				skillStates[i] = state;
				skillReady[i] = false;
			}
		}
		skillCharge = inventory[selectedSkill];
	}

	/**
	 * Draws the stage's banner and, every other call, the prompt.
	 */
	public void drawTitle(Graphics g) {
		g.setClip(40, 140, 160, 20);
		// The clip shows one 20 px band. Stage 2 draws the sheet at y 100, so its third band lands
		// on 140..160.
		TextDrawer.drawImage(g, titleImages[0], 40, 140 - stageIndex * 20, 20, 0);
		g.setClip(0, 0, 240, 320);
		// frame counts calls, so the prompt shows on every other call and blinks.
		if (frame++ % 2 == 0)
			promptAnim.paint(g, 120, 238, (short) 0);
	}

	/**
	 * Draws the arrow to the exit.
	 */
	public void drawGoArrow(Graphics g) {
		goAnim.paint(g, goPosition[0], goPosition[1], (short) 0);
	}

	/**
	 * Draws the bonus items' count centred under the message band.
	 */
	public void drawBonus(Graphics g) {
		String digits = String.valueOf(bonusItems);
		// Digits are 9 px wide and centred on x 120. For "125", 120 - 27/2 gives 107.
		drawX = 120 - digits.length() * 9 / 2;
		drawY = 184;
		for (int i = 0; i < digits.length(); i++) {
			g.setClip(drawX + i * 9, drawY, 9, 11);
			// The digit strip holds 0..9 at d*9. Shifting the sheet left by d*9 under a 9×11 clip
			// shows digit d; '7' shifts by 63.
			TextDrawer.drawImage(g, hudImages[0], drawX + i * 9 - (digits.charAt(i) - '0') * 9, drawY, 20, 0);
		}
		// This leaves the clip on the 240×240 view at y 40, not the whole screen.
		g.setClip(0, 40, 240, 240);
	}

	/**
	 * Draws the hero's effect under him while his skill charges.
	 */
	public void drawEffects(Graphics g) {
		Hero player = controller.player;
		// The effect shows only while the skill runs in phases 0 and 1.
		if (!player.skillEffect.finished && player.skillEffect.phase < 2)
			player.effectAnim.drawAction(g, (byte) 2, player.screenX, player.screenY + 40, false, (short) 0);
	}

	/**
	 * Draws the veil and the snow over the screen, if shown.
	 */
	public void drawOverlay(Graphics g) {
		if (!active)
			return;
		g.setClip(0, 0, 240, 320);
		// The half-alpha band is drawn over and over, not once as a full-screen image.
		for (int y = 0; y < 320; y += 8)
			g.drawImage(veil, 0, y, Graphics.TOP | Graphics.LEFT);
		TextDrawer.drawImage(g, snowImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER, 0);
	}
}
