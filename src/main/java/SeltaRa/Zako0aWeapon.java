/*
 * A SHOT cut from Zako0a's sheet, moveSpeed 6, like ThrowingKnife.
 */
package SeltaRa;

/**
 * Zako0aWeapon (-5): Zako0a's shot.
 */
public class Zako0aWeapon extends actor {

	public Zako0aWeapon(StageController c) {
		super(c, c.zako0aImage, c.zako0aWeaponData, 12, 12);
		kind = SHOT;
		moveSpeed = 6;
	}
}
