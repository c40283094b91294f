package app.layout.region;

import app.layout.Model;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The regions set for the content of a model, in the order they were set.
 */
public final class Bounds {
  /**
   * Weak keys let a model be collected together with its regions once nothing else holds it.
   */
  private static final Map<Model, List<Rectangle2D>> REGIONS = new WeakHashMap<>();

  private Bounds() {
  }

  public static synchronized void set(Model model, double x, double y, double w, double h) {
    REGIONS.computeIfAbsent(model, k -> new ArrayList<>()).add(new Rectangle2D.Double(x, y, w, h));
  }

  public static synchronized List<Rectangle2D> of(Model model) {
    // Returns a copy, so callers cannot change the stored list; an unknown model gives an empty
    // list.
    return new ArrayList<>(REGIONS.getOrDefault(model, new ArrayList<>()));
  }
}
