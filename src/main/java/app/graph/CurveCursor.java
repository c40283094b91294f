package app.graph;

import java.util.List;

/**
 * Walks a list of edges: {@link #ok()} while there is a current one, {@link #next()} to advance.
 */
public class CurveCursor {
  private final List<Edge> edges;
  private int index;

  /**
   * Keeps the list it is given, not a copy, so changes to that list show through.
   */
  CurveCursor(List<Edge> edges) {
    this.edges = edges;
  }

  public boolean ok() {
    return index < edges.size();
  }

  /**
   * Only valid while ok() is true; past the end the list throws.
   */
  public Edge edge() {
    return edges.get(index);
  }

  public void next() {
    index++;
  }

  public void toFirst() {
    index = 0;
  }

  public int size() {
    return edges.size();
  }
}
