package SeltaRa;

/**
 * Moves its actor round the longer list of waypoints: the speed, then ten points.
 */
public class LongWaypointAi extends WaypointAi {

	public LongWaypointAi(actor owner, int speed, int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3,
			int x4, int y4, int x5, int y5, int x6, int y6, int x7, int y7, int x8, int y8, int x9, int y9) {
		super(owner, new int[] { speed, x0, y0, x1, y1, x2, y2, x3, y3, x4, y4, x5, y5, x6, y6, x7, y7, x8, y8, x9,
				y9 });
	}
}
