package SeltaRa;

/**
 * Zako03 (type 4): a foot soldier.
 */
public class Zako03 extends actor {

	public Zako03(StageController c) {
		super(c, c.zako03Image, c.zako03Data, 24, 32);
	}
}
