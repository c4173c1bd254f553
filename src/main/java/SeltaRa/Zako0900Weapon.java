/*
 * A SHOT from Zako0900's sheet, moveSpeed 8, below Zako0901Weapon's 10.
 */
package SeltaRa;

/**
 * Zako0900Weapon (-6): Zako0900's bullet.
 */
public class Zako0900Weapon extends actor {

	public Zako0900Weapon(StageController c) {
		super(c, c.zako09Image, c.zako09Weapon00Data, 8, 8);
		kind = SHOT;
		moveSpeed = 8;
	}
}
