package SeltaRa;

/**
 * Zako08 (type 11): a ninja.
 */
public class Zako08 extends actor {

	public Zako08(StageController c) {
		super(c, c.zako08Image, c.zako08Data, 24, 32);
	}
}
