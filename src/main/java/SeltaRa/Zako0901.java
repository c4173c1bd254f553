package SeltaRa;

/**
 * Zako0901 (type 15): the armoured gunner; fires Zako0901Weapon (-7).
 */
public class Zako0901 extends actor {

	public Zako0901(StageController c) {
		super(c, c.zako09ArmorImage, c.zako09ArmorData, 24, 32);
		weapons = new byte[] { -7 };
		points = 200;
	}
}
