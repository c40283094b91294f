package app.layout.force;

/** The force gathered on a node. */
final class ForceSum {
  private ForceSum() {
  }

  /** A copy of the force gathered on the node since its last reset. */
  static Point3 sumForces(LayoutNode node, LayoutContext context) {
    // A new point, so changing it leaves node.force untouched.
    return new Point3(node.force.getX(), node.force.getY(), node.force.getZ());
  }
}
