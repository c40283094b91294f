package app.layout;

import app.geom.OrientedBox;
import app.geom.Size;

/**
 * Places an edge label of the given size for a model parameter.
 */
public interface EdgeLabelModel {
  /**
   * The ends are offsets from node centres, so the node boxes are passed as well.
   */
  OrientedBox getLabelPlacement(Size size, EdgeLayout edge, NodeLayout source, NodeLayout target, Object parameter);
}
