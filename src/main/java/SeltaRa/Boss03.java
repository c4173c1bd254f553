package SeltaRa;

/**
 * Boss03 (type 23): has no shot; lunges at the hero.
 */
public class Boss03 extends actor {

	public Boss03(StageController c) {
		super(c, c.boss03Image, c.boss03Data, 40, 48);
		isBoss = true;
		hp = c.adjustByTier(2, 8);
		points = 5000;
	}
}
