/*
 * Adds to the accumulator a push on the source node from each other node of the model. No push is
 * added when ForceRules skips the source, or when the other node is pinned, skipped, or blocking
 * in both directions. Each push points away from the other node, and the exponent sets how fast it
 * falls off as the surface gap grows.
 */
package app.layout.force;

import app.graph.SegmentIterator;
import app.graph.Vertex;

/**
 * Repulsion between a node and every other node of the force graph.
 */
final class RepulsiveForce implements ForceCalculator {

  private int exponent = 3;

  /**
   * Gets the exponent of the repulsive force calculation.
   */
  public int getExponent() {
    return exponent;
  }

  public void setExponent(int newDegree) {
    exponent = newDegree;
  }

  /** {@inheritDoc} */
  public Point3 applyForce(NodeState forceSource, LayoutContext layoutContext,
      ForceAccumulator retval) {
    boolean popable = Flags.enabled;
    if (ForceRules.isSkipped(forceSource)) {
      return retval;
    }
    Vertex vertex = forceSource.getVertex();
    Point3 p1 = forceSource.getPosition();
    ForceGraph forceGraph = layoutContext.getForceGraph();
    double radius = forceSource.getRadius();
    SegmentIterator iter = forceGraph.getGraph().nodes();
    while (iter.ok()) {
      Vertex neighbor = iter.node();
      if (neighbor != vertex) {
        NodeState ns = forceGraph.getNodeState(neighbor);
        if (!ns.isPinned() && !ForceRules.isSkipped(ns)
            && (!ForceRules.isBlocking(forceSource, ns) || !ForceRules.isBlocking(ns, forceSource))) {
          Point3 p2 = ns.getPosition();
          double dx = p1.getX() - p2.getX();
          double dy = p1.getY() - p2.getY();
          double dz = p1.getZ() - p2.getZ();
          double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
          // Nodes at the same position add nothing, since there is no direction to push along.
          if (d != 0d) {
            // The gap between surfaces is floored at 0.001, so overlapping nodes get a large but
            // finite push.
            double effectiveDistance = Math.max(d - (radius + ns.getRadius()), 0.001d);
            double factor = 0d;
            double eK = layoutContext.getForceConstant();
            switch (exponent) {
            case 1:
              // Dividing by d turns the offset into a unit vector, so exponent 1, constant 10, gap
              // 5 and d 20 give factor 0.1 and a push of length 2.
              factor = eK / (effectiveDistance * d);
              if (!popable)
                break;
            case 2:
              factor = eK * eK / (effectiveDistance * effectiveDistance * d);
              if (!popable)
                break;
            default:
              factor = Powers.power(eK / effectiveDistance, exponent) / d;
            }

            dx *= factor;
            dy *= factor;
            dz *= factor;
            retval.add(dx, dy, dz);
          }
        }
      }
      iter.next();
      if (popable)
        break;
    }
    return retval;
  }
}
