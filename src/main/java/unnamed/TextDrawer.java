package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing calls on MIDP Graphics.
 */
public final class TextDrawer {

	/**
	 * Draws a region of an image with its top-left corner at x, y.
	 */
	public static void drawRegion(Graphics g, int x, int y, Image image, int sx, int sy, int w, int h, int transform) {
		g.drawRegion(image, sx, sy, w, h, transform, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Draws a whole image, transformed, at x, y by the anchor.
	 */
	public static void drawImage(Graphics g, Image image, int x, int y, int anchor, int transform) {
		g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
	}

	/**
	 * Fills a rectangle in an RGB colour.
	 */
	public static void fillRect(Graphics g, int x, int y, int w, int h, int rgb) {
		g.setColor(rgb);
		g.fillRect(x, y, w, h);
	}

	/**
	 * Draws a string in an RGB colour.
	 */
	public static void drawString(Graphics g, String s, int x, int y, int anchor, int rgb) {
		g.setColor(rgb);
		g.drawString(s, x, y, anchor);
	}

	/**
	 * Whether two rectangles {x, y, w, h} overlap.
	 */
	public static boolean intersects(int[] a, int[] b) {
		return a[0] < b[0] + b[2] && b[0] < a[0] + a[2] && a[1] < b[1] + b[3] && b[1] < a[1] + a[3];
	}
}
