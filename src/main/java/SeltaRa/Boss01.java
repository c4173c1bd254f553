package SeltaRa;

/**
 * Boss01 (type 19): fires Boss01Shell (-8) and Boss01Missile (-9) in turn.
 */
public class Boss01 extends actor {

	public Boss01(StageController c) {
		super(c, c.boss01Image, c.boss01Part00Data, 40, 48);
		isBoss = true;
		hp = c.adjustByTier(2, 8);
		points = 5000;
		weapons = new byte[] { -8, -9 };
	}
}
