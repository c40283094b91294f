package app.layout;

import app.geom.OrientedBox;
import app.geom.Size;

/**
 * Places a node label of the given size for a model parameter.
 */
public interface NodeLabelModel {
  /**
   * Takes the label's size and the node's box along with the parameter.
   */
  OrientedBox getLabelPlacement(Size size, NodeLayout node, Object parameter);
}
