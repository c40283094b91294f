package app.layout.force;

import app.graph.SegmentIterator;
import app.graph.Vertex;
import app.graph.VertexList;

/**
 * This force results from repulsion that is propagated through the model along edges.
 * 
 * <P>
 * Two parameters control the magnitude of the force. First, the decay factor describes the
 * proportion of force that survives the propagation to the next node. Second, the depth limit
 * defines the maximum shortest-path distance from the source. By default, the force is applied only
 * to direct neighbors.
 */
class PropagatedForce implements ForceCalculator {
  /**
   * The force at hop h is scaled by decay^(h - 1). With 0.5, hop 1 is unscaled and hop 2 is
   * halved.
   */
  private double decay = 0.5d;
  private int mode = 1;
  private int maxDepth = 1;

  /**
   * Gets the maximum number of hops spanned by the force.
   */
  public int getMaxDepth() {
    return maxDepth;
  }

  public void setMaxDepth(int newDepth) {
    this.maxDepth = newDepth;
  }

  /**
   * Gets the pattern of propagation.
   */
  public int getMode() {
    return mode;
  }

  public void setMode(int newMode) {
    this.mode = newMode;
  }

  /**
   * Gets the decay factor.
   */
  public double getDecay() {
    return decay;
  }

  public void setDecay(double newDecay) {
    this.decay = newDecay;
  }

  public PropagatedForce() {
  }

  /** {@inheritDoc} */
  public Point3 applyForce(NodeState forceSource, LayoutContext layoutContext,
      ForceAccumulator retval) {
    boolean popable = Flags.enabled;
    ForceGraph forceGraph = layoutContext.getForceGraph();
    // All three arrays are indexed by Vertex.getIndex(), which must stay below getNodeCount().
    boolean[] visited = new boolean[forceGraph.getNodeCount()];
    int[] hopCount = new int[forceGraph.getNodeCount()];
    double[] distance = new double[forceGraph.getNodeCount()];
    Point3 p0 = forceSource.getPosition();
    Vertex start = forceSource.getVertex();
    VertexList pending = new VertexList();

    // Initialize the traversal.
    retval.reset();
    // The start node is marked visited so it is never queued. At hop 0 it adds no force.
    visited[start.getIndex()] = true;
    hopCount[start.getIndex()] = 0;
    Vertex vertex = start;

    // Breadth-first traversal.
    ForceVector forceVector = new ForceVector();
    while (vertex != null) {
      int hop = hopCount[vertex.getIndex()];

      // Calculate the current force.
      if (hop != 0) {
        Point3 p1 = forceGraph.getNodeState(vertex).getPosition();
        p1.subtract(p0, forceVector);
        double ivDistance = p0.distanceTo(p1);
        double effectiveDistance = Math.max(
            ivDistance - (forceSource.getRadius() + forceGraph.getNodeState(vertex).getRadius()),
            0.001d);
        double distanceTraversed = distance[vertex.getIndex()];

        // Apply the distance-specific force.
        if (ivDistance > 0.001d) {
          // The vector is normalised unless the nodes lie within 0.001 of each other.
          forceVector.scale(1d / ivDistance);
        }
        double factor = 0d;
        switch (mode) {
        case 1:
          // distanceTraversed is a sum of rest lengths, each floored at 0.001, so it is never zero
          // from hop 1 on.
          factor = effectiveDistance / distanceTraversed;
          if (!popable)
            break;
        case 2:
          factor = effectiveDistance * effectiveDistance / (distanceTraversed * distanceTraversed);
          if (!popable)
            break;
        default:
          factor = Powers.power(effectiveDistance / distanceTraversed, mode);
        }
        // Example: mode 1, effectiveDistance 30, traversed 60 and hop 2 give 0.5 * 0.5 = 0.25.
        forceVector.scale(factor * Powers.power(decay, hop - 1));
        retval.add(forceVector);
      }

      // Iterate the neighborhood.
      boolean stop;
      neighborhood: {
        // Neighbours are expanded only below maxDepth. The default of 1 reaches direct neighbours
        // only.
        if (hop < maxDepth) {
          SegmentIterator edgeIterator = vertex.neighbors();
          do {
            if (!edgeIterator.ok()) {
              break;
            }
            Vertex adjacent = edgeIterator.node();
            stop = visited[adjacent.getIndex()];
            if (popable) {
              break neighborhood;
            }
            // The first visit fixes the hop count and path length. This is breadth-first order, so
            // the shortest path is counted in hops, not in length.
            if (!stop) {
              visited[adjacent.getIndex()] = true;
              hopCount[adjacent.getIndex()] = hop + 1;
              distance[adjacent.getIndex()] = distance[vertex.getIndex()]
                  + Math.max(forceGraph.getEdgeState(vertex.edgeTo(adjacent)).getRestLength(),
                      0.001d);
              pending.add(adjacent);
            }
            edgeIterator.next();
          } while (!popable);
        }
        // The traversal ends when no queued node is left.
        stop = pending.isEmpty();
      }

      // Check if done.
      if (stop) {
        break;
      }

      vertex = pending.poll();

      if (popable)
        break;
    }

    return retval;
  }
}
