/*
 * Checks the free rectangles EdgeSweep emits around nodes and edge paths, and the SweepRun and
 * SweepEdge helpers. sweep() runs one sweep over the 100×100 region with a Renderer built from 5,
 * 2 and the allSides flag. It records each emitted rectangle as truncated integers, in emit order.
 * node() places each node by its bounds' corner and size.
 */
package app.sweep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.core.attr.AttributeKeys;
import app.geom.Coord;
import app.graph.Edge;
import app.graph.FlagMap;
import app.graph.Vertex;
import app.layout.Model;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class EdgeSweepTest {
  private final Model model = new Model();
  private final Rectangle2D region = new Rectangle2D.Double(0, 0, 100, 100);

  private List<String> sweep(boolean vertical, boolean allSides) {
    List<String> out = new ArrayList<>();
    EdgeSweep sweep = new EdgeSweep(new Renderer(5, 2, allSides)) {
      protected void emit(double x, double y, double w, double h) {
        out.add("(" + (int) x + "," + (int) y + "," + (int) w + "," + (int) h + ")");
      }
    };
    // runSweep gets every node and edge of the model, in either sweep direction.
    EdgeSweep.runSweep(sweep, model, vertical, region, model.nodes(), model.edges());
    return out;
  }

  private Vertex node(double x, double y, double w, double h) {
    Vertex v = model.createNode();
    model.getBounds(v).setLocation(x, y);
    model.getBounds(v).setSize(w, h);
    return v;
  }

  @Test
  public void freeRectanglesAroundANode() {
    node(40, 40, 20, 20);
    // The 20×20 node at 40 blocks 35..65, grown by 5; free strips run from −1 to 101 across the
    // sweep but stay within 0..100 along it, and the horizontal sweep gives the same strips with
    // the axes swapped.
    assertEquals(Arrays.asList("(-1,35,36,30)", "(-1,0,102,35)", "(65,35,36,30)", "(-1,65,102,35)"), sweep(true, false));
    assertEquals(Arrays.asList("(35,-1,30,36)", "(0,-1,35,102)", "(35,65,30,36)", "(65,-1,35,102)"), sweep(false, false));
  }

  @Test
  public void flaggedNodeBlocksWithItsSides() {
    FlagMap flags = new FlagMap();
    flags.put(node(40, 40, 20, 20), true);
    model.setAttribute(AttributeKeys.NODE_FLAGS, flags);
    // A flagged node blocks a band grown by only 2 and leaves its inside, inset by 2, free as
    // (42,38,16,24); with allSides the inner box is inset on all four sides and the right strip
    // splits at 58.
    assertEquals(Arrays.asList("(-1,38,39,24)", "(42,38,16,24)", "(-1,0,102,38)", "(62,38,39,24)", "(-1,62,102,38)"),
        sweep(true, false));
    assertEquals(Arrays.asList("(-1,38,39,24)", "(42,42,16,16)", "(-1,0,102,38)", "(62,38,39,20)", "(62,58,39,4)",
        "(-1,62,102,38)"), sweep(true, true));
  }

  @Test
  public void edgeSegmentsParallelToTheSweepBlock() {
    Edge e = model.createEdge(node(500, 500, 10, 10), node(600, 500, 10, 10));
    model.getPath(e).getPoints().addAll(Arrays.asList(new Coord(50, 10), new Coord(50, 90), new Coord(90, 90)));
    // Only the vertical segment at x 50 from 10 to 90 blocks, widened by 2 to 48..52 and 8..92;
    // the horizontal segment and the nodes outside the region leave no gap.
    assertEquals(Arrays.asList("(-1,8,49,84)", "(-1,0,102,8)", "(52,8,49,84)", "(-1,92,102,8)"), sweep(true, false));
  }

  @Test
  public void nothingToSweepEmitsNothing() {
    // With no nodes or edges no rectangle is emitted.
    assertEquals(0, sweep(true, false).size());
  }

  @Test
  public void traceFollowsStraightRuns() {
    Vertex a = node(-5, -5, 10, 10);
    Vertex b = node(5, -5, 10, 10);
    Vertex c = node(20, -5, 10, 10);
    Vertex d = node(5, 0, 10, 10);
    Edge ab = model.createEdge(a, b);
    Edge bc = model.createEdge(b, c);
    Edge bd = model.createEdge(b, d);
    // Node centers are a (0,0), b (10,0), c (25,0) and d (10,5); horizontally from a the run
    // follows ab then bc for length 25, vertically from b it takes bd for 5, and a has no vertical
    // edge, so its run is empty with length −Infinity.
    SweepRun run = SweepRun.trace(model, a, true);
    assertEquals(Arrays.asList(ab, bc), run.getEvents());
    assertEquals(a, run.getFirst());
    assertEquals(c, run.getLast());
    assertEquals(25, run.getLength(), 0);
    SweepRun down = SweepRun.trace(model, b, false);
    assertEquals(Arrays.asList(bd), down.getEvents());
    assertEquals(5, down.getLength(), 0);
    SweepRun none = SweepRun.trace(model, a, false);
    assertNull(none.getFirst());
    assertEquals("[first=null last=null length=-Infinity]", none.toString());
  }

  @Test
  public void sweepEdgeExtentsFollowOrientation() {
    SweepEdge v = new SweepEdge(0, 10, 30, 50, true);
    // For (0,10,30,50) the vertical edge has low 0 and high 30, extent 30, breadth 40 from 10 to
    // 50 and center (15,30); the horizontal one swaps extent with breadth and the low/high pair
    // with the start/end pair.
    assertEquals(Arrays.asList(30.0, 40.0, 0.0, 30.0, 10.0, 50.0, 15.0, 30.0), Arrays.asList(v.getExtent(), v.getBreadth(),
        v.getLow(), v.getHigh(), v.getStartCoord(), v.getEndCoord(), v.getCenterX(), v.getCenterY()));
    SweepEdge h = new SweepEdge(0, 10, 30, 50, false);
    assertEquals(Arrays.asList(40.0, 30.0, 10.0, 50.0, 0.0, 30.0), Arrays.asList(h.getExtent(), h.getBreadth(),
        h.getLow(), h.getHigh(), h.getStartCoord(), h.getEndCoord()));
    SegmentRef prev = new SegmentRef() { };
    assertNull(h.getFirstNeighbor());
    h.setNeighbors(prev, null);
    assertEquals(prev, h.getFirstNeighbor());
    // Neighbours start unset, and finish marks the edge finished.
    h.finish();
    assertEquals(true, h.isFinished());
  }
}
