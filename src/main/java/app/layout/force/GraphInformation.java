package app.layout.force;

import app.graph.Edge;
import app.graph.SegmentIterator;
import app.graph.Vertex;
import app.layout.Model;
import app.layout.grouping.Adjacency;

import java.util.HashMap;
import java.util.Map;

/**
 * The force graph of a model: a state per node, centred on its box, nested as the model's groups
 * are, and a state per edge, created when first asked for.
 */
class GraphInformation implements ForceGraph {
  private final Model graph;
  private final Map<Vertex, LayoutNode> nodes = new HashMap<>();
  private final Map<Edge, EdgeForceData> edges = new HashMap<>();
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
    for (SegmentIterator it = graph.nodes(); it.ok(); it.next()) {
      getNodeLayout(it.node());
    }
    Adjacency groups = new Adjacency(graph);
    for (LayoutNode node : nodes.values()) {
      Vertex parent = groups.next(node.getVertex());
      if (parent != groups.end()) {
        node.parent = nodes.get(parent);
      }
    }
    graph.addGraphListener((g, element, created) -> version++);
  }

  /** The state of the node, created from its box when first asked for. */
  LayoutNode getNodeLayout(Vertex v) {
    return nodes.computeIfAbsent(v, k -> new LayoutNode(k, graph.getCenter(k).x, graph.getCenter(k).y,
        Math.max(graph.getWidth(k), graph.getHeight(k)) / 2d));
  }

  /** The state of the node, or null if it has none. */
  public NodeState getNodeState(Vertex v) {
    return nodes.get(v);
  }

  public EdgeState getEdgeState(Edge e) {
    return edges.computeIfAbsent(e, k -> new EdgeForceData(this, k));
  }

  /** Changes whenever the graph changes. */
  int getVersion() {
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
