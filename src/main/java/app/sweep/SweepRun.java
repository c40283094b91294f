package app.sweep;

import app.layout.Model;
import app.geom.Coord;
import app.graph.CurveCursor;
import app.graph.Edge;
import app.graph.EdgeList;
import app.graph.Vertex;
import app.table.EntryRegistry;

/**
 * A run of edges starting at a vertex, with its end vertices and the distance between them.
 */
class SweepRun {

  /**
   * Follows edges from startPoint until no exit remains. Each step moves to strictly larger x when
   * forward, or larger y otherwise, so no vertex repeats and the loop ends.
   */
  static SweepRun trace(Model model, Vertex startPoint, boolean forward) {
    // Track it until there's nothing left.
    EdgeList runList = new EdgeList();
    final Vertex origin = startPoint;
    Vertex cur = origin;
    Edge srun = findExit(model, cur, forward);
    while (true) {
      if (srun != null) {
        cur = srun.opposite(cur);
        runList.add(srun);
        // Continue from the vertex just reached.
        srun = findExit(model, cur, forward);
      } else {
        break;
      }
    }
    // With no edges the run has null ends and length negative infinity. Otherwise length is the
    // straight distance between the end centers.
    if (runList.isEmpty()) {
      return new SweepRun();
    } else {
      // Construct the segment.
      return new SweepRun(runList, origin, cur, 
        model.getCenter(origin).distanceTo(model.getCenter(cur)));
    }
  }

  /**
   * Finds the first edge at the given vertex that continues the run in the
   * requested direction, or null if there is none.
   */
  private static Edge findExit(Model model, Vertex vertex, boolean forward) {
    Edge exit = null;
    Coord start = model.getCenter(vertex);
    CurveCursor edges = vertex.edges();
    while (edges.ok()) {
      Coord end = model.getCenter(edges.edge().opposite(vertex));
      // && binds tighter than ||, so each direction's three tests stay together. The first
      // matching edge in cursor order wins.
      if (forward && GeomUtil.isEqual(start.getY(), end.getY()) && (start.getX() < end.getX()) ||
          (!forward && GeomUtil.isEqual(start.getX(), end.getX()) && (start.getY() < end.getY()))) {
          exit = edges.edge();
          break;
      }
      edges.next();
    }
    return exit;
  }

  private SweepRun() {
    super();
    events = new EdgeList();
    this.first = null;
    this.last = null;
    this.length = Double.NEGATIVE_INFINITY;
  }

  private SweepRun(EdgeList events, Vertex first, Vertex last, double length) {
    super();
    this.events = events;
    this.first = first;
    this.last = last;
    this.length = length;
  }

  EdgeList getEvents() {
    return events;
  }

  Vertex getFirst() {
    return first;
  }

  Vertex getLast() {
    return last;
  }

  double getLength() {
    return length;
  }

  public String toString() {
    return "[" +
      "first=" + first +
      " last=" + last +
      " length=" + length +
      ']';
  }

  // These fields are immutable.
  private final EdgeList events;
  private final Vertex first, last;
  private final double length;

  private static final long seed = EntryRegistry.combine(528566093810604286L, -7836643880867508621L, null).mix(80498515970016L);
}
