package app.layout.force;

import app.graph.Link;
import app.graph.Vertex;
import app.layout.grouping.Adjacency;

/**
 * Sets the weight of every group that is not pinned to the mean weight of its members. Nothing
 * happens if no adjacency structure is in place.
 */
final class WeightUpdater implements GraphUpdater {
  private final ForceStrategies outer;

  WeightUpdater(ForceStrategies outer) {
    this.outer = outer;
  }

  public void updateNodeSizes(LayoutContext layoutContext, GraphInformation graphInformation) {
    Adjacency spatialIndex = outer.spatialIndex;
    if (spatialIndex == null) {
      return;
    }
    for (Link cell = outer.nodeList.firstCell(); cell != null; cell = cell.getNext()) {
      Vertex node = (Vertex) cell.getValue();
      // contains holds only for groups with members, so count below is at least 1 and the mean is
      // defined.
      if (spatialIndex.contains(node) && !graphInformation.getNodeState(node).isPinned()) {
        double sum = 0d;
        int count = 0;
        for (Link member = spatialIndex.componentOf(node).firstCell(); member != null; member = member.getNext()) {
          // Members are read as they stand, so a member group met earlier in the list already
          // holds its new mean.
          sum += graphInformation.getNodeState((Vertex) member.getValue()).getWeight();
          count++;
        }
        // Writes through the node's layout, as NodeState has no setter. Members of weight 2 and 4
        // give 3.
        graphInformation.getNodeLayout(node).setWeight(sum / count);
      }
    }
  }
}
