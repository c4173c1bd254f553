package SeltaRa;

/**
 * Zako01 (type 2): a gunner; shoots EnemyBullet (-2).
 */
public class Zako01 extends actor {

	public Zako01(StageController c) {
		super(c, c.zako01Image, c.zako01Data, 24, 32);
		weapons = new byte[] { -2 };
	}
}
