package SeltaRa;

/**
 * Keeps its actor standing, facing the hero.
 */
public class StillAi extends ActorAi {

	public StillAi(actor owner) {
		super(owner);
	}

	public void update() {
		faceHero();
	}
}
