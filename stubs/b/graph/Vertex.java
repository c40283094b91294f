// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.graph;

/** A vertex of a {@link Graph}. */
public class Vertex {
  Vertex() {
  }
}
