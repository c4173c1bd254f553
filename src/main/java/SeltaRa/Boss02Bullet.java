/*
 * A SHOT on the bossShotImage sheet, moveSpeed 8, above ElectricNet's 3.
 */
package SeltaRa;

/**
 * Boss02Bullet (-10): Boss02's bullet.
 */
public class Boss02Bullet extends actor {

	public Boss02Bullet(StageController c) {
		super(c, c.bossShotImage, c.bossZidanData, 12, 12);
		kind = SHOT;
		moveSpeed = 8;
	}
}
