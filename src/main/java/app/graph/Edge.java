package app.graph;

/**
 * A directed edge of a {@link Graph}.
 */
public class Edge {
  private final Vertex source;
  private final Vertex target;

  Edge(Vertex source, Vertex target) {
    this.source = source;
    this.target = target;
  }

  public Vertex source() {
    return source;
  }

  public Vertex target() {
    return target;
  }

  /** The end that is not v. */
  public Vertex opposite(Vertex v) {
    // For a self-loop both ends are v; any vertex other than source gives source.
    return v == source ? target : source;
  }

  public String toString() {
    return source + "-" + target;
  }
}
