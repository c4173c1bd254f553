/*
 * A SHOT on its own wind sheet, moveSpeed 7, above Boss04Clone's 5.
 */
package SeltaRa;

/**
 * Boss04Wind (-12): Boss04's wind blade.
 */
public class Boss04Wind extends actor {

	public Boss04Wind(StageController c) {
		super(c, c.boss04WindImage, c.boss04WindData, 24, 16);
		kind = SHOT;
		moveSpeed = 7;
	}
}
