package SeltaRa;

/**
 * Zako05 (type 6): patrols between rangeStart and rangeEnd (PatrolAi).
 */
public class Zako05 extends actor {

	/** The ends of its patrol, in map x. */
	public int rangeStart, rangeEnd;

	public Zako05(StageController c) {
		super(c, c.zako05Image, c.zako05Data, 24, 32);
	}
}
