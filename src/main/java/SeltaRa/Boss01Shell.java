/*
 * A SHOT on Boss01's sheet; moveSpeed 5, slower than Boss01Missile's 8.
 */
package SeltaRa;

/**
 * Boss01Shell (-8): Boss01's shell.
 */
public class Boss01Shell extends actor {

	public Boss01Shell(StageController c) {
		super(c, c.boss01Image, c.boss01DancangData, 16, 16);
		kind = SHOT;
		moveSpeed = 5;
	}
}
