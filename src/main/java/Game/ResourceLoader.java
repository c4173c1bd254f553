package Game;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Loads images and palettes, and holds the game's colours and font.
 */
public final class ResourceLoader {

	/** The background colour of state 1. */
	public static int backgroundColor = 0x000000;

	/** The font. */
	public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	/** The colours of a list's rows, text and cursor. */
	public static int colorBackground = 0x203060, colorText = 0xFFFFFF, colorCursor = 0xFF4000;

	/**
	 * Loads an image.
	 * 
	 * @param path the path
	 * @return the image, or null if it can't be read
	 */
	public static Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Loads palettes. The .bin format: a byte with the palette count, a byte with the colour count,
	 * then each palette's colours as red, green and blue bytes.
	 * 
	 * @param path the path
	 * @return the palettes: [palette][colour][red, green, blue]
	 */
	public static byte[][][] loadPalettes(String path) {
		try {
			DataInputStream in = new DataInputStream(Runtime.getRuntime().getClass().getResourceAsStream(path));
			byte[][][] palettes = new byte[in.readUnsignedByte()][in.readUnsignedByte()][3];
			for (int p = 0; p < palettes.length; p++)
				for (int c = 0; c < palettes[p].length; c++)
					in.readFully(palettes[p][c]);
			in.close();
			return palettes;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Loads a PNG with a palette written into its bytes from an offset on (the PLTE chunk's data),
	 * mends that chunk's CRC, and decodes it.
	 * 
	 * @param path the PNG's path
	 * @param palette the colours to write
	 * @param offset the offset of the first colour in the file
	 * @return the image, or null if it can't be read
	 */
	public static Image loadRecoloredImage(String path, byte[][] palette, int offset) {
		try {
			InputStream in = Runtime.getRuntime().getClass().getResourceAsStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			in.close();
			byte[] data = out.toByteArray();
			for (int c = 0; c < palette.length; c++)
				System.arraycopy(palette[c], 0, data, offset + c * 3, 3);
			// the chunk holding the offset: length, type, data, CRC of type and data
			int chunk = 8;
			int length = readInt(data, chunk);
			while (chunk + 8 + length <= offset) {
				chunk += 12 + length;
				length = readInt(data, chunk);
			}
			int crc = -1;
			for (int i = chunk + 4; i < chunk + 8 + length; i++) {
				crc ^= data[i] & 0xFF;
				for (int k = 0; k < 8; k++)
					crc = (crc >>> 1) ^ (0xEDB88320 & -(crc & 1));
			}
			crc = ~crc;
			for (int i = 0; i < 4; i++)
				data[chunk + 8 + length + i] = (byte) (crc >> (24 - i * 8));
			return Image.createImage(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static int readInt(byte[] data, int at) {
		return (data[at] & 0xFF) << 24 | (data[at + 1] & 0xFF) << 16 | (data[at + 2] & 0xFF) << 8 | data[at + 3] & 0xFF;
	}
}
