// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b;

import b.f.b.d.OutputHandler;
import b.f.b.d.WriteException;
import b.f.b.d.WriteSerializer;
import b.f.b.input.GraphElementFactory;
import b.f.b.input.InputHandler;
import b.f.b.input.ReadException;
import b.f.b.input.ReadSerializer;
import b.graph.Edge;
import b.graph.Graph;
import b.graph.Vertex;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Writes a graph as GraphML and reads it back; subclasses add keys, hooks and readers through
 * the protected methods. A serializer registered later is asked before those registered earlier.
 */
public abstract class AbstractGraphmlHandler {
  private final List<WriteSerializer> writeSerializers = new ArrayList<>();
  private final List<ReadSerializer> readSerializers = new ArrayList<>();

  protected void registerWriteSerializer(WriteSerializer serializer) {
    writeSerializers.add(0, serializer);
  }

  protected void registerReadSerializer(ReadSerializer serializer) {
    readSerializers.add(0, serializer);
  }

  protected void addEdgeInfo(Graph graph, OutputHandler handler) {
  }

  protected void addEdgeKeys(Graph graph, OutputHandler handler) {
  }

  protected void addNodeOutputs(Graph graph, OutputHandler handler) {
  }

  protected GraphElementFactory createElementFactory(InputHandler handler, Graph graph) {
    return new GraphElementFactory() {
      public Vertex createNode(Graph g) {
        return g.createNode();
      }

      public Edge createEdge(Graph g, Vertex source, Vertex target) {
        return g.createEdge(source, target);
      }
    };
  }

  protected void addNodeHandlers(Graph graph, InputHandler handler) {
  }

  protected void addEdgeHandlers(Graph graph, InputHandler handler) {
  }

  public void write(Graph graph, OutputStream out) throws IOException {
    OutputHandler handler = new OutputHandler(writeSerializers);
    addEdgeInfo(graph, handler);
    addEdgeKeys(graph, handler);
    addNodeOutputs(graph, handler);
    try {
      Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      handler.write(graph, document);
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.transform(new DOMSource(document), new StreamResult(out));
    } catch (WriteException | javax.xml.parsers.ParserConfigurationException | javax.xml.transform.TransformerException e) {
      throw new IOException(e);
    }
  }

  public void read(Graph graph, InputStream in) throws IOException {
    InputHandler handler = new InputHandler(readSerializers);
    handler.setElementFactory(createElementFactory(handler, graph));
    addNodeHandlers(graph, handler);
    addEdgeHandlers(graph, handler);
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      handler.read(graph, factory.newDocumentBuilder().parse(in));
    } catch (ReadException | IllegalArgumentException | javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
      throw new IOException(e);
    }
  }
}
