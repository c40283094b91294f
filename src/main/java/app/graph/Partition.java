package app.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * Disjoint classes of vertices, joined by {@link #union(Vertex, Vertex)}.
 */
public class Partition {
  private final Map<Vertex, Vertex> parent = new HashMap<>();

  public void union(Vertex a, Vertex b) {
    Vertex ra = find(a);
    Vertex rb = find(b);
    if (ra != rb) {
      // The root of a's class becomes a child of b's root; there is no balancing by rank or size.
      parent.put(ra, rb);
    }
  }

  /** The representative of the vertex's class. */
  public Vertex find(Vertex v) {
    Vertex p = parent.get(v);
    if (p == null) {
      return v;
    }
    Vertex root = find(p);
    // Path compression: later finds of v reach the root in one step.
    parent.put(v, root);
    return root;
  }
}
