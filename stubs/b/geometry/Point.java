// Stand-in for the outside geometry library's point.
package b.geometry;

public final class Point {
  public final double x;
  public final double y;

  public Point(double x, double y) {
    this.x = x;
    this.y = y;
  }
}
