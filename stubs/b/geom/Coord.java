// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.geom;

/** An immutable point. */
public class Coord {
  public final double x;
  public final double y;

  public Coord(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }
}
