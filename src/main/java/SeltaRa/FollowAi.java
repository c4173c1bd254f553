package SeltaRa;

/**
 * Walks its actor after the hero at its speed.
 */
public class FollowAi extends ActorAi {

	public FollowAi(actor owner) {
		super(owner);
	}

	public void update() {
		moveToward(owner.controller.player.worldX, owner.worldY, owner.moveSpeed);
	}
}
