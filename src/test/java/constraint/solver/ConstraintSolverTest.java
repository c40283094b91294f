/*
 * Checks a solver that orders items and places them inside their allowed intervals. optimize
 * reorders items that overflow, relax spreads them, and arrange pushes them by their direction. An
 * optional BoundaryLimit restricts positions to regions. Items a, b and c are fields of the test
 * instance, and tests change their direction, spacing and group, so every test gets fresh items.
 */
package constraint.solver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import org.junit.Test;

public class ConstraintSolverTest {
  private static final double EPS = 1e-9;
  private final Item a = item(0, 10);
  private final Item b = item(0, 10);
  private final Item c = item(5, 20);

  /**
   * The first interval is the allowed range; all items made here share the second interval (0, 1).
   */
  private static Item item(double lower, double upper) {
    return new Item(new Interval(lower, upper), new Interval(0, 1));
  }

  /**
   * A null boundary places no region limit on positions.
   */
  private static LayoutContext context(BoundaryLimit boundary) {
    return new LayoutContext(new SolverFlags(boundary), 0);
  }

  private void assertPositions(LayoutGraph graph, double... expected) {
    for (int i = 0; i < expected.length; i++) {
      // graph.get reads items in their current order, which follows any reordering by optimize.
      assertEquals(expected[i], graph.position(graph.get(i)), EPS);
    }
  }

  @Test
  public void optimizeSwapsItemsThatOverflow() {
    Item p = item(5, 10);
    Item q = item(0, 3);
    // p, allowed 5 to 10, comes before q, allowed 0 to 3, so the order overflows; optimize is
    // expected to swap them and place them at 0 and 5.
    LayoutGraph graph = new LayoutGraph(Arrays.asList(p, q), false);
    ConstraintSolver solver = new ConstraintSolver(graph, context(null));
    Solution best = solver.optimize();
    assertEquals(Arrays.asList(q, p), graph.getItems());
    assertEquals(0, best.values[0].value(), EPS);
    assertEquals(5, best.values[1].value(), EPS);
    solver.relax();
    assertPositions(graph, 2.5, 7.5);
  }

  @Test
  public void optimizeKeepsAValidOrder() {
    LayoutGraph graph = new LayoutGraph(Arrays.asList(a, b, c), false);
    Solution best = new ConstraintSolver(graph, context(null)).optimize();
    assertEquals(Arrays.asList(a, b, c), graph.getItems());
    assertEquals(2.5, best.values[1].value(), EPS);
    assertEquals(1, best.summary);
  }

  @Test
  public void abortCheckStopsOptimize() {
    Item p = item(5, 10);
    Item q = item(0, 3);
    LayoutGraph graph = new LayoutGraph(Arrays.asList(p, q), false);
    ConstraintSolver solver = new ConstraintSolver(graph, context(null));
    // Setting the interrupt flag makes optimize stop before any swap, so p stays first.
    Thread.currentThread().interrupt();
    try {
      solver.optimize();
    } finally {
      // Clears the flag so the interrupt cannot leak into later tests on the same thread.
      Thread.interrupted();
    }
    assertSame(p, graph.get(0));
  }

  @Test
  public void relaxSpreadsItemsOverTheirRoom() {
    LayoutGraph graph = new LayoutGraph(Arrays.asList(a, b, c), false);
    new ConstraintSolver(graph, context(null)).relax();
    assertPositions(graph, 10.0 / 3, 10, 50.0 / 3);
  }

  @Test
  public void arrangePushesItemsByDirection() {
    LayoutGraph graph = new LayoutGraph(Arrays.asList(a, b, c), false);
    LayoutContext context = context(null);
    new ConstraintSolver(graph, context).relax();
    ConstraintSolver.arrange(graph, context);
    // Without any direction set, arrange leaves the relaxed positions unchanged.
    assertPositions(graph, 10.0 / 3, 10, 50.0 / 3);
    a.direction = -1;
    c.direction = 1;
    ConstraintSolver.arrange(graph, context);
    // a moves down to its lower bound 0 and c up to its upper bound 20, while b stays at 10.
    assertPositions(graph, 0, 10, 20);
  }

