package SeltaRa;

/**
 * Zako02 (type 3): a foot soldier.
 */
public class Zako02 extends actor {

	public Zako02(StageController c) {
		super(c, c.zako02Image, c.zako02Data, 24, 32);
	}
}
