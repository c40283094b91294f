package app.graph;

import java.util.List;

/**
 * Walks a list of vertices: {@link #ok()} while there is a current one, {@link #next()} to advance.
 */
public class SegmentIterator {
  private final List<Vertex> vertices;
  private int index;

  /**
   * Keeps the given list; for Graph.nodes() that is the live node list.
   */
  SegmentIterator(List<Vertex> vertices) {
    this.vertices = vertices;
  }

  public boolean ok() {
    return index < vertices.size();
  }

  /**
   * Only valid while ok() is true.
   */
  public Vertex node() {
    return vertices.get(index);
  }

  public void next() {
    index++;
  }

  public void toFirst() {
    index = 0;
  }

  public int size() {
    return vertices.size();
  }
}
