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
    if (lengthSquared == 0) {
      return new Coord(ax, ay);
    }
    double t = Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / lengthSquared));
    return new Coord(ax + t * dx, ay + t * dy);
  }
}
