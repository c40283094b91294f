package app.table;

import app.geom.Coord;

/**
 * A port model that moves between two locations.
 */
public class MorphingModel extends EndpointModel {
	private final Coord from;
	private final Coord to;

	MorphingModel(Coord from, Coord to) {
		super(from);
		this.from = from;
		this.to = to;
	}

	/** Sets the location to a times the start plus b times the end. */
	public void interpolate(double a, double b) {
		// The weights are not normalised: a 0.25 and b 0.75 from (0,0) to (4,8) give (3,6).
		location = new Coord(a * from.x + b * to.x, a * from.y + b * to.y);
	}
}
