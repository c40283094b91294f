package app.graph;

/**
 * Told of each structural change of a graph.
 */
public interface GraphListener {
  /**
   * Called after a vertex or edge was created (created true) or removed (created false).
   */
  void graphChanged(Graph graph, Object element, boolean created);
}
