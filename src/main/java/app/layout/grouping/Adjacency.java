package app.layout.grouping;

import app.graph.FlagMap;
import app.graph.Graph;
import app.graph.SegmentIterator;
import app.graph.Vertex;
import app.graph.VertexList;
import app.layout.Model;

import java.util.HashMap;
import java.util.Map;

/**
 * The grouping of a model's vertices, read from the parent map attached under
 * {@link AttributeKeys#parentKey}.
 */
public class Adjacency {
  /**
   * Made once in a graph of its own and shared by every instance as the "no group" answer.
   */
  private static final Vertex END = new Graph().createNode();

  private final Map<Vertex, VertexList> members = new HashMap<>();
  private Map<Object, Object> parents;

  public Adjacency(Model model) {
    FlagMap map = model.getAttribute(AttributeKeys.parentKey);
    // Without a parent map every vertex counts as ungrouped.
    parents = map == null ? new HashMap<>() : map;
    for (SegmentIterator it = model.nodes(); it.ok(); it.next()) {
      Object parent = parents.get(it.node());
      if (parent != null) {
        // Only groups with at least one member get an entry, so contains is false for a group
        // without members.
        members.computeIfAbsent((Vertex) parent, k -> new VertexList()).add(it.node());
      }
    }
  }

  /** Whether the model has no groups. */
  public static boolean isSimple(Model model) {
    FlagMap map = model.getAttribute(AttributeKeys.parentKey);
    // An empty map counts as no groups as well.
    return map == null || map.isEmpty();
  }

  /** Whether the vertex is a group with members. */
  public boolean contains(Vertex v) {
    return members.containsKey(v);
  }

  /** The group that contains the vertex, or {@link #end()}. */
  public Vertex next(Vertex v) {
    Object parent = parents.get(v);
    // A vertex with no parent gives END, so callers can walk up until they meet end().
    return parent == null ? END : (Vertex) parent;
  }

  /** The vertex that stands for "no group". */
  public Vertex end() {
    return END;
  }

  /** The members of the group. */
  public VertexList componentOf(Vertex group) {
    VertexList list = members.get(group);
    // An unknown group gives a new empty list that is not stored.
    return list == null ? new VertexList() : list;
  }

  /** Drops the structure read from the model. */
  public void release() {
    members.clear();
    // After this every vertex is ungrouped; the model's own map is replaced here, not cleared.
    parents = new HashMap<>();
  }
}
