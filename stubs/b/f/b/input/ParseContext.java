// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.input;

import b.graph.Graph;

import java.util.List;

import org.w3c.dom.Node;

/** The state of one read: the graph, the element being read and the read serializers. */
public class ParseContext {
  private final Graph graph;
  private final List<ReadSerializer> serializers;
  Object owner;

  ParseContext(Graph graph, List<ReadSerializer> serializers) {
    this.graph = graph;
    this.serializers = serializers;
  }

  /** The vertex or edge being read. */
  public Object getCurrentOwner() {
    return owner;
  }

  public Graph getGraph() {
    return graph;
  }

  /** The first non-null result of the read serializers, or null. */
  public Object deserialize(ParseContext context, Node node, Class type) throws ReadException {
    ReadRequest request = new ReadRequest(type, node, context);
    for (ReadSerializer serializer : serializers) {
      serializer.read(request);
      if (request.getResult() != null) {
        return request.getResult();
      }
    }
    return null;
  }
}
