package app.layout.force;

/**
 * A point or vector in three dimensions.
 */
public class Point3 {
  double x;
  double y;
  double z;

  public Point3(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getZ() {
    return z;
  }

  public double distanceTo(Point3 o) {
    // Euclidean distance over all three axes: (0, 0, 0) to (3, 4, 0) gives 5.
    return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
  }

  /** Writes this point minus o into out. */
  public void subtract(Point3 o, ForceAccumulator out) {
    // Writes into out instead of making a point, so one accumulator can be reused.
    out.set(x - o.x, y - o.y, z - o.z);
  }

  public String toString() {
    return "(" + x + ", " + y + ", " + z + ")";
  }
}
