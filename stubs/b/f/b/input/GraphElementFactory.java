// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.input;

import b.graph.Edge;
import b.graph.Graph;
import b.graph.Vertex;

/** Creates the vertices and edges that are read. */
public interface GraphElementFactory {
  Vertex createNode(Graph graph);

  Edge createEdge(Graph graph, Vertex source, Vertex target);
}
