package app.geom;

/**
 * Space kept free inside a box, per side.
 */
public final class Margins {
  public final double top;
  public final double left;
  public final double bottom;
  public final double right;

  public Margins(double top, double left, double bottom, double right) {
    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
  }

  /** The value as margins, or null when it is none. */
  public static Margins from(Object value) {
    // Any other type, null included, gives null instead of a ClassCastException.
    return value instanceof Margins ? (Margins) value : null;
  }
}
