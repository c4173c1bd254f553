package SeltaRa;

/**
 * Zako08C (type 26): a ninja.
 */
public class Zako08C extends actor {

	public Zako08C(StageController c) {
		super(c, c.zako08Image, c.zako08Data, 24, 32);
	}
}
