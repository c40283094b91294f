// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.d;

import b.graph.Graph;

import java.util.List;
import java.util.Map;

/** The state of one write: graph, writer, the element being written and the lookups. */
public class WriteContext {
  private final Graph graph;
  private final XmlWriter writer;
  private final Map<Class, Object> lookups;
  private final List<WriteSerializer> serializers;
  Object current;

  WriteContext(Graph graph, XmlWriter writer, Map<Class, Object> lookups, List<WriteSerializer> serializers) {
    this.graph = graph;
    this.writer = writer;
    this.lookups = lookups;
    this.serializers = serializers;
  }

  public Graph getGraph() {
    return graph;
  }

  public XmlWriter getWriter() {
    return writer;
  }

  /** The vertex or edge being written. */
  public Object getCurrentObject() {
    return current;
  }

  /** The object registered for the type, or null. */
  public Object lookup(Class type) {
    return lookups.get(type);
  }

  /** Writes the value with the first serializer that handles it. */
  public void writeValue(Object value) throws WriteException {
    WriteEvent event = new WriteEvent(value, this);
    for (WriteSerializer serializer : serializers) {
      serializer.write(event);
      if (event.isHandled()) {
        return;
      }
    }
    throw new WriteException("no serializer for " + value);
  }
}
