// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.d;

import b.f.b.KeyScope;
import b.graph.Edge;
import b.graph.Graph;
import b.graph.Vertex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

/** Writes a graph as GraphML with the keys, hooks and lookups given to it. */
public class OutputHandler implements KeyRegistry {
  static final String GRAPHML = "http://graphml.graphdrawing.org/xmlns";

  private final List<WriteSerializer> serializers;
  private final List<NodeWriteHook> hooks = new ArrayList<>();
  private final List<KeyRegistrar> registrars = new ArrayList<>();
  private final Map<Class, Object> lookups = new HashMap<>();
  private final List<KeyValueProvider> providers = new ArrayList<>();
  private final List<KeyScope> scopes = new ArrayList<>();

  public OutputHandler(List<WriteSerializer> serializers) {
    this.serializers = serializers;
  }

  public List getNodeWriteHooks() {
    return hooks;
  }

  public void addKeyRegistrar(KeyRegistrar registrar) {
    registrars.add(registrar);
  }

  public void setLookup(Class type, Object value) {
    lookups.put(type, value);
  }

  /** Keys get the ids d0, d1, ... in the order they are registered. */
  public void register(KeyValueProvider provider, KeyScope scope) {
    providers.add(provider);
    scopes.add(scope);
  }

  public void write(Graph graph, Document document) throws WriteException {
    for (KeyRegistrar registrar : registrars) {
      registrar.registerKeys(this);
    }
    XmlWriter writer = new XmlWriter(document);
    WriteContext context = new WriteContext(graph, writer, lookups, serializers);
    writer.startElement("graphml", GRAPHML);
    for (int i = 0; i < providers.size(); i++) {
      writer.startElement("key", GRAPHML).writeAttribute("id", "d" + i)
          .writeAttribute("for", scopes.get(i).name().toLowerCase());
      for (Object o : providers.get(i).getKeys()) {
        KeyAttribute attribute = (KeyAttribute) o;
        writer.writeAttribute(attribute.getNamespace(), attribute.getName(), attribute.getValue());
      }
      writer.endElement();
    }
    writer.startElement("graph", GRAPHML).writeAttribute("id", "G").writeAttribute("edgedefault", "directed");
    List<Vertex> nodes = graph.nodes();
    for (int i = 0; i < nodes.size(); i++) {
      context.current = nodes.get(i);
      writer.startElement("node", GRAPHML).writeAttribute("id", "n" + i);
      for (NodeWriteHook hook : hooks) {
        hook.writeFolderType(new NodeWriteEvent(context));
      }
      writeData(context, KeyScope.NODE);
      writer.endElement();
    }
    List<Edge> edges = graph.edges();
    for (int i = 0; i < edges.size(); i++) {
      Edge edge = edges.get(i);
      context.current = edge;
      writer.startElement("edge", GRAPHML).writeAttribute("id", "e" + i)
          .writeAttribute("source", "n" + nodes.indexOf(edge.source()))
          .writeAttribute("target", "n" + nodes.indexOf(edge.target()));
      writeData(context, KeyScope.EDGE);
      writer.endElement();
    }
    writer.endElement().endElement();
  }

  private void writeData(WriteContext context, KeyScope scope) throws WriteException {
    for (int i = 0; i < providers.size(); i++) {
      if (scopes.get(i) == scope) {
        Object value = providers.get(i).getValue(context, context.current);
        if (value != null) {
          context.getWriter().startElement("data", GRAPHML).writeAttribute("key", "d" + i);
          providers.get(i).writeValue(context, value);
          context.getWriter().endElement();
        }
      }
    }
  }
}
