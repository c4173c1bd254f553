package SeltaRa;

/**
 * Zako0900 (type 14): a gunner; fires Zako0900Weapon (-6).
 */
public class Zako0900 extends actor {

	public Zako0900(StageController c) {
		super(c, c.zako09Image, c.zako09Data, 24, 32);
		weapons = new byte[] { -6 };
	}
}
