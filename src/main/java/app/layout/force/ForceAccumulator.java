/*
 * Sums force vectors in place by changing the inherited x, y and z, starting from zero; reset
 * clears it before a new sum.
 */
package app.layout.force;

/**
 * A vector that forces are added into.
 */
public abstract class ForceAccumulator extends Point3 {
  protected ForceAccumulator() {
    super(0d, 0d, 0d);
  }

  public void reset() {
    set(0d, 0d, 0d);
  }

  public void add(double dx, double dy, double dz) {
    x += dx;
    y += dy;
    z += dz;
  }

  public void add(Point3 p) {
    add(p.x, p.y, p.z);
  }

  public void set(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  /**
   * Euclidean length, e.g. (3,4,0) gives 5.
   */
  public double length() {
    return Math.sqrt(x * x + y * y + z * z);
  }
}
