package SeltaRa;

/**
 * Boss04 (type 24): the last boss; sends Boss04Wind (-12) and Boss04Clone (-13) in turn.
 */
public class Boss04 extends actor {

	public Boss04(StageController c) {
		super(c, c.boss04Image0, c.boss04Data, 40, 48);
		isBoss = true;
		hp = c.adjustByTier(2, 8);
		points = 5000;
		weapons = new byte[] { -12, -13 };
	}
}
