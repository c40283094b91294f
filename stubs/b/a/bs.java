// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.a;

import b.geom.Coord;

import java.util.ArrayList;
import java.util.List;

/** Edge graphics: the end points and the bends of a path. */
public abstract class bs {
  private Coord source = new Coord(0, 0);
  private Coord target = new Coord(0, 0);
  private final List<Coord> points = new ArrayList<>();

  public Coord getSourcePoint() {
    return source;
  }

  public void setSourcePoint(Coord source) {
    this.source = source;
  }

  public Coord getTargetPoint() {
    return target;
  }

  public void setTargetPoint(Coord target) {
    this.target = target;
  }

  public int pointCount() {
    return points.size();
  }

  public Coord getPoint(int index) {
    return points.get(index);
  }

  /** Appends a bend. */
  public void addPoint(double x, double y) {
    points.add(new Coord(x, y));
  }
}
