package app.table;

import app.geom.Coord;

/**
 * A snap line made by a path segment.
 */
public class SegmentSnapLine extends SnapLine {
	public SegmentSnapLine(int orientation, Coord position, double min, double max, double weight, Object source) {
		// Adds nothing; the type marks lines that segments make.
		super(orientation, position, min, max, weight, source);
	}
}
