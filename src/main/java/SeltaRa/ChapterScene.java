package SeltaRa;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The picture shown between a boss stage's result and the next chapter's title, for 10 seconds or
 * until key 5, fire or the right soft key.
 */
public class ChapterScene {

	/** The picture. */
	private Image image;

	/** The frames shown. */
	private int frame;

	public ChapterScene(StageController controller, int chapter) {
		image = Game.ResourceLoader.loadImage(controller.hud.resourcePath + "c" + chapter + ".png");
	}

	/**
	 * Draws the picture on black.
	 */
	public void draw(Graphics g) {
		g.setClip(0, 0, 240, 320);
		unnamed.TextDrawer.fillRect(g, 0, 0, 240, 320, 0);
		unnamed.TextDrawer.drawImage(g, image, 0, 20, Graphics.TOP | Graphics.LEFT, 0);
		frame++;
	}

	/**
	 * Whether the time is up or, after the first 5 frames, a key closed it.
	 */
	public boolean isFinished() {
		return frame >= 100 || frame >= 5 && (Game.KeyState.pressed & (0x20 | 0x10000 | 0x40000)) != 0;
	}

	/**
	 * Drops the picture.
	 */
	public void release() {
		image = null;
	}
}
