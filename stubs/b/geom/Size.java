// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.geom;

/** An immutable width and height. */
public class Size {
  private final double width;
  private final double height;

  public Size(double width, double height) {
    this.width = width;
    this.height = height;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }
}
