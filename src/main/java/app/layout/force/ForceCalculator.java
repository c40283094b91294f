package app.layout.force;

/**
 * Computes a force on a node into the given accumulator and returns the force.
 */
interface ForceCalculator {
  /**
   * Implementations may return the accumulator itself, so copy the result before reusing it.
   */
  Point3 applyForce(NodeState node, LayoutContext context, ForceAccumulator accumulator);
}
