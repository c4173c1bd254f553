/*
 * A SHOT from the armoured sheet, moveSpeed 10, faster than Zako0900Weapon's 8.
 */
package SeltaRa;

/**
 * Zako0901Weapon (-7): Zako0901's bullet.
 */
public class Zako0901Weapon extends actor {

	public Zako0901Weapon(StageController c) {
		super(c, c.zako09ArmorImage, c.zako09Weapon01Data, 8, 8);
		kind = SHOT;
		moveSpeed = 10;
	}
}
