package app.table;

import app.geom.Coord;

/**
 * A point of an edge path on a node side. The sides say how the point follows when the node
 * grows: 1 moves with the full growth, 0 stays.
 */
public class PathPoint {
	private double x;
	private double y;
	private final int horizontalSide;
	private final int verticalSide;

	public PathPoint(double x, double y, int horizontalSide, int verticalSide) {
		this.x = x;
		this.y = y;
		this.horizontalSide = horizontalSide;
		this.verticalSide = verticalSide;
	}

	public Coord getLocation() {
		// A new Coord on each call; changing it does not move the point.
		return new Coord(x, y);
	}

	public int getHorizontalSide() {
		return horizontalSide;
	}

	public int getVerticalSide() {
		return verticalSide;
	}

	public void translate(double dx, double dy) {
		x += dx;
		y += dy;
	}

	/** The x after the node grows by the width difference. */
	public double getX(double widthDiff) {
		// A side of 1 follows the full growth: x 10, with the width grown by 6, gives 16. A side
		// of 0 stays at 10.
		return x + horizontalSide * widthDiff;
	}

	/** The y after the node grows by the height difference. */
	public double getY(double heightDiff) {
		return y + verticalSide * heightDiff;
	}

	/**
	 * A plain offset that ignores the sides.
	 */
	public double offsetX(double dx) {
		return x + dx;
	}

	public double offsetY(double dy) {
		return y + dy;
	}
}
