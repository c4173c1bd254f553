package SeltaRa;

/**
 * Zako08B (type 12): the zako08 in its other colours.
 */
public class Zako08B extends actor {

	public Zako08B(StageController c) {
		super(c, c.zako08AltImage, c.zako08Data, 24, 32);
	}
}
