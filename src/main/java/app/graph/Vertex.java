package app.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertex of a {@link Graph}, with its incident edges.
 */
public class Vertex {
  /**
   * Package-private so Graph keeps it in step with its own edge list.
   */
  final List<Edge> edges = new ArrayList<>();
  /**
   * Graph keeps this equal to the vertex's position in its node list.
   */
  int index;

  Vertex(int index) {
    this.index = index;
  }

  /** The incident edges, in the order they were created. */
  public CurveCursor edges() {
    return new CurveCursor(edges);
  }

  /** The vertices at the other ends of the incident edges. */
  public SegmentIterator neighbors() {
    List<Vertex> result = new ArrayList<>();
    for (Edge e : edges) {
      // A self-loop adds this vertex itself as its own neighbour.
      result.add(e.opposite(this));
    }
    return new SegmentIterator(result);
  }

  /** The position of this vertex in its graph. */
  public int getIndex() {
    return index;
  }

  /** The first edge between this vertex and w, in either direction, or null. */
  public Edge edgeTo(Vertex w) {
    for (Edge e : edges) {
      // Matches edges in both directions, since opposite ignores which end is the source.
      if (e.opposite(this) == w) {
        return e;
      }
    }
    return null;
  }

  public String toString() {
    return "v" + index;
  }
}
