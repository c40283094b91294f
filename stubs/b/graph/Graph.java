// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.graph;

import java.util.ArrayList;
import java.util.List;

/** A directed graph: its vertices and edges in creation order. */
public class Graph {
  private final List<Vertex> nodes = new ArrayList<>();
  private final List<Edge> edges = new ArrayList<>();

  public Vertex createNode() {
    Vertex v = new Vertex();
    nodes.add(v);
    return v;
  }

  public Edge createEdge(Vertex source, Vertex target) {
    Edge e = new Edge(source, target);
    edges.add(e);
    return e;
  }

  public List<Vertex> nodes() {
    return nodes;
  }

  public List<Edge> edges() {
    return edges;
  }
}
