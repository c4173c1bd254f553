package SeltaRa;

import unnamed.GameMap;

/**
 * Walks its actor ahead, turning round at a wall or where the ground ends.
 */
public class WalkAi extends ActorAi {

	private int speed;

	public WalkAi(actor owner, int speed) {
		super(owner);
		this.speed = speed;
	}

	public void update() {
		GameMap map = owner.controller.stageData;
		int ahead = owner.worldX + (owner.direction == 2 ? 1 : -1) * (owner.hitBox[2] / 2 + speed);
		if (!map.isSolid(ahead, owner.worldY) || map.isSolid(ahead, owner.worldY - 1))
			owner.direction = (byte) (10 - owner.direction); // 2 and 8 swap
		owner.velocityX = owner.direction == 2 ? speed : -speed;
	}
}
