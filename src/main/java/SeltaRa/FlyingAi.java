package SeltaRa;

/**
 * Flies its actor with its velocities, turning its climb into a dive and back every moveSpeed frames.
 */
public class FlyingAi extends ActorAi {

	public FlyingAi(actor owner) {
		super(owner);
	}

	public void update() {
		if (owner.timer % owner.moveSpeed == 0)
			owner.velocityY = -owner.velocityY;
		if (owner.velocityX != 0)
			owner.direction = (byte) (owner.velocityX < 0 ? 8 : 2);
	}
}
