package SeltaRa;

/**
 * Bonus2 (type 8): a bonus item, counted in the stage's tally.
 */
public class Bonus2 extends actor {

	public Bonus2(StageController c) {
		super(c, c.bonusImage2, c.bonusData2, 24, 32);
		kind = HARMLESS;
	}

	protected void touched(Hero hero) {
		if (state == 0) {
			hero.bonusItems++;
			state = 3;
		}
	}
}
