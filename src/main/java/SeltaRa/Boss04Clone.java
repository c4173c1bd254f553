/*
 * A SHOT on Boss04's clone sheet, moveSpeed 5, below Boss04Wind's 7.
 */
package SeltaRa;

/**
 * Boss04Clone (-13): Boss04's running clone.
 */
public class Boss04Clone extends actor {

	public Boss04Clone(StageController c) {
		super(c, c.boss04Image2b, c.boss04FenshenData2, 24, 32);
		kind = SHOT;
		moveSpeed = 5;
	}
}
