package app.layout;

import app.graph.Edge;
import app.graph.Vertex;

import java.awt.Rectangle;

/**
 * A layout of a graph: a box per node, a path per edge, and label placements.
 */
public interface LayoutGraph {
  /**
   * LayoutApplier reads this for every node without a null check.
   */
  NodeLayout getLayout(Vertex v);

  EdgeLayout getEdgeLayout(Edge e);

  /** The node's label layouts, or null. */
  NodeLabelLayout[] getNodeLabelLayouts(Vertex v);

  /** The edge's label layouts, or null. */
  EdgeLabelLayout[] getEdgeLabelLayouts(Edge e);

  /** The bounds of all nodes and bends, or null. */
  Rectangle getBoundingBox();
}