  @Test
  public void arrangeStopsAtTouchingAndNearItemsByTheirGroupSpace() {
    LayoutGraph graph = new LayoutGraph(Arrays.asList(a, b), false);
    LayoutContext context = context(null);
    ItemGroup group = new ItemGroup();
    b.group = group;
    // With group space 3 and b at 6, a pushing upward stops at 6 - 3 = 3.
    context.getModel().groupBounds.put(group, new Interval(3, 3));
    graph.setPosition(b, 6);
    a.direction = 1;
    ConstraintSolver.arrange(graph, context);
    assertPositions(graph, 3, 6);
    Item near = new Item(new Interval(0, 10), new Interval(2, 3));
    near.group = group;
    graph = new LayoutGraph(Arrays.asList(a, near), false);
    graph.setPosition(near, 6);
    ConstraintSolver.arrange(graph, context);
    // The item with second interval (2, 3) is still kept 3 away, by the group space.
    assertPositions(graph, 3, 6);
  }

  /** Allows the values of [0, 1] and [5, 20]. */
  private static final BoundaryLimit REGIONS = new BoundaryLimit() {
    private final Interval[] regions = {new Interval(0, 1), new Interval(5, 20)};

    // Picks the value nearest to the input among the clamps into each region the range overlaps;
    // if none overlaps, the input comes back unchanged.
    public double limit(double value, Interval range, boolean cyclic) {
      double best = value;
      double distance = Double.MAX_VALUE;
      for (int i = 0; i < regions.length; i++) {
        if (fits(range, i)) {
          double v = clampTo(value, range, cyclic, i);
          if (Math.abs(v - value) < distance) {
            distance = Math.abs(v - value);
            best = v;
          }
        }
      }
      return best;
    }

    // Accepts a range if any region overlaps it; the kind passed to findIndex is not used.
    public boolean accepts(Interval range, boolean cyclic) {
      return findIndex(range, cyclic, 2) >= 0;
    }

    public int findIndex(Interval range, boolean cyclic, int kind) {
      for (int i = 0; i < regions.length; i++) {
        if (fits(range, i)) {
          return i;
        }
      }
      return -1;
    }

    // True when the range is non-empty and intersects region i.
    private boolean fits(Interval range, int i) {
      return range.lower() <= range.upper() && Math.max(range.lower(), regions[i].lower()) <= Math.min(range.upper(), regions[i].upper());
    }

    // Clamps into the intersection of the range and region, for example value 3 with range (0,
    // 2.4) and region (0, 1) gives 1.
    public double clampTo(double value, Interval range, boolean cyclic, int region) {
      return new Interval(Math.max(range.lower(), regions[region].lower()), Math.min(range.upper(), regions[region].upper())).clamp(value);
    }
  };

  @Test
  public void boundaryChangesRelaxThroughBoundedStrategy() {
    Item tight = item(0, 2.4);
    for (Item item : Arrays.asList(a, b, tight)) {
      item.spacing = 3;
    }
    LayoutGraph free = new LayoutGraph(Arrays.asList(a, b, tight), false);
    new ConstraintSolver(free, context(null)).relax();
    LayoutGraph bounded = new LayoutGraph(Arrays.asList(a, b, tight), false);
    new ConstraintSolver(bounded, context(REGIONS)).relax();
    assertPositions(free, 0.4, 1.2, 2);
    // The tight range (0, 2.4) meets only the region (0, 1), so its upper position drops from 2 to
    // 1.
    assertPositions(bounded, 0.2, 0.6, 1);
  }

  @Test
  public void boundaryLimitsArrange() {
    Item item = item(0, 4.5);
    LayoutGraph graph = new LayoutGraph(Arrays.asList(item), false);
    item.direction = 1;
    graph.setPosition(item, 0.5);
    // Range (0, 4.5) meets only the region (0, 1), so pushing up from 0.5 stops at 1.
    ConstraintSolver.arrange(graph, context(REGIONS));
    assertPositions(graph, 1);
    graph.setPosition(item, 2);
    ConstraintSolver.arrange(graph, context(REGIONS));
    // Starting at 2, outside every region, the item is expected to stay at 2.
    assertPositions(graph, 2);
  }

  @Test
  public void subsetIndexIsTheOrderAfterAMove() {
    for (int[] move : new int[][] {{1, 3}, {3, 1}}) {
      // SubsetIndex is expected to match removing an element and inserting it elsewhere; moving 1
      // to 3 gives the order 0, 2, 3, 1, 4, so local 1 maps to global 2.
      IndexMap map = new SubsetIndex(null, move[0], move[1]);
      java.util.List<Integer> order = new java.util.ArrayList<>(Arrays.asList(0, 1, 2, 3, 4));
      order.add(move[1], order.remove(move[0]));
      for (int local = 0; local < 5; local++) {
        assertEquals((int) order.get(local), map.globalIndex(local));
        assertEquals(local, map.localIndex(order.get(local)));
      }
    }
  }
}
