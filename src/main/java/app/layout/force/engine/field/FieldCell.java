package app.layout.force.engine.field;

import app.layout.force.NodeState;
import app.layout.force.Point3;

import java.util.ArrayList;
import java.util.List;

/**
 * A cell of a {@link FieldGrid}: its nodes and their total weight.
 */
public class FieldCell {
  private final List<NodeState> members = new ArrayList<>();
  private double weight;

  void add(NodeState node, double nodeWeight) {
    members.add(node);
    // The weight is passed in, not read from the node, so it may differ from the node's getWeight.
    weight += nodeWeight;
  }

  public List<NodeState> getMembers() {
    return members;
  }

  public double getWeight() {
    return weight;
  }

  /** The mean position of the cell's nodes. */
  public Point3 getCenter() {
    double x = 0d;
    double y = 0d;
    double z = 0d;
    for (NodeState n : members) {
      x += n.getPosition().getX();
      y += n.getPosition().getY();
      z += n.getPosition().getZ();
    }
    // An empty cell gives (0, 0, 0) instead of dividing by zero.
    int count = Math.max(1, members.size());
    // Nodes at (0, 0, 0) and (4, 2, 0) give (2, 1, 0).
    return new Point3(x / count, y / count, z / count);
  }
}
