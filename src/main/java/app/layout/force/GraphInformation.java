package app.layout.force;

import app.graph.CurveCursor;
import app.graph.Edge;
import app.graph.SegmentIterator;
import app.graph.Vertex;
import app.layout.Model;
import app.layout.grouping.Adjacency;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The force graph of a model: a state per node, centred on its box, nested as the model's groups
 * are, and a state per edge. Nodes and edges added to the model later get theirs on the next
 * {@link #getVersion()}; removed ones lose theirs.
 */
class GraphInformation implements ForceGraph {
  private final Model graph;
  private final Map<Vertex, LayoutNode> nodes = new HashMap<>();
  private final Map<Edge, EdgeForceData> edges = new HashMap<>();
  private final List<Object> added = new ArrayList<>();
  private int version;
  double edgeStrength = 1d;
  double spacing = 100d;
  double coolingFactor = 0.95d;
  double maxStep = 10d;
  double minStep = 0.01d;
  double nodeIterator;
  double gravity = 1d;
  double temperature = 1d;
  int iteration;
  final Point3 center = new Point3(0d, 0d, 0d);

  GraphInformation(Model graph) {
    this.graph = graph;
    // Queues every existing node and edge so that update creates all their states.
    for (SegmentIterator it = graph.nodes(); it.ok(); it.next()) {
      added.add(it.node());
    }
    for (CurveCursor it = graph.edges(); it.ok(); it.next()) {
      added.add(it.edge());
    }
    update();
    // Registered after the first update, so the initial elements are not queued twice.
    graph.addGraphListener((g, element, created) -> {
      // Any change, addition or removal, moves the version on.
      version++;
      if (created) {
        added.add(element);
      } else {
        // A removed element loses its queued entry and its state; the remove on the map of the
        // other kind does nothing.
        added.remove(element);
        nodes.remove(element);
        edges.remove(element);
      }
    });
  }

  /** Gives the nodes and edges added since the last update their states. */
  private void update() {
    // With nothing pending, the groups are not rebuilt.
    if (added.isEmpty()) {
      return;
    }
    Adjacency groups = new Adjacency(graph);
    // Creates all node states first, so parents added in the same batch exist when nodes are
    // linked.
    for (Object element : added) {
      if (element instanceof Vertex) {
        getNodeLayout((Vertex) element);
      }
    }
    for (Object element : added) {
      if (element instanceof Vertex) {
        Vertex parent = groups.next((Vertex) element);
        // When next returns end(), the node keeps a null parent.
        if (parent != groups.end()) {
          nodes.get(element).parent = nodes.get(parent);
        }
      } else {
        // Edge states are made after all node states exist.
        edges.put((Edge) element, new EdgeForceData(this, (Edge) element));
      }
    }
    // Cleared only after every queued element has its state.
    added.clear();
  }

  /** The state of the node, created from its box when first asked for. */
  LayoutNode getNodeLayout(Vertex v) {
    // The radius is half the larger side: a 40x20 box gives 20.
    return nodes.computeIfAbsent(v, k -> new LayoutNode(k, graph.getCenter(k).x, graph.getCenter(k).y,
        Math.max(graph.getWidth(k), graph.getHeight(k)) / 2d));
  }

  /** The state of the node, or null if it has none. */
  public NodeState getNodeState(Vertex v) {
    return nodes.get(v);
  }

  public EdgeState getEdgeState(Edge e) {
    return edges.get(e);
  }

  /** Changes whenever the graph changes; first gives added nodes and edges their states. */
  int getVersion() {
    // Updates first, so a caller seeing a new version also finds states for new elements.
    update();
    return version;
  }

  public Model getGraph() {
    return graph;
  }

  public int getNodeCount() {
    return graph.nodeCount();
  }

  public double getEdgeStrength() {
    return edgeStrength;
  }

  public double getSpacing() {
    return spacing;
  }

  public double getCoolingFactor() {
    return coolingFactor;
  }

  public double getMaxStep() {
    return maxStep;
  }

  public double getMinStep() {
    return minStep;
  }

  public double getNodeIterator() {
    return nodeIterator;
  }

  public double getGravity() {
    return gravity;
  }

  public double getTemperature() {
    return temperature;
  }

  public Point3 getCenter() {
    return center;
  }

  public int getIteration() {
    return iteration;
  }
}
