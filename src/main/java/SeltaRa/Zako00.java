package SeltaRa;

/**
 * Zako00 (type 1): a foot soldier.
 */
public class Zako00 extends actor {

	public Zako00(StageController c) {
		super(c, c.zako00Image, c.zako00Data, 24, 32);
	}
}
