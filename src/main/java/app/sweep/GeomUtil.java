package app.sweep;

import app.geom.Coord;
import app.layout.NodeLayout;
import java.awt.geom.Rectangle2D;
import java.util.List;

/** Geometry helpers of the sweep. */
final class GeomUtil {
  /** Values closer than this are equal. */
  static final double EPSILON = 1e-6;

  private GeomUtil() {
  }

  static boolean isEqual(double a, double b) {
    // Absolute tolerance: 1.0 and 1.0000005 are equal, 1.0 and 1.000002 are not.
    return Math.abs(a - b) < EPSILON;
  }

  /** 0 for equal values, else the sign of a - b. */
  static int compare(double a, double b) {
    // compare(1.0, 1.0000005) gives 0; compare(1.0, 2.0) gives -1.
    return isEqual(a, b) ? 0 : (a < b ? -1 : 1);
  }

  static Coord[] toCoords(List<Coord> points) {
    return points.toArray(new Coord[0]);
  }

  /** The rectangle grown by d on every side. */
  static Rectangle2D expandRect(double x, double y, double w, double h, double d) {
    // A 10 by 4 box at (0, 0) with d 2 becomes 14 by 8 at (-2, -2).
    return new Rectangle2D.Double(x - d, y - d, w + 2 * d, h + 2 * d);
  }

  /** The bounds of the segment grown by d on every side. */
  static Rectangle2D expandSegment(LineSegment s, double d) {
    // Works whichever end comes first; a horizontal segment gives a box of height 2d.
    return expandRect(Math.min(s.getX1(), s.getX2()), Math.min(s.getY1(), s.getY2()),
        Math.abs(s.getX2() - s.getX1()), Math.abs(s.getY2() - s.getY1()), d);
  }

  /** The sides of the box: left, top, right, bottom; the even ones are vertical. */
  static LineSegment[] sidesOf(NodeLayout b) {
    double x = b.getX();
    double y = b.getY();
    double r = x + b.getWidth();
    double t = y + b.getHeight();
    // Each side runs from its smaller to its larger coordinate.
    return new LineSegment[] {
      new LineSegment(x, y, x, t), new LineSegment(x, y, r, y),
      new LineSegment(r, y, r, t), new LineSegment(x, t, r, t)};
  }
}
