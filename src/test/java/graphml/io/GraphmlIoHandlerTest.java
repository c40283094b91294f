/*
 * Checks a GraphML reader and writer. It writes a model of two boxed nodes and one edge with a
 * single bend and reads it back, and checks the key and geometry elements in the output. It also
 * checks that a plain graph carries no graphics, that a predicate can mark nodes as groups, how
 * the geometry helpers treat absent attributes, and that registered serializers take over node
 * output and input. The constructor builds the fixture again for each test.
 */
package graphml.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import b.a.DefaultEdgeGraphics;
import b.a.DefaultNodeGraphics;
import b.a.G;
import b.a.Model;
import b.a.bs;
import b.f.b.d.OutputHandler;
import b.graph.Edge;
import b.graph.Graph;
import b.graph.Vertex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Element;

public class GraphmlIoHandlerTest {
  /**
   * Namespace in which default and custom node elements are expected to be written.
   */
  private static final String NS = "http://www.graphvendor.example/xml/graphml";
  private final Model model = new Model();
  private final Vertex n0 = model.createNode();
  private final Vertex n1 = model.createNode();

  public GraphmlIoHandlerTest() {
    // n0 sits at (10, 20) and n1 at (100, 20), both 30 by 40; the edge has one bend at (55, 40).
    box(model.createNodeGraphics(n0), 10, 20, 30, 40);
    box(model.createNodeGraphics(n1), 100, 20, 30, 40);
    model.createEdgeGraphics(model.createEdge(n0, n1)).addPoint(55, 40);
  }

  private static void box(G g, double x, double y, double w, double h) {
    g.setLocation(x, y);
    g.setSize(w, h);
  }

