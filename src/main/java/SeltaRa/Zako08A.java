package SeltaRa;

/**
 * Zako08A (type 10): the recoloured zako08.
 */
public class Zako08A extends actor {

	public Zako08A(StageController c) {
		super(c, c.zako08ColorImage, c.zako08Data, 24, 32);
	}
}
