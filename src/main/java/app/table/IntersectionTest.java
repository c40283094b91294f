package app.table;

import java.awt.geom.Point2D;

/**
 * Intersection test of a configured realizer: finds where the segment crosses its outline.
 */
public interface IntersectionTest {
	/**
	 * Takes the segment from (x1, y1) to (x2, y2); the crossing point is given through
	 * intersection.
	 */
	boolean findIntersection(ItemRealizer realizer, double x1, double y1, double x2, double y2, Point2D intersection);
}
