// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.graph;

/** A directed edge of a {@link Graph}. */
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
}
