/*
 * Holds an immutable 2D point, readable both as public final fields and through getters.
 */
package app.geom;

/**
 * An immutable point.
 */
public final class Coord {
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

  /**
   * Math.hypot gives the Euclidean distance, e.g. (0,0) to (3,4) is 5.
   */
  public double distanceTo(Coord other) {
    return Math.hypot(other.x - x, other.y - y);
  }

  public String toString() {
    return x + ", " + y;
  }
}
