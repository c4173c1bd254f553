package SeltaRa;

/**
 * Keeps its actor in place facing the hero; when the hero is near it strikes: it fires its weapon,
 * or lunges at him.
 */
public class GuardAi extends ActorAi {

	private int reach;

	public GuardAi(actor owner, int reach) {
		super(owner);
		this.reach = reach;
	}

	public void update() {
		int dx = faceHero();
		// Speed is cleared every frame, so a lunge moves it for a single frame.
		owner.velocityX = 0;
		// Strikes at most once every 15 frames, and only inside reach.
		if (Math.abs(dx) < reach && owner.timer % 15 == 0) {
			if (owner.weapons != null)
				owner.fire();
			else
				owner.velocityX = dx < 0 ? -12 : 12;
		}
	}
}
