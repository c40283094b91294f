package app.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * A queue of vertices made of linked cells.
 */
public class VertexList {
  private Link head;
  private Link tail;

  /** Appends the vertex at the tail. */
  public void add(Vertex v) {
    Link cell = new Link(v);
    // An empty list has both head and tail null; the first cell becomes both.
    if (tail == null) {
      head = cell;
    } else {
      tail.next = cell;
    }
    tail = cell;
  }

  public boolean isEmpty() {
    return head == null;
  }

  /** Removes and returns the head, or null when empty. */
  public Vertex poll() {
    if (head == null) {
      return null;
    }
    Vertex v = (Vertex) head.getValue();
    head = head.next;
    // Clearing tail too keeps add from linking onto a cell already removed.
    if (head == null) {
      tail = null;
    }
    return v;
  }

  /** The first cell, or null when empty. */
  public Link firstCell() {
    return head;
  }

  /** A cursor over the vertices as they are now. */
  public SegmentIterator cursor() {
    // Copies the vertices, so later adds or polls do not change the cursor.
    List<Vertex> vertices = new ArrayList<>();
    for (Link cell = head; cell != null; cell = cell.next) {
      vertices.add((Vertex) cell.getValue());
    }
    return new SegmentIterator(vertices);
  }
}
