package SeltaRa;

/**
 * Zako0b (type 13): a foot soldier.
 */
public class Zako0b extends actor {

	public Zako0b(StageController c) {
		super(c, c.zako0bImage, c.zako0bData, 24, 32);
	}
}
