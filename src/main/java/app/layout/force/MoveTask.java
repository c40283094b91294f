package app.layout.force;

/**
 * Applies the forces of one node; the node is moved later, by the layout.
 */
class MoveTask implements Runnable {
  /**
   * Layout, node and context are fixed at construction, so one task serves one node only.
   */
  private final IterativeForceLayout layout;
  private final LayoutNode node;
  private final LayoutContext context;

  MoveTask(IterativeForceLayout layout, LayoutNode node, LayoutContext context) {
    this.layout = layout;
    this.node = node;
    this.context = context;
  }

  public void run() {
    layout.applyForces(node, context);
  }

  LayoutNode getNode() {
    return node;
  }
}
