package SeltaRa;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Animation;
import unnamed.GameMap;
import unnamed.TextDrawer;

/**
 * The player's ninja, moved by the keys: walks, jumps onto the map's ground, throws shuriken, uses
 * ninja skills, frees the captives and reaches the stage's exit.
 * States: 0 standing, 1 running, 6 rising, 8 falling, 11 hurt, 20 leaving by the exit, 33 the boss beaten.
 */
public class Hero extends actor {

	public Animation bodyAnim, effectAnim;
	public Image shadowImage;

	/** [0..2] the skill scrolls of each slot, the rest kept with the game. */
	public byte[] inventory = new byte[9];

	public int score, bonusLevel, weaponLevel, weaponType, bonusItems, comboCount;

	/** The captives left to free. */
	public byte captivesLeft;

	public boolean holdingCamera;
	public SkillEffect skillEffect;

	/** The skill's parts. */
	public Game.ItemList effectParts = new Game.ItemList();

	/** The frames left of being hurt. */
	private int hurtTimer;

	/** Whether he stood on the ground after the last frame. */
	private boolean grounded;

	public Hero(StageController c) {
		super(c, null, null, 16, 40);
		weapons = new byte[] { -1 };
		skillEffect = new SkillEffect(this);
	}

	/**
	 * Readies him for a start or a restart of the stage.
	 */
	public void reset() {
		anim = bodyAnim;
		bodyAnim.setLoop(true);
		hp = 3;
		state = 0;
		moveSpeed = 6;
		velocityX = velocityY = hurtTimer = comboCount = 0;
		dead = holdingCamera = false;
		controller.scrollLocked = false;
		effectParts.clear();
	}

	public void update() {
		skillEffect.update();
		// Falling more than 40 px below the map's bottom counts like losing all health.
		if (hp <= 0 || worldY > controller.mapHeight + 40) {
			if (lifeCount > 0)
				loseLife();
			else
				dead = true;
			return;
		}
		// In states 20 and 33 the keys and gravity no longer move him.
		if (state < 20)
			move();
		setAction(state);
		setPosition(worldX, worldY);
	}

	/**
	 * Moves him by the keys and the map's ground, and sets his state.
	 */
	private void move() {
		GameMap map = controller.stageData;
		int keys = Game.KeyState.pressed, fresh = Game.KeyState.fresh;
		if (hurtTimer > 0)
			hurtTimer--;
		velocityX = 0;
		// hurt sets 20 and the decrement above runs first, so the keys do nothing for 6 frames (19
		// to 14), shown as state 11.
		if (hurtTimer < 14) {
			if ((keys & 0x2010) != 0) {
				direction = 8;
				velocityX = -moveSpeed;
			} else if ((keys & 0x4040) != 0) {
				direction = 2;
				velocityX = moveSpeed;
			}
			if ((keys & 0x1004) != 0 && grounded)
				velocityY = -16;
			if ((fresh & 0x10020) != 0) {
				// at most three of his shuriken in flight, so the actors list keeps room for the map's rows
				int shots = 0;
				for (int n = 0; n < controller.actors.size(); n++)
					if (((actor) controller.actors.get(n)).kind == HERO_SHOT)
						shots++;
				if (shots < 3)
					fire();
			}
			int slot = controller.hud.selectedSkill;
			if ((fresh & 0x1) != 0 && skillEffect.finished && inventory[slot] > 0) {
				inventory[slot]--;
				// The second hero's skills follow the first's: gender 1, slot 2 starts skill 5.
				skillEffect.start(slot + 3 * controller.heroGender);
			}
			if ((fresh & 0x800) != 0)
				controller.hud.selectedSkill = (slot + 1) % 3;
		}
		// He is kept 8 px inside the map's edges, and while scrolling is locked also 8 px inside
		// the view.
		int x = Math.max(8, Math.min(worldX + velocityX, controller.mapWidth - 8));
		if (controller.scrollLocked)
			x = Math.max(GameMap.cameraX + 8, Math.min(x, GameMap.cameraX + GameMap.viewWidth - 8));
		// His feet, middle and head (1, 20 and 39 px above his position) are tested, so a wall of
		// any height stops him.
		if (map.isSolid(x, worldY - 1) || map.isSolid(x, worldY - 20) || map.isSolid(x, worldY - 39))
			velocityX = 0;
		else
			worldX = x;
		velocityY = Math.min(velocityY + 2, 12);
		worldY += velocityY;
		// He lands only when falling or still, so rising passes up through solid tiles.
		grounded = velocityY >= 0 && map.isSolid(worldX, worldY);
		if (grounded) {
			velocityY = 0;
			// He is pushed up to stand on the top pixel of the ground he sank into.
			while (map.isSolid(worldX, worldY - 1))
				worldY--;
		} else if (map.isSolid(worldX, worldY - 40)) {
			worldY -= velocityY;
			velocityY = 0;
		}
		state = hurtTimer >= 14 ? 11 : !grounded ? (velocityY < 0 ? 6 : 8) : velocityX != 0 ? 1 : 0;
		// the exit: in a boss stage once its boss is dead, else in the exit zone once every captive is free
		int level = controller.levelIndex;
		int[] zone = controller.exitZones[level];
		if (level % 4 == 2 ? controller.hud.boss != null && controller.hud.boss.isDead()
				: captivesLeft == 0 && layer == zone[4] && TextDrawer.intersects(
						new int[] { zone[0], zone[1], zone[2] - zone[0], zone[3] - zone[1] }, rect())) {
			state = level % 4 == 2 ? 33 : 20;
			velocityX = velocityY = hurtTimer = 0;
			bodyAnim.setLoop(false);
		}
	}

	/**
	 * Hurts him, unless he was just hurt or is leaving the stage.
	 * 
	 * @param damage the damage
	 */
	public void hurt(int damage) {
		if (hurtTimer == 0 && state < 20) {
			hp -= damage;
			hurtTimer = 20;
		}
	}

	/**
	 * Takes a life and restarts the stage.
	 */
	public void loseLife() {
		lifeCount--;
		controller.reloading = true;
		controller.setState(2);
	}

	/**
	 * Adds to the score, with an extra life at every adjustByTier(6, 10) * 10000 points.
	 */
	public void addScore(int points) {
		score += points;
		// With a step of 60000, a score of 125000 gives level 2. Every step crossed since the last
		// call adds a life.
		int level = score / (controller.adjustByTier(6, 10) * 10000);
		if (level > bonusLevel) {
			lifeCount += level - bonusLevel;
			bonusLevel = level;
		}
	}

	/**
	 * Draws his shadow and him, blinking while hurt.
	 */
	public void draw(Graphics g) {
		// On odd hurt frames he is not drawn, which makes him blink. hurtTimer 0 is even, so he is
		// drawn.
		if (hurtTimer % 2 == 1)
			return;
		TextDrawer.drawImage(g, shadowImage, screenX, screenY + 40, Graphics.HCENTER | Graphics.VCENTER, 0);
		super.draw(g);
	}
}
