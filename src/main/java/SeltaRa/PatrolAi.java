package SeltaRa;

/**
 * Walks a Zako05 between its rangeStart and rangeEnd, waiting at each end.
 */
public class PatrolAi extends ActorAi {

	private int speed, pause, wait;

	public PatrolAi(actor owner, int speed, int pause) {
		super(owner);
		this.speed = speed;
		this.pause = pause;
	}

	public void update() {
		Zako05 zako = (Zako05) owner;
		if (wait > 0) {
			wait--;
			owner.velocityX = 0;
			return;
		}
		int end = owner.direction == 2 ? zako.rangeEnd : zako.rangeStart;
		moveToward(end, owner.worldY, speed);
		if (owner.worldX == end) {
			wait = pause;
			owner.direction = (byte) (10 - owner.direction);
		}
	}
}
