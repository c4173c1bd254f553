package SeltaRa;

/**
 * Zako0cB (type 17): a foot soldier.
 */
public class Zako0cB extends actor {

	public Zako0cB(StageController c) {
		super(c, c.zakoCImage, c.zakoCBData, 24, 32);
	}
}
