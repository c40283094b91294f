// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.input;

import b.graph.Graph;
import b.graph.Vertex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Reads a GraphML document into a graph, with the readers its listeners choose per key. */
public class InputHandler {
  private final List<ReadSerializer> serializers;
  private final List<ElementHandler> elementHandlers = new ArrayList<>();
  private final List<ReaderListener> listeners = new ArrayList<>();
  private GraphElementFactory factory;

  public InputHandler(List<ReadSerializer> serializers) {
    this.serializers = serializers;
  }

  public List getElementHandlers() {
    return elementHandlers;
  }

  public void addReaderListener(ReaderListener listener) {
    listeners.add(listener);
  }

  public void setElementFactory(GraphElementFactory factory) {
    this.factory = factory;
  }

  public void read(Graph graph, Document document) throws ReadException {
    Map<String, DataReader> readers = new HashMap<>();
    for (Element key : elements(document, "key")) {
      ReaderQuery query = new ReaderQuery(key);
      for (ReaderListener listener : listeners) {
        listener.handle(query);
      }
      if (query.getReader() != null) {
        readers.put(key.getAttribute("id"), query.getReader());
      }
    }
    ParseContext context = new ParseContext(graph, serializers);
    Map<String, Vertex> vertices = new HashMap<>();
    for (Element node : elements(document, "node")) {
      Vertex v = factory.createNode(graph);
      vertices.put(node.getAttribute("id"), v);
      context.owner = v;
      readData(context, node, readers);
    }
    for (Element edge : elements(document, "edge")) {
      context.owner = factory.createEdge(graph, vertices.get(edge.getAttribute("source")), vertices.get(edge.getAttribute("target")));
      readData(context, edge, readers);
    }
  }

  private static void readData(ParseContext context, Element element, Map<String, DataReader> readers) throws ReadException {
    for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if ("data".equals(child.getLocalName())) {
        DataReader reader = readers.get(((Element) child).getAttribute("key"));
        if (reader != null) {
          reader.read(context, child);
        }
      }
    }
  }

  private static List<Element> elements(Document document, String localName) {
    NodeList list = document.getElementsByTagNameNS("*", localName);
    List<Element> result = new ArrayList<>();
    for (int i = 0; i < list.getLength(); i++) {
      result.add((Element) list.item(i));
    }
    return result;
  }
}
