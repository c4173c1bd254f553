package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * A sprite sheet's frames grouped into actions. The .dat format (big-endian): a byte with the action
 * count; for each action a byte with its frame count, then for each frame six shorts: the frame's x, y,
 * width and height in the sheet, and the offset of its top-left corner from the point it is drawn at.
 */
public final class AnimationData {

	/** The frames: [action][frame][x, y, width, height, offset x, offset y]. */
	public short[][][] frames;

	/**
	 * Reads the data.
	 * 
	 * @param stream the .dat stream
	 */
	public AnimationData(InputStream stream) {
		try {
			DataInputStream in = new DataInputStream(stream);
			frames = new short[in.readUnsignedByte()][][];
			for (int a = 0; a < frames.length; a++) {
				frames[a] = new short[in.readUnsignedByte()][6];
				for (int f = 0; f < frames[a].length; f++)
					for (int i = 0; i < 6; i++)
						frames[a][f][i] = in.readShort();
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
