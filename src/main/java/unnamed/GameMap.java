package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A stage map, read from /Map/. The .gms format (big-endian): three shorts with the width and height
 * in tiles and the tile size in pixels; the tileset image's path (UTF); a byte with the layer count,
 * then each layer's tiles row by row, a byte each (0 empty, n the n-th tile of the tileset's top row);
 * a short with the spawn row count, then each row as a byte with its length and that many shorts.
 * The tiles of layer 0 are the ground: every non-empty one is solid.
 */
public final class GameMap {

	/** The camera: the view's top-left corner in map pixels. */
	public static int cameraX, cameraY;

	/** The view's size. */
	public static int viewWidth = 240, viewHeight = 240;

	/** What the last scroll really moved. */
	public static int scrolledX, scrolledY;

	/** The size in tiles and the tile size. */
	private int columns, rows, tileSize;

	/** The tileset. */
	private Image tileset;

	/** The layers' tiles. */
	private byte[][] layers;

	/** The spawn rows. */
	private int[][] spawnRows;

	/**
	 * Loads a map.
	 * 
	 * @param name the file name
	 */
	public void load(String name) {
		try {
			DataInputStream in = new DataInputStream(Runtime.getRuntime().getClass().getResourceAsStream("/Map/" + name));
			columns = in.readShort();
			rows = in.readShort();
			tileSize = in.readShort();
			tileset = Image.createImage(in.readUTF());
			// Counts and row lengths are read as signed bytes, so at most 127 each. A short file
			// ends in the catch below.
			layers = new byte[in.readByte()][columns * rows];
			for (int n = 0; n < layers.length; n++)
				in.readFully(layers[n]);
			spawnRows = new int[in.readShort()][];
			for (int r = 0; r < spawnRows.length; r++) {
				spawnRows[r] = new int[in.readByte()];
				for (int i = 0; i < spawnRows[r].length; i++)
					spawnRows[r][i] = in.readShort();
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gets the map's width (0) or height (1) in pixels.
	 */
	public int getDimension(int axis) {
		return (axis == 0 ? columns : rows) * tileSize;
	}

	/**
	 * Gets the number of spawn rows.
	 */
	public int getSpawnRowCount() {
		return spawnRows.length;
	}

	/**
	 * Reads the first rows of the spawn table.
	 * 
	 * @param count how many rows
	 * @return the rows
	 */
	public int[][] readSpawnTable(int count) {
		int[][] table = new int[count][];
		// count must not exceed getSpawnRowCount. The rows are shared with the map, not copied.
		System.arraycopy(spawnRows, 0, table, 0, count);
		return table;
	}

	public int getLayerCount() {
		return layers.length;
	}

	/**
	 * Whether the ground tile at a map point is solid.
	 */
	public boolean isSolid(int x, int y) {
		// Any point outside the map is not solid, so he can fall off its bottom.
		return x >= 0 && y >= 0 && x < columns * tileSize && y < rows * tileSize
				&& layers[0][y / tileSize * columns + x / tileSize] != 0;
	}

	/**
	 * Sets the camera, kept inside the map.
	 */
	public void setCamera(int x, int y) {
		// On a map smaller than the view the upper limit is negative, and max keeps the camera at
		// 0.
		cameraX = Math.max(0, Math.min(x, columns * tileSize - viewWidth));
		cameraY = Math.max(0, Math.min(y, rows * tileSize - viewHeight));
	}

	/**
	 * Moves the camera, kept inside the map, and records what it really moved.
	 */
	public void scroll(int dx, int dy) {
		int x = cameraX, y = cameraY;
		setCamera(x + dx, y + dy);
		// At camera x 0, scroll(-5, 0) records 0, not -5.
		scrolledX = cameraX - x;
		scrolledY = cameraY - y;
	}

	/**
	 * Paints a layer's tiles into the view, at y 40 of the screen.
	 */
	public void paintLayer(Graphics g, int n) {
		g.setClip(0, 40, viewWidth, viewHeight);
		// Only tiles in view are drawn. With cameraY 30, tileSize 16 and view 240, rows 1 to 16
		// are drawn.
		for (int row = cameraY / tileSize; row <= (cameraY + viewHeight - 1) / tileSize && row < rows; row++)
			for (int column = cameraX / tileSize; column <= (cameraX + viewWidth - 1) / tileSize && column < columns; column++) {
				// & 0xFF reads tiles 128..255 as positive. Tile n is drawn from x (n-1)*tileSize
				// of the tileset's top row.
				int tile = layers[n][row * columns + column] & 0xFF;
				if (tile != 0)
					TextDrawer.drawRegion(g, column * tileSize - cameraX, row * tileSize - cameraY + 40, tileset,
							(tile - 1) * tileSize, 0, tileSize, tileSize, 0);
			}
	}
}
