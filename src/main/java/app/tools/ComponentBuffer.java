package app.tools;

import app.graph.FlagMap;
import app.graph.Partition;
import app.graph.SegmentIterator;
import app.graph.Vertex;
import app.layout.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects vertices and, on {@link #flush()}, attaches to each of them the vertices of its
 * partition class, in the model's map under {@link #KEY}.
 */
public class ComponentBuffer {
  public static final Object KEY = "tools.component";

  private final Model model;
  private final Partition partition;
  private final List<Vertex> added = new ArrayList<>();

  public ComponentBuffer(Model model, Partition partition) {
    this.model = model;
    this.partition = partition;
  }

  public void add(Object vertex) {
    // The cast happens here, so a non-vertex argument fails at add rather than at flush.
    added.add((Vertex) vertex);
  }

  public void flush() {
    FlagMap map = new FlagMap();
    for (Vertex v : added) {
      List<Vertex> component = new ArrayList<>();
      // Every model vertex is checked for each added vertex, so one flush costs added times
      // vertices pairs of find calls.
      for (SegmentIterator it = model.nodes(); it.ok(); it.next()) {
        if (partition.find(it.node()) == partition.find(v)) {
          component.add(it.node());
        }
      }
      // A vertex added twice is scanned twice, and the later entry replaces the earlier one.
      map.put(v, component);
    }
    // A fresh map is set on each flush, not merged with the earlier one.
    model.setAttribute(KEY, map);
    added.clear();
  }
}
