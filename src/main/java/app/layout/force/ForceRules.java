package app.layout.force;

/**
 * Which nodes take part in repulsion. Following DirectedForce, a fixed node does not act on its
 * ancestors and descendants, and a node that neither moves nor acts takes no part at all.
 */
final class ForceRules {
  private ForceRules() {
  }

  /** A node is skipped when it is both fixed and pinned. */
  static boolean isSkipped(NodeState node) {
    // Skipped only when both hold; a fixed node that is not pinned still acts.
    return node.isFixed() && node.isPinned();
  }

  /** A fixed node blocks its ancestors and descendants. */
  static boolean isBlocking(NodeState node, NodeState other) {
    // Only a fixed node blocks, and only along its own parent chain, in either direction.
    return node.isFixed() && (isAncestor(node, other) || isAncestor(other, node));
  }

  private static boolean isAncestor(NodeState ancestor, NodeState node) {
    // Starts at the parent, so a node is never its own ancestor.
    for (NodeState p = node.getParent(); p != null; p = p.getParent()) {
      if (p == ancestor) {
        return true;
      }
    }
    return false;
  }
}
