package app.layout;

import app.geom.Coord;
import app.graph.Edge;
import app.graph.FlagMap;
import app.graph.Graph;
import app.graph.Partition;
import app.graph.Vertex;

import java.util.HashMap;
import java.util.Map;

/**
 * A graph to lay out: a box per node, a path per edge, and maps attached under keys.
 */
public class Model extends Graph {
  private final Map<Vertex, NodeLayoutBox> boxes = new HashMap<>();
  private final Map<Edge, EdgePath> paths = new HashMap<>();
  private final Map<Object, FlagMap> attributes = new HashMap<>();
  private Partition partition;

  /** The box of the node; a new node has an empty box at (0,0). */
  public NodeLayoutBox getBounds(Vertex v) {
    // Creates and stores a box on first access, so even reading a node adds an entry.
    return boxes.computeIfAbsent(v, k -> new NodeLayoutBox());
  }

  public double getX(Vertex v) {
    return getBounds(v).getX();
  }

  public double getY(Vertex v) {
    return getBounds(v).getY();
  }

  public double getWidth(Vertex v) {
    return getBounds(v).getWidth();
  }

  public double getHeight(Vertex v) {
    return getBounds(v).getHeight();
  }

  public Coord getCenter(Vertex v) {
    NodeLayout box = getBounds(v);
    // Centre from the upper-left corner: a box at (10,20) sized 30x40 gives (25,40).
    return new Coord(box.getX() + box.getWidth() / 2, box.getY() + box.getHeight() / 2);
  }

  /** The path of the edge; a new edge has no points. */
  public EdgePath getPath(Edge e) {
    // Created lazily like node boxes; the new empty path is stored.
    return paths.computeIfAbsent(e, k -> new EdgePath());
  }

  /** The map attached under the key, or null. */
  public FlagMap getAttribute(Object key) {
    return attributes.get(key);
  }

  public void setAttribute(Object key, FlagMap map) {
    attributes.put(key, map);
  }

  public Partition newPartition() {
    // Returns a new partition without storing it; setPartition keeps it.
    return new Partition();
  }

  public Partition getPartition() {
    return partition;
  }

  public void setPartition(Partition partition) {
    this.partition = partition;
  }
}
