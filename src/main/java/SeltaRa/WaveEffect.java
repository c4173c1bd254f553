package SeltaRa;

import unnamed.Animation;

/**
 * A wave of skill 3, rolling right (facing 0) or left (1) across the screen.
 */
public class WaveEffect {

	public int facing, x;
	public Animation sprite;

	public WaveEffect(int facing, Animation sprite, int x) {
		this.facing = facing;
		this.sprite = sprite;
		this.x = x;
	}
}
