package SeltaRa;

/**
 * ElectricNet (-11): Boss02's slow electric net.
 */
public class ElectricNet extends actor {

	public ElectricNet(StageController c) {
		super(c, c.dianwangImage, c.boss02DianwangData, 24, 24);
		kind = SHOT;
		moveSpeed = 3;
	}
}
