/*
 * A SHOT on Boss01's sheet; moveSpeed 8 outpaces Boss01Shell's 5.
 */
package SeltaRa;

/**
 * Boss01Missile (-9): Boss01's missile.
 */
public class Boss01Missile extends actor {

	public Boss01Missile(StageController c) {
		super(c, c.boss01Image, c.boss01DaodanData, 16, 8);
		kind = SHOT;
		moveSpeed = 8;
	}
}
