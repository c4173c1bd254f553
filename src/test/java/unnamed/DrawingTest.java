/*
 * Loads a small test map and test animation from resources and checks GameMap's size, solid tiles,
 * camera clamping, scroll reports and layer painting, then Animation's frames, by reading pixels
 * back. The camera fields are static, so each test sets the camera itself.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

import SeltaRa.Emulator;

@RunWith(Emulator.class)
public class DrawingTest {

	/**
	 * Fully opaque ARGB, the form getRGB returns. White is the colour a new mutable image starts
	 * with.
	 */
	private static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF, WHITE = 0xFFFFFFFF;

	/** The test map: 20×16 tiles of 16, ground (red) on the last row, scenery (blue) at rows 0 and 10. */
	private static GameMap map() {
		GameMap map = new GameMap();
		map.load("test.gms");
		return map;
	}

	@Test
	public void mapLoadsItsSizeGroundAndSpawnRows() {
		GameMap map = map();
		// 20 tiles of 16 give 320 wide, and 16 rows give 256 high.
		assertEquals(320, map.getDimension(0));
		assertEquals(256, map.getDimension(1));
		assertEquals(2, map.getLayerCount());
		int[][] rows = map.readSpawnTable(map.getSpawnRowCount());
		assertEquals(2, rows.length);
		assertArrayEquals(new int[] { 1, 100, 240, 0, 5, 0, 1, 8 }, rows[1]);
		// The ground row is row 15, so it starts at y 240. A point at x 320 lies past the map's
		// right edge.
		assertTrue(map.isSolid(0, 240));
		assertFalse(map.isSolid(0, 239));
		assertFalse(map.isSolid(32, 160));
		assertFalse(map.isSolid(320, 240));
	}

	@Test
	public void cameraStopsAtTheMapsEdgesAndReportsWhatItMoved() {
		GameMap map = map();
		// The camera is clamped: x -50 becomes 0 and y 500 becomes its largest value, 16.
		map.setCamera(-50, 500);
		assertEquals(0, GameMap.cameraX);
		assertEquals(16, GameMap.cameraY);
		// Moving 100 from x 0 stops at 80, and scrolledX reports the 80 actually moved. Moving -5
		// from y 16 is within range, so scrolledY reports the full -5.
		map.scroll(100, -5);
		assertEquals(80, GameMap.cameraX);
		assertEquals(80, GameMap.scrolledX);
		assertEquals(-5, GameMap.scrolledY);
		map.scroll(10, 0);
		assertEquals(80, GameMap.cameraX);
		assertEquals(0, GameMap.scrolledX);
	}

	@Test
	public void layersPaintTheirTilesIntoTheViewOnly() {
		GameMap map = map();
		Image screen = Image.createImage(240, 320);
		Graphics g = screen.getGraphics();
		map.setCamera(0, 16);
		map.paintLayer(g, 0);
		map.paintLayer(g, 1);
		// the map's y is the screen's less the camera, plus the view's 40
		assertEquals(WHITE, pixel(screen, 5, 263));
		assertEquals(RED, pixel(screen, 5, 264));
		assertEquals(BLUE, pixel(screen, 32, 184));
		assertEquals(WHITE, pixel(screen, 31, 184));
		// y 30 lies above the view's top at 40, so nothing is painted there.
		assertEquals(WHITE, pixel(screen, 0, 30));
	}

	@Test
	public void animationLoopsStopsAtTheEndOfAnActionAndHoldsWhenPaused() {
		Animation anim = new Animation();
		anim.loadImage("/test.png");
		anim.loadData(Runtime.getRuntime().getClass().getResourceAsStream("/test.dat"));
		Image screen = Image.createImage(32, 8);
		Graphics g = screen.getGraphics();
		// Action 0 draws its red frame, then its green one, and loops back to frame 0.
		anim.paint(g, 0, 0, (short) 0);
		anim.paint(g, 8, 0, (short) 0);
		assertEquals(RED, pixel(screen, 0, 0));
		assertEquals(GREEN, pixel(screen, 8, 0));
		assertEquals(0, anim.getFrame());
		assertFalse(anim.isFinished());
		// action 1 is drawn up and left of the point; not looping, it ends on its last frame
		anim.setAction((byte) 1);
		anim.setLoop(false);
		// Action 1 is drawn 4 left and 4 up of the point: painting at (20,4) puts red at (16,0).
		anim.paint(g, 20, 4, (short) 0);
		assertFalse(anim.isFinished());
		anim.paint(g, 28, 4, (short) 0);
		assertTrue(anim.isFinished());
		assertEquals(1, anim.getFrame());
		assertEquals(RED, pixel(screen, 16, 0));
		assertEquals(GREEN, pixel(screen, 24, 0));
		anim.setAction((byte) 0);
		// While paused the frame does not advance from 0.
		anim.setPaused(true);
		anim.paint(g, 0, 0, (short) 0);
		assertEquals(0, anim.getFrame());
	}

	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		// Copies the single pixel at (x, y) into rgb as one ARGB value.
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0];
	}
}
