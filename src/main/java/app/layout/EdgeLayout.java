package app.layout;

import app.geom.Coord;

/**
 * The path of an edge: its end points as offsets from the node centres, and its bends.
 */
public interface EdgeLayout {
  int pointCount();

  /** The bend with the index, in absolute coordinates. */
  Coord getPoint(int index);

  /**
   * An offset from the source node's centre, unlike the absolute bends.
   */
  Coord getSourcePoint();

  Coord getTargetPoint();
}
