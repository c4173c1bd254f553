package SeltaRa;

import unnamed.Animation;

/**
 * A star of skills 1 and 4, falling down the view.
 */
public class StarEffect {

	public int x, y;
	public Animation sprite;

	public StarEffect(Animation sprite, int x, int y) {
		this.sprite = sprite;
		this.x = x;
		this.y = y;
	}
}
