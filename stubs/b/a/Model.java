// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.a;

import b.graph.Edge;
import b.graph.Graph;
import b.graph.Vertex;

import java.util.HashMap;
import java.util.Map;

/** A graph whose vertices and edges carry graphics. */
public class Model extends Graph {
  private final Map<Vertex, G> nodeGraphics = new HashMap<>();
  private final Map<Edge, bs> edgeGraphics = new HashMap<>();

  /** The graphics bound to the vertex, or null. */
  public G getNodeGraphics(Vertex v) {
    return nodeGraphics.get(v);
  }

  /** The graphics bound to the edge, or null. */
  public bs getEdgeGraphics(Edge e) {
    return edgeGraphics.get(e);
  }

  /** Binds new default graphics to the vertex, replacing any, and returns them. */
  public G createNodeGraphics(Vertex v) {
    G g = new DefaultNodeGraphics();
    nodeGraphics.put(v, g);
    return g;
  }

  /** Binds new default graphics to the edge, replacing any, and returns them. */
  public bs createEdgeGraphics(Edge e) {
    bs g = new DefaultEdgeGraphics();
    edgeGraphics.put(e, g);
    return g;
  }
}
