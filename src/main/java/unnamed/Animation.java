package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A sprite sheet and its animation data: paints the current frame of the current action.
 */
public final class Animation {

	/** The sheet. */
	private Image image;

	/** The frames. */
	private AnimationData data;

	/** The current action and frame. */
	private byte action, frame;

	/** Whether the action loops, is paused, has shown its last frame. */
	private boolean loop = true, paused, finished;

	public void setImage(Image image) {
		this.image = image;
	}

	public void setData(AnimationData data) {
		this.data = data;
	}

	/**
	 * Loads the sheet.
	 * 
	 * @param path the path
	 */
	public void loadImage(String path) {
		try {
			image = Image.createImage(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the data.
	 * 
	 * @param stream the .dat stream
	 */
	public void loadData(InputStream stream) {
		data = new AnimationData(stream);
	}

	/**
	 * Sets the action; another action starts at its first frame.
	 * 
	 * @param action the action
	 */
	public void setAction(byte action) {
		if (action != this.action) {
			this.action = action;
			frame = 0;
			finished = false;
		}
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	/**
	 * Whether a non-looping action has shown its last frame.
	 * 
	 * @return true once finished
	 */
	public boolean isFinished() {
		return finished;
	}

	/**
	 * Sets the frame, wrapping round the action's frames.
	 * 
	 * @param frame the frame
	 */
	public void setFrame(byte frame) {
		this.frame = (byte) (frame % data.frames[action].length);
	}

	public byte getFrame() {
		return frame;
	}

	/**
	 * Paints the current frame, then moves on unless paused.
	 * 
	 * @param g the g
	 * @param x the x
	 * @param y the y
	 * @param transform the Sprite transform
	 */
	public void paint(Graphics g, int x, int y, short transform) {
		draw(g, data.frames[action][frame], x, y, transform);
		if (!paused && ++frame >= data.frames[action].length) {
			if (loop) {
				frame = 0;
			} else {
				frame--;
				finished = true;
			}
		}
	}

	/**
	 * Draws a given action at the current frame, without moving on.
	 * 
	 * @param g the g
	 * @param action the action
	 * @param x the x
	 * @param y the y
	 * @param flip whether it is mirrored
	 * @param transform the Sprite transform
	 */
	public void drawAction(Graphics g, byte action, int x, int y, boolean flip, short transform) {
		short[][] frames = data.frames[action];
		draw(g, frames[frame % frames.length], x, y, flip ? transform ^ Sprite.TRANS_MIRROR : transform);
	}

	private void draw(Graphics g, short[] f, int x, int y, int transform) {
		x += (transform & Sprite.TRANS_MIRROR) != 0 ? -f[4] - f[2] : f[4];
		TextDrawer.drawRegion(g, x, y + f[5], image, f[0], f[1], f[2], f[3], transform);
	}
}
