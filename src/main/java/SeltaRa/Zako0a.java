/*
 * Builds a Zako0a on its sheet, its weapons list holding -5 alone.
 */
package SeltaRa;

/**
 * Zako0a (type 16): fires Zako0aWeapon (-5).
 */
public class Zako0a extends actor {

	public Zako0a(StageController c) {
		super(c, c.zako0aImage, c.zako0aData, 24, 32);
		weapons = new byte[] { -5 };
	}
}
