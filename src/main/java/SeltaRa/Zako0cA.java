package SeltaRa;

/**
 * Zako0cA (type 18): a foot soldier.
 */
public class Zako0cA extends actor {

	public Zako0cA(StageController c) {
		super(c, c.zakoCAltImage, c.zakoCAData, 24, 32);
	}
}
