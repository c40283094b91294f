package app.layout.force;

import app.graph.Vertex;
import app.layout.force.engine.field.WeightFunction;

/**
 * Supplies node weights from the graph information.
 */
class NodeWeightSupplier implements WeightFunction {
  private final GraphInformation graphInformation;
  private final LayoutBuilder outer;

  NodeWeightSupplier(LayoutBuilder outer, GraphInformation graphInformation) {
    this.outer = outer;
    this.graphInformation = graphInformation;
  }

  /**
   * Returns the weight for a given node, taken from its {@link NodeState}.
   * 
   * @param vertex the node
   * @return the weight, or 0 if the node has no state
   */
  public double getWeight(Vertex vertex) {
    NodeState nodeState = graphInformation.getNodeState(vertex);
    // A node without state weighs 0 instead of causing a failure.
    if (nodeState == null) {
      return 0.0;
    } else {
      return nodeState.getWeight();
    }
  }
}