  private static String write(GraphmlIoHandler handler, Graph graph) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    handler.write(graph, out);
    // Output is decoded as UTF-8, matching the bytes that read encodes.
    return out.toString(StandardCharsets.UTF_8);
  }

  private static void read(Graph graph, String text) throws IOException {
    new GraphmlIoHandler().read(graph, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
  }

  private static Element element(String xml) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Namespace awareness lets the helpers see the same namespaced elements that the writer
    // produces.
    factory.setNamespaceAware(true);
    return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
  }

  @Test
  public void writesKeysAndGeometry() throws Exception {
    String text = write(new GraphmlIoHandler(), model);
    assertTrue(text, text.contains("<key for=\"edge\" id=\"d0\"") && text.contains(".type=\"edgegraphics\"/>"));
    assertTrue(text, text.contains("<key for=\"node\" id=\"d1\"") && text.contains(".type=\"nodegraphics\"/>"));
    assertTrue(text, text.contains("<DefaultNode xmlns=\"" + NS + "\">"));
    assertTrue(text, text.contains("<Geometry height=\"40.0\" width=\"30.0\" x=\"100.0\" y=\"20.0\"/>"));
    assertTrue(text, text.contains("<Path sx=\"0.0\" sy=\"0.0\" tx=\"0.0\" ty=\"0.0\">"));
    assertTrue(text, text.contains("<Point x=\"55.0\" y=\"40.0\"/>"));
    String plain = write(new GraphmlIoHandler(), new Graph());
    // A graph without graphics is expected to declare no keys at all.
    assertFalse(plain, plain.contains("<key"));
  }

  @Test
  public void readsBackWhatItWrote() throws Exception {
    Model back = new Model();
    read(back, write(new GraphmlIoHandler(), model));
    assertEquals(2, back.nodes().size());
    // Node order survives the round trip, so index 1 is n1 at x 100.
    G g = back.getNodeGraphics(back.nodes().get(1));
    assertEquals(100, g.getX(), 0);
    assertEquals(20, g.getY(), 0);
    assertEquals(30, g.getWidth(), 0);
    assertEquals(40, g.getHeight(), 0);
    Edge e = back.edges().get(0);
    assertEquals(back.nodes().get(0), e.source());
    bs path = back.getEdgeGraphics(e);
    assertEquals(1, path.pointCount());
    assertEquals(55, path.getPoint(0).x, 0);
    assertEquals(40, path.getPoint(0).y, 0);
  }

  @Test
  public void plainGraphIgnoresGraphicsAndBadNumbersFail() throws Exception {
    String text = write(new GraphmlIoHandler(), model);
    Graph plain = new Graph();
    // A plain Graph keeps only the structure and skips the graphics data.
    read(plain, text);
    assertEquals(2, plain.nodes().size());
    assertEquals(1, plain.edges().size());
    // An unparsable number makes read fail with IOException rather than skip the value.
    assertThrows(IOException.class, () -> read(new Model(), text.replace("x=\"100.0\"", "x=\"abc\"")));
  }

  @Test
  public void marksNodesTheStrategyDoesNotHandleAsGroups() throws Exception {
    GraphmlIoHandler handler = new GraphmlIoHandler() {
      protected b.f.b.d.c createEdgeInfo(Graph d, OutputHandler h) {
        // Nodes the predicate rejects, here only n0, are written with the group folder type.
        return (context, v) -> v != n0;
      }
    };
    String text = write(handler, model);
    assertTrue(text, text.contains("<node id=\"n0\"") && text.contains(".foldertype=\"group\">"));
    assertTrue(text, text.contains("<node id=\"n1\">"));
    assertFalse(write(new GraphmlIoHandler(), model).contains("foldertype"));
  }

  @Test
  public void geometryHelpersKeepAbsentValuesAndAppendPoints() throws Exception {
    G g = new DefaultNodeGraphics();
    GeometrySerializer.readGeometry(element("<Geometry x='5' height='50'/>"), g);
    assertEquals(5, g.getX(), 0);
    // Attributes left out keep earlier values: y stays 0 and width keeps the default 30.
    assertEquals(0, g.getY(), 0);
    assertEquals(30, g.getWidth(), 0);
    assertEquals(50, g.getHeight(), 0);
    bs p = new DefaultEdgeGraphics();
    p.setSourcePoint(new b.geom.Coord(3, 3));
    p.addPoint(9, 9);
    GeometrySerializer.readPathGeometry(element("<Path sx='1'><Point x='2'/></Path>"), p);
    assertEquals(1, p.getSourcePoint().x, 0);
    // The source point becomes (1, 0): sx is taken, and y ends at 0, not the 3 set before.
    assertEquals(0, p.getSourcePoint().y, 0);
    // Points read from the path are appended after the existing bend at (9, 9), not put in place
    // of it.
    assertEquals(2, p.pointCount());
    assertEquals(9, p.getPoint(0).x, 0);
    assertEquals(2, p.getPoint(1).x, 0);
  }

  @Test
  public void handlerSubclassSerializerWritesAndReadsFirst() throws Exception {
    // A one-element array lets the anonymous serializer update the count from inside its method.
    int[] reads = {0};
    AbstractNodeSerializer box = new AbstractNodeSerializer() {
      public String getName() {
        return "Box";
      }

      public String getNamespace() {
        return NS;
      }

      public String getOwnerKey() {
        return null;
      }

      public void read(b.f.b.input.ReadRequest request) throws b.f.b.input.ReadException {
        super.read(request);
        // Counts only reads that produced a result.
        reads[0] += request.getResult() == null ? 0 : 1;
      }
    };
    GraphmlIoHandler handler = new GraphmlIoHandler() {
      {
        // The registered serializer takes over node output, so Box replaces DefaultNode in the
        // written text.
        registerWriteSerializer(box);
        registerReadSerializer(box);
      }
    };
    String text = write(handler, model);
    assertTrue(text, text.contains("<Box xmlns=\"" + NS + "\">"));
    assertFalse(text, text.contains("DefaultNode"));
    Model back = new Model();
    handler.read(back, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    // Both nodes are read through the custom serializer, one call each.
    assertEquals(2, reads[0]);
    G g = back.getNodeGraphics(back.nodes().get(1));
    assertEquals(100, g.getX(), 0);
    assertEquals(40, g.getHeight(), 0);
  }
}
