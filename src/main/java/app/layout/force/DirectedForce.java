package app.layout.force;

import app.graph.CurveCursor;
import app.graph.Edge;
import app.graph.Vertex;

/**
 * Attracts a node towards the other ends of its edges. No force acts between a node and its
 * ancestors when one of the two is fixed.
 */
final class DirectedForce implements ForceCalculator {

  // =========================================================================================================
  // INSTANCE VARIABLES
  // =========================================================================================================

  private int depthLimit = 1;
  private int mode = 1;
  private double strength = 1d;

  // =========================================================================================================
  // PUBLIC BEHAVIOR
  // =========================================================================================================

  /**
   * Gets the depth limit.
   */
  public int getDepthLimit() {
    return this.depthLimit;
  }

  /**
   * Sets the depth limit.
   */
  public void setDepthLimit(int newLimit) {
    this.depthLimit = newLimit;
  }

  /**
   * Gets the force-accumulation mode.
   */
  public int getMode() {
    return this.mode;
  }

  /**
   * Sets the force-accumulation mode.
   */
  public void setMode(int newMode) {
    this.mode = newMode;
  }

  /**
   * Gets the relative force strength.
   */
  public double getStrength() {
    return this.strength;
  }

  /**
   * Sets the relative force strength.
   */
  public void setStrength(double newStrength) {
    this.strength = newStrength;
  }

  /** {@inheritDoc} */
  public Point3 applyForce(NodeState nodeState,
      LayoutContext layoutContext, ForceAccumulator accumulator) {
    boolean popable = Flags.enabled;

    /* A good handle of the current node. */
    Vertex vertex = nodeState.getVertex();
    /* The center of the current node. */
    Point3 p0 = nodeState.getPosition();
    /* The current node's parent. */
    NodeState parent = nodeState.getParent();
    // The result holds only this node's edges. Earlier contents are cleared.
    accumulator.reset();
    CurveCursor iter = vertex.edges();
    while (iter.ok()) {
      Edge edge = iter.edge();

      // Extract the candidate node.
      Vertex node = edge.opposite(vertex);
      // Self loops add no force.
      if (node != vertex) {
        /* The cached edge state. */
        ForceGraph forceGraph = layoutContext.getForceGraph();
        NodeState ns = forceGraph.getNodeState(node);
        EdgeState edgeForceInformation = forceGraph.getEdgeState(edge);
        // Starts from the minimum distance, which is both radii plus the rest length.
        double kn = edgeForceInformation.getMinimumDistance();
        // Nodes with the same parent, including both having none, select the formula by
        // depthLimit. Nodes with different parents use mode instead.
        int mode = depthLimit;
        NodeState p = parent;
        NodeState q = ns.getParent();
        edgeForce:
        while (true) {
          if (p != q) {
            // The nodes have different parents.
            kn *= strength;
            mode = this.mode;
            // When either node is fixed, the edge adds nothing if one node is an ancestor of the
            // other.
            if (nodeState.isFixed() || ns.isFixed()) {
              // Skip the edge if one node is an ancestor of the other.
              NodeState ancestor = ns.getParent();
              while (ancestor != null) {
                p = ancestor;
                q = nodeState;
                if (popable) {
                  continue edgeForce;
                }
                if (p == q) {
                  break edgeForce;
                }
                ancestor = ancestor.getParent();
                if (popable) {
                  break;
                }
              }
              ancestor = parent;
              do {
                if (ancestor == null) {
                  break;
                }
                p = ancestor;
                q = ns;
                if (popable) {
                  continue edgeForce;
                }
                if (p == q) {
                  break edgeForce;
                }
                ancestor = ancestor.getParent();
              } while (!popable);
            }
          }
          Point3 p1 = ns.getPosition();
          double dx = p1.getX() - p0.getX();
          double dy = p1.getY() - p0.getY();
          double dz = p1.getZ() - p0.getZ();
          double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
          // Nearly coincident nodes add no force from this edge.
          if (d < 0.001d) {
            break;
          }
          // A zero kn, for example from a strength of 0, is replaced by 0.001 to avoid dividing by
          // zero.
          kn = kn != 0d ? kn : 0.001d;
          double factor = 0d;
          switch (mode) {
          case 1:
            // The delta is multiplied by 1 / kn, so the magnitude is d / kn. Example: d 100 and kn
            // 50 give 2.
            factor = 1d / kn;
            if (!popable)
              break;
          case 2:
            // The magnitude is d² / kn². Example: d 100 and kn 50 give 4.
            factor = d / (kn * kn);
            if (!popable)
              break;
          default:
            factor = Powers.power(d / kn, this.depthLimit) / d;
          }
          dx *= factor;
          dy *= factor;
          dz *= factor;
          accumulator.add(dx, dy, dz);
          // Leaves the labelled loop after this edge's contribution.
          break;
        }
      }
      iter.next();
      if (popable)
        break;
    }

    return accumulator;
  }
}
