package app.table;

import app.geom.Coord;

/**
 * A line things snap to: orientation 1 snaps x (the line is vertical), any other value snaps y.
 * It spans min to max along its direction.
 */
public class SnapLine {
	/**
	 * 1 means a vertical line that snaps x; every other value, not only 0, snaps y.
	 */
	private final int orientation;
	private final Coord position;
	private final double min;
	private final double max;
	private final double weight;
	private final Object source;

	public SnapLine(int orientation, Coord position, double min, double max, double weight, Object source) {
		this.orientation = orientation;
		this.position = position;
		// min and max are kept as given, and their order is not checked.
		this.min = min;
		this.max = max;
		this.weight = weight;
		this.source = source;
	}

	public int getOrientation() {
		return orientation;
	}

	public Coord getPosition() {
		return position;
	}

	public double getMin() {
		return min;
	}

	public double getMax() {
		return max;
	}

	public double getWeight() {
		return weight;
	}

	public Object getSource() {
		return source;
	}
}
