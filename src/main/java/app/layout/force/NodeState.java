package app.layout.force;

import app.graph.Vertex;

/**
 * The force-layout state of a node.
 */
public interface NodeState {
  Vertex getVertex();

  /** The centre of the node. */
  Point3 getPosition();

  /** The state of the group that contains the node, or null. */
  NodeState getParent();

  /** Whether the node does not move. */
  boolean isFixed();

  /** Whether the node exerts no repulsion and its members do not pull it. */
  boolean isPinned();

  double getRadius();

  double getSize();

  /**
   * The x of the centre; getPosition gives the same point with its z as well.
   */
  double getX();

  double getY();

  /**
   * For a group that is not pinned, WeightUpdater sets this to its members' mean.
   */
  double getWeight();

  /** The length of the node's velocity. */
  double getEnergy();
}
