package SeltaRa;

/**
 * Boss00 (type 9): the first boss; throws Boss00Weapon (-4).
 */
public class Boss00 extends actor {

	public Boss00(StageController c) {
		super(c, c.bossImage, c.bossBodyData, 40, 48);
		isBoss = true;
		hp = c.adjustByTier(2, 8);
		points = 5000;
		weapons = new byte[] { -4 };
	}
}
