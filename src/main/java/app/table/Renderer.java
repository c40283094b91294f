package app.table;

import app.geom.OrientedBox;

/**
 * The parameter of a morphing label: a box blended between a start and an end box.
 */
class Renderer {
	private final OrientedBox from;
	private final OrientedBox to;
	private OrientedBox current;

	Renderer(OrientedBox from, OrientedBox to) {
		this.from = from;
		this.to = to;
		// The current box is the start box until blend is called.
		this.current = from;
	}

	/** Sets the box to a times the start plus b times the end. */
	void blend(double a, double b) {
		// x, y, width and height are blended alike: a 0.5 and b 0.5 of widths 10 and 20 give 15.
		current = new OrientedBox(a * from.getX() + b * to.getX(), a * from.getY() + b * to.getY(),
			a * from.getWidth() + b * to.getWidth(), a * from.getHeight() + b * to.getHeight());
	}

	OrientedBox getCurrent() {
		return current;
	}
}
