/*
 * Checks snapping of path segments onto snap lines, the painting and bounds of drag previews,
 * painter adapters, and the order in which the graph iterator factory yields node realizers,
 * labels and edges. The tests share a 60 by 60 RGB image, its Graphics2D and a ViewGraph. JUnit
 * builds a new instance for each test method, so none of this state carries from one test to the
 * next. Painting checks read single pixels back and compare them with pure red, so the graphics
 * color must be set before each paint.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.geom.Coord;
import app.graph.Vertex;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import org.junit.Test;

public class SnapPaintIterateTest {
  /**
   * Every pixel the tests check must lie within 0 to 59 on both axes.
   */
  private final BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
  private final Graphics2D graphics = image.createGraphics();
  private final ViewGraph graph = new ViewGraph();

  private static PathSegment segment(double x1, double y1, double x2, double y2) {
    return new PathSegment(new PathPoint(x1, y1, 0, 0), new PathPoint(x2, y2, 0, 0));
  }

  /**
   * TYPE_INT_RGB reports every pixel as opaque, so an exact match with the opaque Color.RED value
   * works.
   */
  private boolean painted(int x, int y) {
    return image.getRGB(x, y) == Color.RED.getRGB();
  }

  @Test
  public void segmentsSnapToLinesTheyOverlap() {
    // The offset is added to the snapped coordinate: a line at x 12 plus an offset of 100 gives
    // the expected 102.
    Coord offset = new Coord(100, 200);
    SnapLine line = new SnapLine(1, new Coord(12, 0), 0, 50, 2, "src");
    // The vertical segment at x 10 is 2 away from the line at x 12, which is within the tolerance
    // of 5, so it snaps.
    SnapResult r = segment(10, 10, 10, 30).createBend(line, offset, 0, 0, 5);
    assertEquals(Arrays.asList(1.0, 102.0), Arrays.asList(r.weight, r.coordinate));
    assertTrue(r.xSnap);
    assertSame(line, r.line);
    assertSame("src", r.source);
    // The line's range starts at 30 and only touches the segment's end at y 30, and the test
    // expects no snap.
    assertSame(SnapResult.NONE, segment(10, 10, 10, 30).createBend(new SnapLine(1, new Coord(12, 0), 30, 50, 2, null),
        offset, 0, 0, 5));
    // A tolerance of 1 is below the distance of 2, so no snap.
    assertSame(SnapResult.NONE, segment(10, 10, 10, 30).createBend(line, offset, 0, 0, 1));
    // A first argument of 0 does not snap this vertical segment, while further down it does snap a
    // horizontal one.
    assertSame(SnapResult.NONE, segment(10, 10, 10, 30).createBend(new SnapLine(0, new Coord(12, 0), 0, 50, 2, null),
        offset, 0, 0, 5));
    PathSegment vertical = segment(10, 10, 10, 30);
    // A SegmentSnapLine yields a segment-specific result that keeps a reference to the segment
    // being snapped.
    SnapResult s = vertical.createBend(new SegmentSnapLine(1, new Coord(12, 0), 0, 50, 2, null), offset, 0, 0, 5);
    assertTrue(s instanceof HorizontalSegmentSnapResult);
    assertSame(vertical, s.segment);
    // The horizontal segment at y 5 snaps to the line at y 7; adding the offset's 200 gives 202.
    SnapResult y = segment(0, 5, 20, 5).createBend(new SnapLine(0, new Coord(0, 7), 10, 30, 2, null), offset, 0, 0, 5);
    assertEquals(202.0, y.coordinate, 0);
    assertFalse(y.xSnap);
    assertTrue(segment(0, 5, 20, 5).createBend(new SegmentSnapLine(0, new Coord(0, 7), 10, 30, 2, null), offset, 0, 0, 5)
        instanceof VerticalSegmentSnapResult);
    // A zero-length segment is expected never to snap, even with a line inside the tolerance.
    assertSame(SnapResult.NONE, segment(3, 3, 3, 3).createBend(line, offset, 0, 0, 5));
  }

  @Test
  public void dragPreviewsPaintAndReportBounds() {
    // The preview for an offset of (2, 3) is expected to cover more than the 10-wide edge, and to
    // paint the pixel at (7, 3), below the edge at y 0.
    Drawable offsetLine = new EdgeOffsetMode(new PathPoint(0, 0, 0, 0), new PathPoint(10, 0, 0, 0))
        .getDragHandler().createPreview(2, 3);
    assertEquals(new Rectangle(-3, -2, 20, 10), offsetLine.getBounds());
    graphics.setColor(Color.RED);
    offsetLine.paint(graphics);
    assertTrue(painted(7, 3));
    // After painting, the stroke is expected to be the LineType.DEFAULT instance itself.
    assertSame(LineType.DEFAULT, graphics.getStroke());

    GraphView view = new GraphView(graph);
    Vertex context = graph.createNode();
    graph.setFrame(context, 10, 10, 5, 0);
    Vertex other = graph.createNode();
    graph.setFrame(other, 20, 30, 5, 0);
    SnapEntry entry = new SnapEntry();
    NodeSnapper snapper = new NodeSnapper(view, Color.RED);
    // With no other nodes in the entry, the preview bounds equal the context node's frame.
    assertEquals(new Rectangle(10, 10, 5, 0), snapper.createPreview(entry, false, context).getBounds());
    entry.nodes.add(other);
    Drawable snapLines = snapper.createPreview(entry, false, context);
    // The union of frames (10, 10, 5, 0) and (20, 30, 5, 0) spans x 10 to 25 and y 10 to 30, which
    // gives (10, 10, 15, 20).
    assertEquals(new Rectangle(10, 10, 15, 20), snapLines.getBounds());
    // The color is set to black, so any red pixel found afterwards must come from the snapper's
    // own color.
    graphics.setColor(Color.BLACK);
    snapLines.paint(graphics);
    assertTrue(painted(12, 10));
    assertTrue(painted(22, 30));
  }

  @Test
  public void painterAdaptersForwardToTheirOwner() {
    NodeRealizer node = graph.getNodeRealizer(graph.createNode());
    node.setLocation(2, 2);
    node.setSize(10, 10);
    graphics.setColor(Color.RED);
    new LayeredGraphPainter().getIndexedPainter().paintNode(graphics, 7, node);
    // x 12 is the node's right edge (2 + 10) and y 7 is its vertical middle.
    assertTrue(painted(12, 7));
    EdgeRealizer edge = graph.getEdgeRealizer(graph.createEdge(graph.createNode(), graph.createNode()));
    edge.addBend(40, 50);
    DefaultGraphPainter painter = new DefaultGraphPainter();
    painter.getElementPainter().paintOverlay(graphics, edge);
    assertTrue(painted(40, 50));
    // The element painter is expected to share its owner's factory instance, not hold a copy.
    assertSame(painter.getIteratorFactory(), painter.getElementPainter().getIteratorFactory());
  }

  private static List<Object> all(Iterator it) {
    List<Object> out = new ArrayList<>();
    it.forEachRemaining(out::add);
    return out;
  }

  @Test
  public void iteratorsFollowTypeBitsDirectionAndRoute() {
    Vertex a = graph.createNode();
    Vertex b = graph.createNode();
    NodeRealizer ra = graph.getNodeRealizer(a);
    NodeRealizer rb = graph.getNodeRealizer(b);
    NodeLabel label = new NodeLabel(rb, 1, 1, (size, n, p) -> null, null);
    GraphIteratorFactory factory = new GraphIteratorFactory();
    assertSame(factory.outgoingIterator(graph, 0), new GraphIteratorFactory().incomingIterator(graph, 0));
    // Bit 1 selects node realizers: outgoing order is creation order and incoming order is the
    // reverse.
    assertEquals(Arrays.asList(ra, rb), all(factory.outgoingIterator(graph, 1)));
    assertEquals(Arrays.asList(rb, ra), all(factory.incomingIterator(graph, 1)));
    assertEquals(Arrays.asList(label), all(factory.outgoingIterator(graph, 2)));
    // Type 3 combines nodes and labels; incoming order reverses the whole sequence.
    assertEquals(Arrays.asList(ra, rb, label), all(factory.outgoingIterator(graph, 3)));
    assertEquals(Arrays.asList(label, rb, ra), all(factory.incomingIterator(graph, 3)));
    factory.setReversed(true);
    // With reversed set, the label comes first while the nodes keep creation order.
    assertEquals(Arrays.asList(label, ra, rb), all(factory.outgoingIterator(graph, 3)));

    EdgeRealizer edge = graph.getEdgeRealizer(graph.createEdge(b, a));
    new b.j.b.Route(graph, Arrays.asList(b, a));
    factory.setReversed(false);
    // Type 0x13 adds the route: nodes and the edge follow the route b, edge, a, with the label
    // last.
    assertEquals(Arrays.asList(rb, edge, ra, label), all(factory.outgoingIterator(graph, 0x13)));
    factory.setFullPath(true);
    // With the full path set, the label follows directly after its owner node rb.
    assertEquals(Arrays.asList(rb, label, edge, ra), all(factory.outgoingIterator(graph, 0x13)));
    assertEquals(Arrays.asList(rb, label, ra, edge), all(factory.incomingIterator(graph, 0x13)));
    factory.setReversed(true);
    assertEquals(Arrays.asList(ra, edge, label, rb), all(factory.outgoingIterator(graph, 0x13)));
  }
}
