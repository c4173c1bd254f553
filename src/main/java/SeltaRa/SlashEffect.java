package SeltaRa;

import unnamed.Animation;

/**
 * A slash of skill 0, sweeping right (facing 0) or left (1) across the screen.
 */
public class SlashEffect {

	public int facing, x;
	public Animation sprite;

	public SlashEffect(int facing, Animation sprite, int x) {
		this.facing = facing;
		this.sprite = sprite;
		this.x = x;
	}
}
