/*
 * Checks LayoutTransition, which morphs the graph shown in a GraphView from its current drawing to
 * a layout given through LayoutGraph: node positions, bends, labels, ports, view center and zoom.
 * The anonymous LayoutGraph serves node boxes, edge paths, labels and bounds from the test's maps,
 * so each test fills those maps before start(). Each test calls prepareTransition, then
 * interpolate with fractions from 0 to 1, and sometimes release, which restores the view's modes.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.geom.Coord;
import app.geom.OrientedBox;
import app.graph.Edge;
import app.graph.Vertex;
import app.layout.EdgeLabelLayout;
import app.layout.EdgeLabelModel;
import app.layout.EdgeLayout;
import app.layout.LayoutGraph;
import app.layout.NodeLabelLayout;
import app.layout.NodeLabelModel;
import app.layout.NodeLayout;
import app.layout.NodeLayoutBox;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class LayoutTransitionTest {
  private final ViewGraph graph = new ViewGraph();
  private final GraphView view = new GraphView(graph);
  /**
   * A vertex or edge missing from these maps makes the LayoutGraph return null for it.
   */
  private final Map<Vertex, NodeLayout> boxes = new HashMap<>();
  private final Map<Edge, EdgeLayout> paths = new HashMap<>();
  private final Map<Vertex, NodeLabelLayout[]> labels = new HashMap<>();
  private final Map<Edge, EdgeLabelLayout[]> edgeLabels = new HashMap<>();
  /**
   * Null until a test sets it; the first fit-to-view case runs with it still null.
   */
  private Rectangle bounds;
  private final LayoutGraph layout = new LayoutGraph() {
    public NodeLayout getLayout(Vertex v) {
      return boxes.get(v);
    }

    public EdgeLayout getEdgeLayout(Edge e) {
      return paths.get(e);
    }

    public NodeLabelLayout[] getNodeLabelLayouts(Vertex v) {
      return labels.get(v);
    }

    public EdgeLabelLayout[] getEdgeLabelLayouts(Edge e) {
      return edgeLabels.get(e);
    }

    public Rectangle getBoundingBox() {
      return bounds;
    }
  };

  /** Places a label of the node at the node's corner plus the offset parameter. */
  private static final NodeLabelModel OFFSET = (size, node, p) ->
      new OrientedBox(node.getX() + ((Coord) p).x, node.getY() + ((Coord) p).y, size.getWidth(), size.getHeight());
  /** Places a label of the edge at its source node's corner plus the offset parameter. */
  private static final EdgeLabelModel AT_SOURCE = (size, edge, source, target, p) -> OFFSET.getLabelPlacement(size, source, p);

  private static NodeLabelLayout nodeLabel(Coord parameter) {
    return new NodeLabelLayout() {
      public NodeLabelModel getLabelModel() {
        return OFFSET;
      }

      public Object getModelParameter() {
        return parameter;
      }
    };
  }

  /**
   * Draws the node 20×20 at (x,y) in the view and lays it out 20×20 at (lx,ly).
   */
  private Vertex node(double x, double y, double lx, double ly) {
    Vertex v = graph.createNode();
    graph.setFrame(v, x, y, 20, 20);
    NodeLayoutBox box = new NodeLayoutBox();
    box.setLocation(lx, ly);
    box.setSize(20, 20);
    boxes.put(v, box);
    return v;
  }

  /**
   * The returned layout serves the given point array itself, not a copy.
   */
  private static EdgeLayout path(Coord source, Coord target, Coord... points) {
    return new EdgeLayout() {
      public int pointCount() {
        return points.length;
      }

      public Coord getPoint(int i) {
        return points[i];
      }

      public Coord getSourcePoint() {
        return source;
      }

      public Coord getTargetPoint() {
        return target;
      }
    };
  }

  /**
   * Lists the bends as "x,y" strings in cursor order.
   */
  private static List<String> bends(EdgeRealizer r) {
    List<String> out = new ArrayList<>();
    for (BendCursor c = r.bends(); c.ok(); c.next()) {
      out.add(c.bend().getX() + "," + c.bend().getY());
    }
    return out;
  }

  private LayoutTransition start() {
    view.setSize(400, 400);
    // The callback passed here returns its third argument unchanged.
    LayoutTransition t = new LayoutTransition(view, layout, (g, l, r) -> r);
    return t;
  }

  @Test
  public void nodesAndBendsMorphWithMoreLayoutPoints() {
    Vertex a = node(0, 0, 100, 0);
    Vertex b = node(200, 200, 200, 200);
    Edge e = graph.createEdge(a, b);
    EdgeRealizer r = graph.getEdgeRealizer(e);
    r.addBend(210, 10);
    // The layout path has two points but the edge only one bend, so prepareTransition adds one;
    // both bends start at y 10 and end at y 110.
    paths.put(e, path(new Coord(0, 0), new Coord(0, 0), new Coord(110, 110), new Coord(210, 110)));
    bounds = new Rectangle(100, 0, 120, 220);
    view.setModes(1, 2);
    LayoutTransition t = start();
    t.prepareTransition();
    assertEquals(Arrays.asList("110.0,10.0", "210.0,10.0"), bends(r));
    // The view centers on the layout bounds, 100 + 120/2 = 160, and holds x mode 21 until release
    // restores modes 1 and 2.
    assertEquals(160, view.getCenter().getX(), 0);
    assertEquals(21, view.getModeX());
    t.interpolate(0.5);
    // Halfway, a is at 50 between 0 and 100 and the bends at y 60 between 10 and 110.
    assertEquals(50, graph.getX(a), 0);
    assertEquals(Arrays.asList("110.0,60.0", "210.0,60.0"), bends(r));
    t.interpolate(1);
    assertEquals(100, graph.getX(a), 0);
    assertEquals(Arrays.asList("110.0,110.0", "210.0,110.0"), bends(r));
    t.release();
    assertEquals(1, view.getModeX());
    assertEquals(2, view.getModeY());
  }

  @Test
  public void surplusBendsSlideOntoTheLayoutLine() {
    Vertex s = node(-10, -10, -10, -10);
    Vertex u = node(90, -10, 90, -10);
    Edge e = graph.createEdge(s, u);
    EdgeRealizer r = graph.getEdgeRealizer(e);
    r.addBend(0, 50);
    r.addBend(50, 50);
    r.addBend(100, 50);
    paths.put(e, path(new Coord(0, 0), new Coord(0, 0), new Coord(50, 100)));
    LayoutTransition t = start();
    t.prepareTransition();
    t.interpolate(0.5);
    // Node centers (0,0) and (100,0) with layout point (50,100) give a line through (20,40),
    // (50,100) and (80,40); the bends (0,50), (50,50), (100,50) move toward those points, are at
    // (10,45), (50,75), (90,45) halfway, and collapse to the one layout bend at the end.
    assertEquals(Arrays.asList("10.0,45.0", "50.0,75.0", "90.0,45.0"), bends(r));
    t.interpolate(1);
    assertEquals(Arrays.asList("50.0,100.0"), bends(r));
  }

  @Test
  public void labelsPortsAndAnchoredViewMorph() {
    Vertex a = node(0, 0, 50, 0);
    Vertex b = node(100, 0, 100, 0);
    Edge e = graph.createEdge(a, b);
    paths.put(e, path(new Coord(10, 0), new Coord(0, 0)));
    NodeLabel label = new NodeLabel(graph.getNodeRealizer(a), 10, 5, OFFSET, new Coord(5, 5));
    NodeLabel above = new NodeLabel(graph.getNodeRealizer(a), 10, 5, OFFSET, new Coord(0, -10));
    labels.put(a, new NodeLabelLayout[] {nodeLabel(new Coord(105, 25)), nodeLabel(new Coord(0, -10))});
    EdgeLabel edgeLabel = new EdgeLabel(graph.getEdgeRealizer(e), 10, 5, AT_SOURCE, new Coord(0, 40));
    edgeLabels.put(e, new EdgeLabelLayout[] {new EdgeLabelLayout() {
      public EdgeLabelModel getLabelModel() {
        return AT_SOURCE;
      }

      public Object getModelParameter() {
        return new Coord(4, 40);
      }
    }});
    EdgePort port = new EdgePort(graph.getNodeRealizer(a), new EndpointModel(new Coord(0, 0)));
    graph.getEdgeRealizer(e).setSourceEdgePort(port);
    view.setCenter(100, 100);
    LayoutTransition t = start();
    t.setAnchorNode(b);
    t.prepareTransition();
    t.interpolate(0.5);
    // Node a moves from x 0 to 50; the first label goes from offset (5,5) to (105,25), so its box
    // is halfway between (5,5) and (155,25), while the label that keeps (0,−10) just follows a's x
    // of 25.
    assertEquals(new OrientedBox(80, 15, 10, 5), label.getOrientedBox());
    assertEquals(new OrientedBox(25, -10, 10, 5), above.getOrientedBox());
    // The port and the edge's source point move from 0 to the path's source x of 10.
    assertEquals(5, port.getLocation().x, 0);
    assertEquals(5, graph.getEdgeRealizer(e).getSourcePoint().x, 0);
    assertEquals(105, view.getCenter().getX(), 0);
    assertEquals(55, view.getCenter().getY(), 0);
    t.interpolate(1);
    assertSame(OFFSET, label.getLabelModel());
    assertEquals(new OrientedBox(155, 25, 10, 5), label.getOrientedBox());
    assertEquals(new OrientedBox(50, -10, 10, 5), above.getOrientedBox());
    // At the end the edge label sits at a's corner (50,0) plus its parameter (4,40).
    assertEquals(new OrientedBox(54, 40, 10, 5), edgeLabel.getOrientedBox());
    assertEquals(EndpointModel.class, port.getModel().getClass());
    assertEquals(10, port.getLocation().x, 0);
    assertEquals(10, graph.getEdgeRealizer(e).getSourcePoint().x, 0);
  }

  @Test
  public void fitToViewZoomsThroughTheZoomAnimation() {
    node(0, 0, 0, 0);
    LayoutTransition t = start();
    t.setFitToView(true);
    t.prepareTransition();
    t.interpolate(1);
    // Without layout bounds, fitting to view leaves the zoom at 1.
    assertEquals(1, view.getZoom(), 0);
    bounds = new Rectangle(0, 0, 800, 400);
    t = start();
    t.setFitToView(true);
    t.prepareTransition();
    assertEquals(1, view.getZoom(), 0);
    t.interpolate(0.5);
    // Bounds 800 wide in the 400-wide view call for zoom 0.5; halfway the zoom is 0.75, midway
    // from 1.
    assertEquals(0.75, view.getZoom(), 1e-9);
    assertEquals(200, view.getCenter().getX(), 1e-9);
    t.interpolate(1);
    assertEquals(0.5, view.getZoom(), 1e-9);
    t.release();
    assertTrue(view.getPreferredSize().width > 0);
  }
}
