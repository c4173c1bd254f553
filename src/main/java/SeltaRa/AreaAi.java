/*
 * Each frame, clamps the hero's position into the left–right, top–bottom box and heads the actor
 * there, at most speed per axis.
 */
package SeltaRa;

/**
 * Moves its actor toward the hero without leaving an area.
 */
public class AreaAi extends ActorAi {

	private int left, top, right, bottom, speed;

	public AreaAi(actor owner, int left, int top, int right, int bottom, int speed) {
		super(owner);
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.speed = speed;
	}

	public void update() {
		Hero hero = owner.controller.player;
		// With left 100 and right 200, a hero at x 250 gives target x 200.
		moveToward(Math.max(left, Math.min(hero.worldX, right)), Math.max(top, Math.min(hero.worldY, bottom)), speed);
	}
}
