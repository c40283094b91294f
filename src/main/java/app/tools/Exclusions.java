package app.tools;

import app.graph.FlagMap;
import app.graph.Vertex;
import app.layout.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects vertices and, on {@link #apply()}, marks them in the model's map under {@link #KEY}.
 */
public class Exclusions {
  public static final Object KEY = "tools.excluded";

  private final Model model;
  private final List<Vertex> vertices = new ArrayList<>();

  public Exclusions(Model model) {
    this.model = model;
  }

  public void add(Vertex v) {
    vertices.add(v);
  }

  public void apply() {
    // An existing map is reused, so marks from earlier apply calls stay.
    FlagMap map = model.getAttribute(KEY);
    if (map == null) {
      map = new FlagMap();
      model.setAttribute(KEY, map);
    }
    // The list is never cleared, so a later apply marks these vertices again.
    for (Vertex v : vertices) {
      map.put(v, Boolean.TRUE);
    }
  }
}
