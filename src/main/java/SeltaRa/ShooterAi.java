package SeltaRa;

/**
 * Keeps its actor in place facing the hero, firing at an interval.
 */
public class ShooterAi extends ActorAi {

	private int interval;

	public ShooterAi(actor owner, int interval) {
		super(owner);
		this.interval = interval;
	}

	public void update() {
		faceHero();
		if (owner.timer % interval == 0)
			owner.fire();
	}
}
