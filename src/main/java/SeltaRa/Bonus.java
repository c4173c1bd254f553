package SeltaRa;

/**
 * Bonus (type 7): a captive; the hero frees it by touching it, and has one captive fewer to free.
 */
public class Bonus extends actor {

	public Bonus(StageController c) {
		super(c, c.bonusImage, c.bonusData, 24, 32);
		kind = HARMLESS;
		points = 1000;
	}

	protected void touched(Hero hero) {
		// Only state 0 counts, so touching a captive again frees no second one.
		if (state == 0) {
			hero.captivesLeft--;
			hero.addScore(points);
			state = 3;
		}
	}
}
