package app.geom;

import java.awt.geom.Rectangle2D;

/**
 * Geometry helpers.
 */
public final class Geometry {
  private Geometry() {
  }

  /** The point of segment a-b closest to p; a when the segment is a point. */
  public static Coord closestPointOnSegment(double px, double py, double ax, double ay, double bx, double by) {
    double dx = bx - ax;
    double dy = by - ay;
    double lengthSquared = dx * dx + dy * dy;
    // A zero-length segment would divide by zero below, and its only point is a.
    if (lengthSquared == 0) {
      return new Coord(ax, ay);
    }
    // t is the projection onto the segment, clamped to 0..1 so the result stays between a and b.
    // Example: p=(5,5), a=(0,0), b=(10,0) gives t=0.5 and (5,0).
    double t = Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / lengthSquared));
    return new Coord(ax + t * dx, ay + t * dy);
  }

  /**
   * Sets dest to the union of a and b. A rectangle with a negative width or height is empty and
   * adds nothing; one of zero width or height still counts.
   */
  public static void union(Rectangle2D a, Rectangle2D b, Rectangle2D dest) {
    boolean aEmpty = a.getWidth() < 0 || a.getHeight() < 0;
    boolean bEmpty = b.getWidth() < 0 || b.getHeight() < 0;
    // When either is empty the other is copied as it is, even if it is empty too.
    if (aEmpty || bEmpty) {
      dest.setRect(aEmpty ? b : a);
      return;
    }
    double x = Math.min(a.getMinX(), b.getMinX());
    double y = Math.min(a.getMinY(), b.getMinY());
    dest.setRect(x, y, Math.max(a.getMaxX(), b.getMaxX()) - x, Math.max(a.getMaxY(), b.getMaxY()) - y);
  }
}
