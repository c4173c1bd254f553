package SeltaRa;

/**
 * TriggerActor (type 25), without art: once the hero has passed it while a boss is alive it locks
 * the camera, and frees it when no boss is left alive.
 */
public class TriggerActor extends actor {

	public TriggerActor(StageController c) {
		super(c, null, null, 0, 0);
		kind = HARMLESS;
	}

	public void update() {
		super.update();
		boolean bossAlive = false;
		for (int n = 0; n < controller.actors.size(); n++) {
			actor other = (actor) controller.actors.get(n);
			bossAlive |= other.isBoss && !other.isDead();
		}
		if (bossAlive && controller.player.worldX > worldX)
			controller.scrollLocked = true;
		else if (!bossAlive && controller.scrollLocked) {
			controller.scrollLocked = false;
			dead = true;
		}
	}
}
