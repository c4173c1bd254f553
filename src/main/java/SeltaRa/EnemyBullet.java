/*
 * Builds a SHOT actor on the bullet sheet with moveSpeed 8.
 */
package SeltaRa;

/**
 * EnemyBullet (-2): Zako01's bullet.
 */
public class EnemyBullet extends actor {

	public EnemyBullet(StageController c) {
		super(c, c.bulletImage, c.zidanData, 8, 8);
		kind = SHOT;
		moveSpeed = 8;
	}
}
