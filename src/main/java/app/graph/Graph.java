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
    // restore sets the index again from the list size before adding.
    Vertex v = new Vertex(nodes.size());
    restore(v);
    return v;
  }

  public Edge createEdge(Vertex source, Vertex target) {
    Edge e = new Edge(source, target);
    restore(e);
    return e;
  }

  /** Removes the edge from the graph and from its end vertices. */
  public void removeEdge(Edge e) {
    edges.remove(e);
    e.source().edges.remove(e);
    e.target().edges.remove(e);
    fire(e, false);
  }

  /** Removes the vertex and its edges. */
  public void removeNode(Vertex v) {
    // Iterates a copy because removeEdge changes v.edges during the loop.
    for (Edge e : new ArrayList<>(v.edges)) {
      removeEdge(e);
    }
    nodes.remove(v);
    // Renumbers so each vertex's index equals its list position again.
    for (int i = 0; i < nodes.size(); i++) {
      nodes.get(i).index = i;
    }
    fire(v, false);
  }

  /** Adds a new or removed vertex or edge (after its end vertices) at the end of the graph. */
  public void restore(Object element) {
    if (element instanceof Vertex) {
      Vertex v = (Vertex) element;
      v.index = nodes.size();
      nodes.add(v);
    } else {
      Edge e = (Edge) element;
      edges.add(e);
      e.source().edges.add(e);
      // A self-loop is listed once at its vertex, not twice.
      if (e.target() != e.source()) {
        e.target().edges.add(e);
      }
    }
    // Listeners are told only after the lists are updated.
    fire(element, true);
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
    // Iterates a copy so a listener may add listeners while being notified.
    for (GraphListener listener : new ArrayList<>(listeners)) {
      listener.graphChanged(this, element, created);
    }
  }

  /** The vertices in a new array. */
  public Vertex[] getVertices() {
    return nodes.toArray(new Vertex[0]);
  }
}
