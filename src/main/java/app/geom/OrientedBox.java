/*
 * Stores a label box as immutable corner and size values, compared by value so equal boxes can
 * serve as keys.
 */
package app.geom;

/**
 * The box a label is placed in: upper-left corner and size. Boxes with the same values are equal.
 */
public final class OrientedBox {
  private final double x;
  private final double y;
  private final double width;
  private final double height;

  public OrientedBox(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }

  /**
   * Equal only to another OrientedBox whose four values all match with ==; null and other types
   * give false.
   */
  public boolean equals(Object o) {
    if (!(o instanceof OrientedBox)) {
      return false;
    }
    OrientedBox b = (OrientedBox) o;
    return x == b.x && y == b.y && width == b.width && height == b.height;
  }

  public int hashCode() {
    // Hashes the four values in field order through Arrays.hashCode, which works on each double's
    // bit pattern.
    return java.util.Arrays.hashCode(new double[] {x, y, width, height});
  }

  public String toString() {
    return "OrientedBox[" + x + ", " + y + ", " + width + ", " + height + "]";
  }
}
