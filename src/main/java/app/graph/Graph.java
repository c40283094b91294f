package app.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * A graph of vertices and edges, kept in creation order.
 */
public class Graph {
  private final List<Vertex> nodes = new ArrayList<>();
  private final List<Edge> edges = new ArrayList<>();
  private final List<GraphListener> listeners = new ArrayList<>();

  public Vertex createNode() {
    Vertex v = new Vertex(nodes.size());
    nodes.add(v);
    fire(v, true);
    return v;
  }

  public Edge createEdge(Vertex source, Vertex target) {
    Edge e = new Edge(source, target);
    edges.add(e);
    source.edges.add(e);
    if (target != source) {
      target.edges.add(e);
    }
    fire(e, true);
    return e;
  }

  public SegmentIterator nodes() {
    return new SegmentIterator(nodes);
  }

  public CurveCursor edges() {
    return new CurveCursor(edges);
  }

  public int nodeCount() {
    return nodes.size();
  }

  public int edgeCount() {
    return edges.size();
  }

  public void addGraphListener(GraphListener listener) {
    listeners.add(listener);
  }

  private void fire(Object element, boolean created) {
    for (GraphListener listener : new ArrayList<>(listeners)) {
      listener.graphChanged(this, element, created);
    }
  }

  /** The vertices in a new array. */
  public Vertex[] getVertices() {
    return nodes.toArray(new Vertex[0]);
  }
}
