package SeltaRa;

/**
 * Moves its actor round its waypoints: the speed, then nine points as offsets from where it started.
 */
public class WaypointAi extends ActorAi {

	/** The speed, then the points' x and y. */
	private int[] path;

	private int point, startX, startY;

	public WaypointAi(actor owner, int speed, int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3, int x4,
			int y4, int x5, int y5, int x6, int y6, int x7, int y7, int x8, int y8) {
		this(owner, new int[] { speed, x0, y0, x1, y1, x2, y2, x3, y3, x4, y4, x5, y5, x6, y6, x7, y7, x8, y8 });
	}

	WaypointAi(actor owner, int[] path) {
		super(owner);
		this.path = path;
		startX = owner.worldX;
		startY = owner.worldY;
	}

	public void update() {
		int x = startX + path[1 + point * 2], y = startY + path[2 + point * 2];
		if (owner.worldX == x && owner.worldY == y)
			point = (point + 1) % (path.length / 2);
		moveToward(x, y, path[0]);
	}
}
