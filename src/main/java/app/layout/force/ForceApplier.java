package app.layout.force;

/**
 * The default node mover: moves a node that is not fixed by its velocity, at most the force
 * graph's maximum step, and returns the step taken.
 */
class ForceApplier implements ForceCalculator {
  /**
   * The outer object is not kept.
   */
  ForceApplier(ForceStrategies outer) {
  }

  public Point3 applyForce(NodeState node, LayoutContext context, ForceAccumulator step) {
    LayoutNode ln = (LayoutNode) node;
    // A fixed node never moves; the step is returned as it was passed in.
    if (ln.isFixed()) {
      return step;
    }
    step.set(ln.velocity.getX(), ln.velocity.getY(), ln.velocity.getZ());
    double length = step.length();
    double maxStep = context.getForceGraph().getMaxStep();
    if (length > maxStep) {
      // Scales to length maxStep and keeps the direction: velocity (30,40,0) with maxStep 10 gives
      // (6,8,0).
      step.set(step.getX() * maxStep / length, step.getY() * maxStep / length, step.getZ() * maxStep / length);
    }
    ln.position.x += step.getX();
    ln.position.y += step.getY();
    ln.position.z += step.getZ();
    return step;
  }
}
