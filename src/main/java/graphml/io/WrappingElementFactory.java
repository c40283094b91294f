package graphml.io;

import b.f.b.input.GraphElementFactory;
import b.graph.Edge;
import b.graph.Graph;
import b.graph.Vertex;

/**
 * Wraps the element factory of a graph that nests elements; creation is handed to the inner
 * factory.
 */
class WrappingElementFactory implements GraphElementFactory {
  private final GraphElementFactory inner;

  /**
   * Every creation call goes to this inner factory.
   */
  WrappingElementFactory(GraphElementFactory inner) {
    this.inner = inner;
  }

  /** Graphs here do not nest their elements, so none needs the wrapper. */
  static boolean appliesTo(Graph graph) {
    return false;
  }

  /**
   * Both factory methods only delegate, so the wrapper changes no created element.
   */
  public Vertex createNode(Graph graph) {
    return inner.createNode(graph);
  }

  public Edge createEdge(Graph graph, Vertex source, Vertex target) {
    return inner.createEdge(graph, source, target);
  }
}
