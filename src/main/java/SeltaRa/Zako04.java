/*
 * Builds a Zako04 on its sheet; -3 is its only weapon.
 */
package SeltaRa;

/**
 * Zako04 (type 5): throws ThrowingKnife (-3).
 */
public class Zako04 extends actor {

	public Zako04(StageController c) {
		super(c, c.zako04Image, c.zako04Data, 24, 32);
		weapons = new byte[] { -3 };
	}
}
