package app.graph;

/**
 * A cell of a {@link VertexList}.
 */
public class Link {
  private final Object value;
  /**
   * Package-private so VertexList can link cells directly.
   */
  Link next;

  Link(Object value) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }

  /** The following cell, or null at the end. */
  public Link getNext() {
    return next;
  }
}
