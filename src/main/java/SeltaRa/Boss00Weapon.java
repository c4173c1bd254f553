/*
 * A SHOT actor cut from Boss00's own sheet, with moveSpeed 6.
 */
package SeltaRa;

/**
 * Boss00Weapon (-4): Boss00's thrown weapon.
 */
public class Boss00Weapon extends actor {

	public Boss00Weapon(StageController c) {
		super(c, c.bossImage, c.bossWeapon00Data, 16, 16);
		kind = SHOT;
		moveSpeed = 6;
	}
}
