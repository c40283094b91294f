// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.a;

/** Node graphics: a box given by its top-left corner and size. */
public abstract class G {
  private double x;
  private double y;
  private double width;
  private double height;

  protected G(double width, double height) {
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

  public void setSize(double width, double height) {
    this.width = width;
    this.height = height;
  }

  public void setLocation(double x, double y) {
    this.x = x;
    this.y = y;
  }
}
