package SeltaRa;

/**
 * The behaviour that moves an actor, run by the actor each frame.
 */
public abstract class ActorAi {

	/** The actor it moves. */
	protected actor owner;

	protected ActorAi(actor owner) {
		this.owner = owner;
	}

	/**
	 * Sets the actor's velocity and facing for this frame.
	 */
	public abstract void update();

	/**
	 * Turns the actor toward the hero.
	 * 
	 * @return how far the hero is to the right
	 */
	protected int faceHero() {
		int dx = owner.controller.player.worldX - owner.worldX;
		owner.direction = (byte) (dx < 0 ? 8 : 2);
		return dx;
	}

	/**
	 * Heads the actor for a point, at most speed pixels a frame on each axis.
	 */
	protected void moveToward(int x, int y, int speed) {
		int dx = x - owner.worldX;
		owner.velocityX = Math.max(-speed, Math.min(dx, speed));
		owner.velocityY = Math.max(-speed, Math.min(y - owner.worldY, speed));
		if (dx != 0)
			owner.direction = (byte) (dx < 0 ? 8 : 2);
	}
}
