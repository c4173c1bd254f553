package SeltaRa;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Animation;
import unnamed.AnimationData;
import unnamed.GameMap;
import unnamed.TextDrawer;

/**
 * An actor of the stage: enemy, captive, pickup, boss or projectile, and the base of the hero.
 * Its world position is the middle of its feet in map pixels; its screen position is that point
 * in the 240×240 view, which is drawn at y 40 of the screen.
 */
public class actor {

	/** The sides: harmless, enemy, enemy shot, the hero's shot. */
	static final int HARMLESS = 0, ENEMY = 1, SHOT = 2, HERO_SHOT = 3;

	public StageController controller;
	public ActorAi ai;
	public int state;
	public int worldX, worldY, screenX, screenY;
	public short layer;
	public boolean layered, isBoss, respawnable;
	public int spawnMode, lifeCount, hp = 1;
	/** The facing: 2 right, 8 left. */
	public byte direction = 2, startDirection = 2;
	public int moveSpeed = 2, velocityX, velocityY, originX, originY;

	/** The hit box {x, y, w, h} from the position. */
	public int[] hitBox;

	/** The animation, null for an actor without art. */
	public Animation anim;

	/** The side. */
	public int kind = ENEMY;

	/** The projectile types it fires in turn, or null. */
	public byte[] weapons;

	/** The points the hero scores for it. */
	public int points = 100;

	/** The variant. */
	public byte variant;

	/** A boss's spawn row. */
	public int[] spawnData;

	/** The frames it has run. */
	public int timer;

	protected boolean dead, paused;

	/** The shots fired; a boss's close-up frames. */
	private int shots, closeUp;

	/**
	 * Instantiates a new actor.
	 * 
	 * @param controller the controller
	 * @param image the sheet, with data
	 * @param data the animation data, or null for no art
	 * @param width the hit box's width
	 * @param height the hit box's height
	 */
	public actor(StageController controller, Image image, AnimationData data, int width, int height) {
		this.controller = controller;
		// The box is centred on x and rises from the feet. Width 24 and height 32 give {-12, -32,
		// 24, 32}.
		hitBox = new int[] { -width / 2, -height, width, height };
		if (data != null) {
			anim = new Animation();
			anim.setImage(image);
			anim.setData(data);
		}
	}

	/**
	 * Runs its AI, moves it, touches the hero or, as the hero's shot, hits an enemy.
	 */
	public void update() {
		if (paused)
			return;
		timer++;
		if (ai != null)
			ai.update();
		setPosition(worldX + velocityX, worldY + velocityY);
		if (isBoss) {
			// the close-up when it first comes on screen
			if (closeUp == 0 && screenX > 0 && screenX < GameMap.viewWidth) {
				closeUp = 1;
				controller.bossCloseUp = true;
			} else if (closeUp > 0 && ++closeUp == 20)
				controller.bossCloseUp = false;
		}
		// Shots die when more than 32 px outside the 240 px view (-32 and 272).
		if (kind >= SHOT && (screenX < -32 || screenX > 272 || screenY < -32 || screenY > 272))
			dead = true;
		Hero hero = controller.player;
		if (kind == HERO_SHOT) {
			for (int n = 0; n < controller.actors.size(); n++) {
				actor target = (actor) controller.actors.get(n);
				// A hero shot damages only the first live enemy it touches, then dies.
				if (target.kind == ENEMY && !target.dead && touches(target)) {
					target.damage(1 + hero.weaponLevel);
					dead = true;
					break;
				}
			}
		} else if (touches(hero))
			touched(hero);
		// a taken pickup goes through states 3 to 6, then is gone
		if (state >= 3 && ++state > 6)
			dead = true;
	}

	/**
	 * Called while it touches the hero: an enemy or its shot hurts him.
	 * 
	 * @param hero the hero
	 */
	protected void touched(Hero hero) {
		if (kind != HARMLESS) {
			hero.hurt(1);
			if (kind == SHOT)
				dead = true;
		}
	}

	/**
	 * Whether its hit box overlaps another's.
	 */
	public boolean touches(actor other) {
		return TextDrawer.intersects(rect(), other.rect());
	}

	/**
	 * Its hit box in map pixels.
	 */
	public int[] rect() {
		return new int[] { worldX + hitBox[0], worldY + hitBox[1], hitBox[2], hitBox[3] };
	}

	/**
	 * Takes damage, if it is an enemy; at hp 0 it dies and the hero scores.
	 * 
	 * @param damage the damage
	 */
	public void damage(int damage) {
		// Shots and harmless actors take no damage. A dead enemy never scores twice.
		if (kind != ENEMY || dead)
			return;
		hp -= damage;
		if (hp <= 0) {
			dead = true;
			if (isBoss)
				controller.bossCloseUp = false;
			controller.player.addScore(points);
		}
	}

	/**
	 * Fires its next projectile type from the middle of its body, in its direction.
	 */
	public void fire() {
		if (weapons == null)
			return;
		// The types are used in turn: {a, b} fires a, b, a, b...
		actor shot = controller.createActor(weapons[shots++ % weapons.length]);
		shot.direction = direction;
		shot.layer = layer;
		// The shot starts half the hit box's height above the feet, at the body's middle.
		shot.setPosition(worldX, worldY - hitBox[3] / 2);
		// The shot moves at its own moveSpeed, not the shooter's.
		shot.velocityX = direction == 2 ? shot.moveSpeed : -shot.moveSpeed;
		controller.addActor(shot);
	}

	/**
	 * Draws it at its screen position, mirrored when it faces left.
	 */
	public void draw(Graphics g) {
		if (anim != null)
			anim.paint(g, screenX, screenY + 40, (short) (direction == 8 ? Sprite.TRANS_MIRROR : 0));
	}

	public boolean isDead() {
		return dead;
	}

	/**
	 * Drops its references.
	 */
	public void release() {
		anim = null;
		ai = null;
	}

	/**
	 * Freezes or frees it.
	 */
	public void pause(boolean flag) {
		paused = flag;
		if (anim != null)
			anim.setPaused(flag);
	}

	/**
	 * Sets the world position, and the screen position from the camera.
	 */
	public void setPosition(int x, int y) {
		worldX = x;
		worldY = y;
		// The screen position follows the camera only as of this call. A camera move alone leaves
		// it until the next setPosition.
		screenX = x - GameMap.cameraX;
		screenY = y - GameMap.cameraY;
	}

	/**
	 * Sets the animation's action.
	 */
	public void setAction(int action) {
		if (anim != null)
			anim.setAction((byte) action);
	}

	public void setVariant(byte variant) {
		this.variant = variant;
	}

	public void setLayer(int layer) {
		this.layer = (short) layer;
	}

	/**
	 * Keeps a boss's spawn row: [3] is the reach at which it strikes.
	 * 
	 * @param row the row
	 */
	public void setSpawnData(int[] row) {
		spawnData = row;
		// The row needs at least four entries. It replaces any AI with a GuardAi.
		ai = new GuardAi(this, row[3]);
	}
}
