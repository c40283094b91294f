package app.layout;

import app.geom.Coord;

import java.util.ArrayList;
import java.util.List;

/**
 * The points of an edge's path, source end first.
 */
public class EdgePath {
  private final List<Coord> points = new ArrayList<>();

  /**
   * Returns the live list, so callers edit the path through it.
   */
  public List<Coord> getPoints() {
    return points;
  }
}
