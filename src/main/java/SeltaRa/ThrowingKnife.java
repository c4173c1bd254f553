/*
 * A SHOT actor on its own knife sheet, with moveSpeed 6.
 */
package SeltaRa;

/**
 * ThrowingKnife (-3): Zako04's knife.
 */
public class ThrowingKnife extends actor {

	public ThrowingKnife(StageController c) {
		super(c, c.feidaoImage, c.feidaoData, 16, 8);
		kind = SHOT;
		moveSpeed = 6;
	}
}
