package SeltaRa;

import unnamed.Animation;

/**
 * A blast of skills 2 and 5, standing in the view; drawn with its action of the hero's effect art.
 */
public class BlastEffect {

	public byte action;
	public int x, y;
	public Animation sprite;

	public BlastEffect(Animation sprite, byte action, int x, int y) {
		this.sprite = sprite;
		this.action = action;
		this.x = x;
		this.y = y;
	}
}
