/*
 * Checks the force-directed layout's parts against hand-computed numbers: single force
 * calculators, the iterative layout step in serial and parallel mode, group size and weight
 * updaters, the force applier and post-processor, and edge force data. Each test builds vertices
 * in the Model, wraps it in a GraphInformation that holds one LayoutNode state per vertex, edits
 * those states directly, and runs one calculator or step against a LayoutContext built on that
 * information. assertForce is used only where the nodes involved share one y, so the expected
 * force lies on the x axis.
 */
package app.layout.force;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.graph.Edge;
import app.graph.FlagMap;
import app.graph.Vertex;
import app.graph.VertexList;
import app.layout.LayoutConfig;
import app.layout.Model;
import app.layout.force.engine.field.FieldGrid;
import app.layout.grouping.Adjacency;
import app.layout.grouping.AttributeKeys;
import app.layout.region.Bounds;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ForceTest {
  /**
   * Tolerance for computed forces, whose expected values such as 8/27 have no exact double.
   */
  private static final double EPS = 1e-4;
  /**
   * JUnit builds a new test instance per test method, so each test starts from an empty model.
   */
  private final Model model = new Model();

  /**
   * Creates a vertex whose bounds have their corner at (x,y).
   */
  private Vertex at(double x, double y) {
    Vertex v = model.createNode();
    model.getBounds(v).setLocation(x, y);
    return v;
  }

  /**
   * Requires a force of exactly x along the x axis, within EPS, with zero y and z.
   */
  private static void assertForce(double x, Point3 f) {
    assertEquals(x, f.getX(), EPS);
    assertEquals(0, f.getY(), EPS);
    assertEquals(0, f.getZ(), EPS);
  }

  /**
   * Returns the LayoutNode that info keeps for v, so later edits in the test reach the same state
   * the calculators read.
   */
  private LayoutNode node(GraphInformation info, Vertex v, double radius) {
    LayoutNode n = info.getNodeLayout(v);
    n.radius = radius;
    return n;
  }

  @Test
  public void repulsionByExponent() {
    Vertex s = at(10, 0);
    Vertex o = at(0, 0);
    GraphInformation info = new GraphInformation(model);
    LayoutNode source = node(info, s, 3);
    node(info, o, 4);
    LayoutContext context = new LayoutContext(info);
    context.forceConstant = 2;
    RepulsiveForce force = new RepulsiveForce();
    // Source at 10 and other node at 0, radii 3 and 4, force constant 2: the expected values are
    // (2/3)^3, then (2/3)^1 and (2/3)^2 after the exponent changes, matching 2 over the gap 10 − 3
    // − 4 = 3 raised to the exponent, with 3 as the default.
    assertForce(8.0 / 27, force.applyForce(source, context, new ForceVector()));
    force.setExponent(1);
    assertForce(2.0 / 3, force.applyForce(source, context, new ForceVector()));
    force.setExponent(2);
    assertForce(4.0 / 9, force.applyForce(source, context, new ForceVector()));
    // Once the other node is pinned it adds nothing, so the force is zero.
    info.getNodeLayout(o).pinned = true;
    assertForce(0, force.applyForce(source, context, new ForceVector()));
  }

  @Test
  public void repulsionRulesFollowFixedGroups() {
    Vertex g = at(0, 0);
    Vertex a = at(10, 0);
    at(30, 0);
    GraphInformation info = new GraphInformation(model);
    LayoutNode group = node(info, g, 0);
    LayoutNode member = node(info, a, 0);
    member.parent = group;
    group.fixed = true;
    LayoutContext context = new LayoutContext(info);
    RepulsiveForce force = new RepulsiveForce();
    force.setExponent(1);
    // With exponent 1 and the default constant, 0.05 matches 1/10 away from the group 10 to the
    // left less 1/20 from the node 20 to the right; with the member fixed too only −1/20 is left,
    // and pinning it gives zero.
    assertForce(0.05, force.applyForce(member, context, new ForceVector()));
    member.fixed = true;
    assertForce(-0.05, force.applyForce(member, context, new ForceVector()));
    member.pinned = true;
    assertForce(0, force.applyForce(member, context, new ForceVector()));
  }

  @Test
  public void directedForceByParents() {
    Vertex v = at(0, 0);
    Vertex u = at(100, 0);
    model.createEdge(v, u);
    GraphInformation info = new GraphInformation(model);
    LayoutNode nv = node(info, v, 10);
    LayoutNode nu = node(info, u, 15);
    LayoutContext context = new LayoutContext(info);
    DirectedForce force = new DirectedForce();
    // 100/75 is the distance 100 over that distance less the radii 10 and 15; a depth limit of 3
    // cubes it.
    assertForce(100.0 / 75, force.applyForce(nv, context, new ForceVector()));
    force.setDepthLimit(3);
    assertForce(Math.pow(100.0 / 75, 3), force.applyForce(nv, context, new ForceVector()));
    Vertex p = at(500, 500);
    // Giving u a parent, strength 2 and mode 2 change the expected value to (100/150)^2.
    nu.parent = node(info, p, 1);
    force.setStrength(2);
    force.setMode(2);
    assertForce(100.0 * 100 / (150 * 150), force.applyForce(nv, context, new ForceVector()));
    // A fixed node whose parent is its own edge neighbour gets zero force.
    nv.fixed = true;
    nu.parent = null;
    nv.parent = nu;
    assertForce(0, force.applyForce(nv, context, new ForceVector()));
  }

  @Test
  public void springPullsTowardsParent() {
    Vertex c = at(0, 0);
    Vertex p = at(80, 0);
    GraphInformation info = new GraphInformation(model);
    LayoutNode child = node(info, c, 0);
    LayoutNode parent = node(info, p, 100);
    parent.size = 100;
    child.parent = parent;
    ForceCalculator spring = new ForceStrategies().getEdgeForce();
    LayoutContext context = new LayoutContext(info);
    // Child at 0, parent 80 away with radius and size 100, gives 0.6; raising the parent radius to
    // 400 doubles it to 1.2.
    assertForce(0.6, spring.applyForce(child, context, new ForceVector()));
    parent.radius = 400;
    assertForce(1.2, spring.applyForce(child, context, new ForceVector()));
    // With parent size 0 the expected value is the closed form built from distance 80, factor
    // 0.001 and radius 400.
    parent.size = 0;
    assertForce(80 * (80 / (0.001 * 80) * Math.sqrt(400 / (2 * 0.001))), spring.applyForce(child, context, new ForceVector()));
    // With a pinned parent the spring returns the passed vector as it was, so the 7 set beforehand
    // comes back.
    parent.pinned = true;
    ForceVector untouched = new ForceVector();
    untouched.set(7, 0, 0);
    assertForce(7, spring.applyForce(child, context, untouched));
  }

  @Test
  public void propagatedForceByDepth() {
    Vertex s = at(0, 0);
    Vertex a = at(40, 0);
    Vertex b = at(100, 0);
    model.createEdge(s, a);
    model.createEdge(a, b);
    GraphInformation info = new GraphInformation(model);
    LayoutNode source = node(info, s, 5);
    node(info, a, 5);
    node(info, b, 5);
    LayoutContext context = new LayoutContext(info);
    PropagatedForce force = new PropagatedForce();
    // Chain s–a–b with a at 40 and b at 100: the default depth reaches only a and gives 0.6, depth
    // 2 adds 0.45 through b for 1.05, and depth 0 reaches no neighbour.
    assertForce(0.6, force.applyForce(source, context, new ForceVector()));
    force.setMaxDepth(2);
    assertForce(1.05, force.applyForce(source, context, new ForceVector()));
    force.setMaxDepth(0);
    assertForce(0, force.applyForce(source, context, new ForceVector()));
  }

  @Test
  public void fieldForceFromCellAndOtherCells() {
    Vertex a = at(12, 7);
    at(20, 7);
    Vertex c = at(512, 7);
    GraphInformation info = new GraphInformation(model);
    info.getNodeLayout(c).weight = 2;
    LayoutNode node = info.getNodeLayout(a);
    // −1/8 − 2/500 matches the node 8 away in a's grid cell with weight 1 and node c 500 away with
    // its weight 2; the grid must list a first in its cell and give c's cell weight 2.
    Point3 f = new FieldForces().createCalculator().applyForce(node, new LayoutContext(info), new ForceVector());
    assertForce(-1.0 / 8 - 2.0 / 500, f);
    FieldGrid grid = FieldBuilder.build(info);
    assertSame(grid.cellAt(12, 7).getMembers().get(0), node);
    assertEquals(2, grid.cellAt(512, 7).getWeight(), 0);
  }

  /**
   * Records every bound passed to nextInt and returns 0, so the layout's random choices repeat and
   * the test can check which draws were made.
   */
  private static class CountingRandom extends LayoutContext.LayoutRandom {
    final List<Integer> bounds = new ArrayList<>();

    CountingRandom() {
      super(0);
    }

    public int nextInt(int bound) {
      bounds.add(bound);
      return 0;
    }
  }

  @Test
  public void iterativeStepMovesNodesByTheirForces() {
    Vertex a = at(0, 0);
    Vertex b = at(3, 4);
    Vertex c = at(100, 100);
    GraphInformation info = new GraphInformation(model);
    // The assertion below requires that c, given mass 1, keeps x 100 through the step.
    info.getNodeLayout(c).mass = 1;
    LayoutContext context = new LayoutContext(info);
    CountingRandom random = new CountingRandom();
    context.random = random;
    IterativeForceLayout layout = new IterativeForceLayout();
    // a and b start 5 apart, so repulsion must push a toward negative x and y and leave them more
    // than 5 apart.
    layout.forces.add(new RepulsiveForce());
    layout.layoutGraph(context);
    Point3 pa = info.getNodeLayout(a).getPosition();
    assertTrue(pa.getX() < 0 && pa.getY() < 0);
    assertTrue(pa.distanceTo(info.getNodeLayout(b).getPosition()) > 5);
    assertEquals(100, info.getNodeLayout(c).getX(), 0);
    // The step must ask for exactly two random ints, with bounds 1 and then 2.
    assertEquals(Arrays.asList(1, 2), random.bounds);
  }

  @Test
  public void parallelStepMovesEveryBatch() {
    List<Vertex> vertices = new ArrayList<>();
    for (int i = 0; i < 10; i++) {
      // i*7 % 10 and i*3 % 10 give ten distinct points: (0,0), (7,3), (4,6) and so on.
      vertices.add(at(i * 7 % 10, i * 3 % 10));
    }
    double[] serial = new double[10];
    // The serial run goes first and fills serial, which the parallel run is then compared with.
    for (boolean parallel : new boolean[] {false, true}) {
      GraphInformation info = new GraphInformation(model);
      LayoutContext context = new LayoutContext(info);
      context.options.parallel = parallel;
      IterativeForceLayout layout = new IterativeForceLayout(parallel);
      layout.forces.add(new RepulsiveForce());
      layout.layoutGraph(context);
      for (int i = 0; i < 10; i++) {
        double x = info.getNodeLayout(vertices.get(i)).getX();
        if (!parallel) {
          serial[i] = x;
        } else if (i < 4) {
          assertEquals(serial[i], x, 1e-9);
        }
        assertNotEquals(model.getCenter(vertices.get(i)).x, x, 1e-9);
      }
    }
  }

  private static void assertFinite(GraphInformation info, Vertex v) {
    assertTrue(Double.isFinite(info.getNodeLayout(v).getX()) && Double.isFinite(info.getNodeLayout(v).getY()));
  }

  private static IterativeForceLayout step(ForceCalculator... forces) {
    IterativeForceLayout layout = new IterativeForceLayout();
    layout.forces.addAll(Arrays.asList(forces));
    return layout;
  }

  @Test
  public void parallelStepWithEdgeForcesMatchesSerialStep() {
    // 300 nodes on a 20-column grid 30 apart, chained by edges and closed into a cycle by the edge
    // from the last node back to the first.
    Vertex[] v = new Vertex[300];
    for (int i = 0; i < v.length; i++) {
      v[i] = at(i % 20 * 30, i / 20 * 30);
      if (i > 0) {
        model.createEdge(v[i - 1], v[i]);
      }
    }
    model.createEdge(v[299], v[0]);
    GraphInformation serial = new GraphInformation(model);
    step(new DirectedForce(), new PropagatedForce()).layoutGraph(new LayoutContext(serial));
    // Twenty parallel runs, so a result that depends on thread timing in any run fails the test.
    for (int run = 0; run < 20; run++) {
      GraphInformation info = new GraphInformation(model);
      LayoutContext context = new LayoutContext(info);
      context.options.parallel = true;
      step(new DirectedForce(), new PropagatedForce()).layoutGraph(context);
      // The first batch of 101 nodes is moved by forces from the same positions in both modes.
      for (int i = 0; i < v.length; i++) {
        assertFinite(info, v[i]);
        if (i <= 100) {
          assertEquals(serial.getNodeLayout(v[i]).getX(), info.getNodeLayout(v[i]).getX(), 1e-9);
        }
      }
    }
  }

  @Test
  public void nodeAddedBetweenStepsTakesPartAndRemovedOneDoesNot() {
    at(0, 0);
    Vertex b = at(40, 0);
    GraphInformation info = new GraphInformation(model);
    LayoutContext context = new LayoutContext(info);
    IterativeForceLayout layout = step(new RepulsiveForce(), new DirectedForce());
    layout.layoutGraph(context);
    // c joins after the first step with size 10, so 35 is its center y before the step; the next
    // step must move it off that value.
    Vertex c = at(20, 30);
    model.getBounds(c).setSize(10, 10);
    model.createEdge(b, c);
    layout.layoutGraph(context);
    assertNotEquals(35, info.getNodeLayout(c).getY(), 1e-9);
    assertFinite(info, c);
    // After b is removed from the model, the step must drop b's state from info.
    model.removeNode(b);
    layout.layoutGraph(context);
    assertNull(info.getNodeState(b));
  }

  @Test
  public void stepWithGroupOnFreshGraphGivesFinitePositions() {
    Vertex g = at(0, 0);
    model.getBounds(g).setSize(100, 100);
    Vertex m = at(200, 0);
    FlagMap parents = new FlagMap();
    parents.put(m, g);
    model.setAttribute(AttributeKeys.parentKey, parents);
    GraphInformation info = new GraphInformation(model);
    // GraphInformation takes the group's size from its 100×100 bounds.
    assertEquals(100, info.getNodeLayout(g).getSize(), 0);
    // One edge-force step on a graph never stepped before must give the member finite coordinates
    // and pull it from 200 toward the group.
    step(new ForceStrategies().getEdgeForce()).layoutGraph(new LayoutContext(info));
    assertFinite(info, m);
    assertTrue(info.getNodeLayout(m).getX() < 200);
  }

  @Test
  public void forceLayoutSetsGroupBoundsAndPartition() {
    Vertex g = at(20, 10);
    model.getBounds(g).setSize(100, 60);
    Vertex a = at(30, 20);
    Vertex b = at(300, 20);
    Vertex h = at(400, 10);
    model.getBounds(h).setSize(100, 60);
    FlagMap parents = new FlagMap();
    parents.put(a, g);
    parents.put(b, h);
    // Only h gets margins; in the bounds below they show up as 10 at its left and right.
    model.setAttribute(AttributeKeys.marginKey, new FlagMap());
    model.getAttribute(AttributeKeys.marginKey).put(h, new app.geom.Margins(0, 10, 0, 10));
    model.setAttribute(AttributeKeys.parentKey, parents);
    FlagMap selected = new FlagMap();
    selected.put(g, true);
    selected.put(h, true);
    model.setAttribute(NodeKeys.selected, selected);
    List<String> ran = new ArrayList<>();
    // The wrapped LayoutConfig records that ForceLayout ran it exactly once.
    new ForceLayout(new LayoutConfig() {
      public boolean canLayout(Model m) {
        return true;
      }

      public void doLayout(Model m) {
        ran.add("delegate");
      }
    }).doLayout(model);
    assertEquals(Arrays.asList("delegate"), ran);
    List<Rectangle2D> bounds = Bounds.of(model);
    // g's bounds (20,10,100,60) come back shrunk by 5 on every side; h shrinks by 10 at left and
    // right only, giving (410,10,80,60).
    assertEquals(new Rectangle2D.Double(25, 15, 90, 50), bounds.get(0));
    assertEquals(new Rectangle2D.Double(410, 10, 80, 60), bounds.get(1));
    // The partition joins each group with its member and keeps the two groups apart.
    assertSame(model.getPartition().find(g), model.getPartition().find(a));
    assertNotSame(model.getPartition().find(g), model.getPartition().find(h));
  }

  @Test
  public void strategiesUpdateGroupSizeAndWeight() {
    Vertex g = at(0, 0);
    Vertex m1 = at(0, 0);
    Vertex m2 = at(180, 60);
    FlagMap parents = new FlagMap();
    parents.put(m1, g);
    parents.put(m2, g);
    model.setAttribute(AttributeKeys.parentKey, parents);
    GraphInformation info = new GraphInformation(model);
    node(info, g, 50);
    node(info, m1, 10).weight = 1;
    node(info, m2, 10).weight = 3;
    ForceStrategies strategies = new ForceStrategies();
    LayoutContext context = new LayoutContext(info);
    // Without spatialIndex and nodeList the size updater leaves g's size at 0.
    strategies.getSizeUpdater().updateNodeSizes(context, info);
    assertEquals(0, info.getNodeLayout(g).getSize(), 0);
    // With an adjacency index and g in the node list, g's size becomes 80 for members at (0,0) and
    // (180,60) with radius 10.
    strategies.spatialIndex = new Adjacency(model);
    strategies.nodeList = new VertexList();
    strategies.nodeList.add(g);
    info.getNodeLayout(m2).weight = 0;
    info.getNodeLayout(m1).weight = 0;
    strategies.getSizeUpdater().updateNodeSizes(context, info);
    assertEquals(80, info.getNodeLayout(g).getSize(), EPS);
    info.getNodeLayout(m2).weight = 3;
    info.getNodeLayout(m1).weight = 1;
    // The group weight 2 is the mean of member weights 1 and 3.
    strategies.getWeightUpdater().updateNodeSizes(context, info);
    assertEquals(2, info.getNodeLayout(g).getWeight(), EPS);
  }

  @Test
  public void applierMovesByCappedVelocityAndPostProcessorWritesBack() {
    Vertex v = at(0, 0);
    model.getBounds(v).setSize(10, 10);
    GraphInformation info = new GraphInformation(model);
    LayoutNode n = info.getNodeLayout(v);
    n.setVelocity(new Point3(30, 40, 0));
    ForceStrategies strategies = new ForceStrategies();
    // Velocity (30,40) has length 50; the step (6,8) is that vector scaled to length 10, and n's y
    // of 13 is the center 5 plus 8.
    Point3 step = strategies.getForceApplier().applyForce(n, new LayoutContext(info), new ForceVector());
    assertEquals(6, step.getX(), EPS);
    assertEquals(13, n.getY(), EPS);
    GraphUpdater post = strategies.createPostProcessor();
    // Each call builds a new post-processor.
    assertNotSame(post, strategies.createPostProcessor());
    post.updateNodeSizes(new LayoutContext(info), info);
    // Writing back subtracts half the 10-unit size from the layout center (11,13), putting the
    // model corner at (6,8).
    assertEquals(6, model.getX(v), EPS);
    assertEquals(8, model.getY(v), EPS);
  }

  @Test
  public void edgeDataWeightsFalloffsAndKeys() {
    Vertex s = at(0, 0);
    Vertex t = at(3, 4);
    Edge e = model.createEdge(s, t);
    GraphInformation info = new GraphInformation(model);
    node(info, s, 10);
    node(info, t, 15);
    EdgeForceData data = (EdgeForceData) info.getEdgeState(e);
    // The edge state is created once and returned again on later calls.
    assertSame(data, info.getEdgeState(e));
    // Radii 10 and 15 give 75 by default and 45 with rest length 20, so the minimum distance is
    // the radius sum 25 plus a rest length that defaults to 50.
    assertEquals(75, data.getMinimumDistance(), 0);
    data.setRestLength(20);
    assertEquals(45, data.getMinimumDistance(), 0);
    // The magnitude 5 is the distance from s at (0,0) to t at (3,4).
    assertEquals(5, data.getForceMagnitude(), EPS);

    info.getNodeLayout(s).weight = 2.5;
    NodeWeightSupplier weights = (NodeWeightSupplier) new LayoutBuilder().createWeightSupplier(info);
    assertEquals(2.5, weights.getWeight(s), 0);
    // A vertex from another model gets weight 0.
    assertEquals(0, weights.getWeight(new Model().createNode()), 0);

    // The sample values fit (2 − x)/2 floored at 0, 1 − x/0.75 floored at 0, and a square root
    // that maps negatives to 0.
    assertEquals(Arrays.asList(0.5, 0.0, 2.0), Arrays.asList(new LinearDecayForce().computeValue(1),
        new LinearDecayForce().computeValue(3), new LinearDecayForce().computeValue(-2)));
    assertEquals(0.5, new LinearNegativeForce().computeValue(0.375), EPS);
    assertEquals(0, new LinearNegativeForce().computeValue(0.75), 0);
    assertEquals(3, new SqrtDistanceForce().computeValue(9), 0);
    assertEquals(0, new SqrtDistanceForce().computeValue(-1), 0);

    // Calculators are found only once the model has an attribute under this exact key string.
    assertNull(new ForceCalculatorKey().getForceCalculators(model));
    FlagMap calculators = new FlagMap();
    model.setAttribute("DP_KEY_NODE_SPECIFIC_FORCE_CALCULATORS", calculators);
    assertSame(calculators, new ForceCalculatorKey().getForceCalculators(model));
  }
}
