// Stand-in for the outside drawing framework's route: an order of a graph's vertices, registered
// for the graph when it is made.
package b.j.b;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class Route {
  private static final Map<Object, Route> ROUTES = new WeakHashMap<>();
  private final List<Object> vertices;

  /** A route through the vertices, in order, registered for the graph. */
  public Route(Object graph, List<?> vertices) {
    this.vertices = new ArrayList<>(vertices);
    synchronized (ROUTES) {
      ROUTES.put(graph, this);
    }
  }

  /** The route registered for the graph, or null. */
  public static Route forGraph(Object graph) {
    synchronized (ROUTES) {
      return ROUTES.get(graph);
    }
  }

  public List<Object> getVertices() {
    return new ArrayList<>(vertices);
  }
}
