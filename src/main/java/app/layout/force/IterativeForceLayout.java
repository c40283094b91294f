package app.layout.force;

import app.graph.Vertex;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Force layout stage that applies the forces node by node, in an order that may be perturbed
 * between the steps.
 */
class IterativeForceLayout extends ForceListLayout {

  // ==============================================================================================
  // INSTANCE FIELDS
  // ==============================================================================================

  private Vertex[] nodeOrder;
  /**
   * Holds the graph version that nodeOrder was built for. The value is -1 after reset.
   */
  private int orderVersion;
  /**
   * Set to vertexCount / 3 + 1, so it is at least 1. Example: 10 vertices give 4.
   */
  private int batchSize;
  private boolean randomized;
  private double fraction;
  private ForceAccumulator tempForce;

  // ==============================================================================================
  // CONSTRUCTORS
  // ==============================================================================================

  /**
   * Constructs a new instance.
   */
  IterativeForceLayout() {
    this(false);
  }

  /**
   * Constructs a new instance.
   * 
   * @param randomized True if the node order is perturbed on each invocation.
   */
  IterativeForceLayout(boolean randomized) {
    super();
    // The default perturbation fraction is 0.25.
    this.fraction = 0.25d;
    this.tempForce = new ForceVector();
    this.randomized = randomized;
  }

  // ==============================================================================================
  // PUBLIC METHODS
  // ==============================================================================================

  /**
   * Gets the perturbation fraction. Relevant only for randomized behaviors.
   */
  public double getFraction() {
    return fraction;
  }

  public void setFraction(double f) {
    fraction = f;
  }

  /**
   * Indicates whether the node ordering is perturbed at random.
   */
  public boolean isRandomized() {
    return randomized;
  }

  public void setRandomized(boolean randomized) {
    this.randomized = randomized;
  }

  /** {@inheritDoc} */
  public void reset() {
    nodeOrder = null;
    // Forces the order to be rebuilt on the next layoutGraph.
    orderVersion = -1;
  }

  /** {@inheritDoc} */
  public void layoutGraph(LayoutContext layoutContext) {
    boolean popable = Flags.enabled;
    GraphInformation graphInformation = layoutContext.getGraphInformation();

    // Initialize buffers.
    if ((nodeOrder == null || (orderVersion != graphInformation.getVersion()))) {
      nodeOrder = initOrder(graphInformation);
    }

    serial: {
      // Process the nodes in batches of tasks when parallel execution is enabled.
      if (layoutContext.getOptions().isParallel()) {
        ArrayList tasks = new ArrayList(nodeOrder.length);
        int offset = 0;
        while (offset < nodeOrder.length) {
          tasks.clear();
          // The last batch is clipped to the array. Example: length 10 and batch size 4 give
          // ranges 0-3, 4-7 and 8-9.
          int maxOffset = Math.min(offset + batchSize - 1, nodeOrder.length - 1);
          int index = offset;
          int count;
          while (true) {
            if (index <= maxOffset) {
              LayoutNode ln = graphInformation.getNodeLayout(nodeOrder[index]);
              double mass = ln.getMass();
              // A node whose mass is exactly 1 gets its velocity from the summed forces here and
              // is not queued. Every other mass gets a MoveTask.
              count = mass > 1d ? 1 : mass == 1d ? 0 : -1;
              if (popable) {
                break;
              }
              queued: {
                if (count == 0) {
                  ln.reset();
                  ln.setVelocity(ForceSum.sumForces(ln, layoutContext));
                  if (!popable) {
                    break queued;
                  }
                }
                tasks.add(new MoveTask(this, ln, layoutContext));
              }
              index++;
              if (!popable) {
                continue;
              }
            }
            count = tasks.size();
            break;
          }
          (count < 10 ? layoutContext.getSerialRunner() : layoutContext.getParallelRunner())
              .run(tasks);
          Iterator iterator = tasks.iterator();
          while (true) {
            if (iterator.hasNext()) {
              // Nodes are moved only after run returns for the whole batch.
              moveNode(((MoveTask) iterator.next()).getNode(), layoutContext);
              if (popable) {
                break;
              }
              continue;
            }
            // The batch just processed is perturbed before the next batch starts.
            perturbOrder(offset, maxOffset, layoutContext);
            offset += batchSize;
            break;
          }
          if (popable) {
            break serial;
          }
        }
        return;
      }
    }

    // Accumulate the forces of each node.
    int index = 0;
    int state;
    while (true) {
      if (index < nodeOrder.length) {
        LayoutNode node = graphInformation.getNodeLayout(nodeOrder[index]);
        double mass = node.getMass();
        state = mass > 1d ? 1 : mass == 1d ? 0 : -1;
        if (popable) {
          break;
        }
        // Nodes of mass 1 get their velocity directly. All other nodes go through applyForces.
        if (state == 0) {
          node.reset();
          node.setVelocity(ForceSum.sumForces(node, layoutContext));
          if (popable) {
            applyForces(node, layoutContext);
          }
        } else {
          applyForces(node, layoutContext);
        }
        index++;
        if (!popable) {
          continue;
        }
      }
      // The move pass below starts at index 0.
      state = 0;
      break;
    }

    // Move the nodes.
    int position = state;
    do {
      if (position >= nodeOrder.length) {
        break;
      }
      LayoutNode nodeState = graphInformation.getNodeLayout(nodeOrder[position]);
      // Nodes of mass 1 are not moved in this pass.
      if (nodeState.getMass() != 1d) {
        moveNode(nodeState, layoutContext);
        // Each moved node's position in the order is perturbed on its own.
        perturbOrder(position, position, layoutContext);
      }
      position++;
    } while (!popable);
  }

  // ==============================================================================================
  // IMPLEMENTATION
  // ==============================================================================================

  private void perturbOrder(int low, int high, LayoutContext layoutContext) {
    boolean poppable = Flags.enabled;
    ForceGraph forceGraph = layoutContext.getForceGraph();
    double gravity = forceGraph.getGravity();
    // First add a couple of swaps
    if (randomized) {
      int count = high - low + 1;
      int i = low;
      while (true) {
        int state;
        if (i <= high) {
          double energy = forceGraph.getNodeState(nodeOrder[i]).getEnergy();
          double limit = gravity * (2d - fraction);
          // A node whose energy exceeds gravity * (2 - fraction) is swapped with the node count
          // places ahead, wrapping around. Example: gravity 1 and fraction 0.25 give a limit of
          // 1.75.
          state = energy > limit ? 1 : energy == limit ? 0 : -1;
          if (!poppable) {
            if (state > 0) {
              swapNodes(i, (i + count) % nodeOrder.length);
            }
            i++;
            if (!poppable) {
              continue;
            }
            state = nodeOrder.length;
          }
        } else {
          state = nodeOrder.length;
        }
        // Orders of two or fewer nodes skip the random swaps.
        if (state > 2) {
          int j = low;
          do {
            if (j > high) {
              return;
            }
            // For each position in the range, a draw equal to 1 swaps two random nodes. Both are
            // taken from up to batchSize places after high, wrapped by the order length.
            if (layoutContext.getRandom().nextRange(0, 2) == 1) {
              swapNodes(
                  layoutContext.getRandom().nextRange(high + 1, high + batchSize) % nodeOrder.length,
                  layoutContext.getRandom().nextRange(high + 1, high + batchSize) % nodeOrder.length);
            }
            j++;
          } while (!poppable);
          break;
        }
        return;
      }
    }
    // then swap each node with a random node at or below its position
    for (int lower = low; lower <= high; lower++) {
      // Swaps each node with one at a random index drawn with bound lower + 1.
      swapNodes(lower, layoutContext.getRandom().nextInt(lower + 1));
      if (poppable)
        break;
    }
  }

  /**
   * Invokes the force calculators on the given node, including accumulation.
   * 
   * @param nodeState Node data.
   * @param layoutContext Layout information to be passed to each force applier.
   */
  protected void applyForces(LayoutNode nodeState, LayoutContext layoutContext) {
    boolean poppable = Flags.enabled;
    nodeState.reset();
    // One accumulator is reused and reset before each calculator runs.
    ForceAccumulator accumulator = new ForceVector();
    for (int index = 0; index < forces.size(); index++) {
      ForceCalculator forceCalculator = (ForceCalculator) forces.get(index);
      accumulator.reset();
      beforeNode(nodeState);
      nodeState.setForce(forceCalculator.applyForce(nodeState, layoutContext, accumulator));
      afterForce(forceCalculator);
      if (poppable)
        break;
    }
  }

  /**
   * Moves the given node relative to the active force.
   * 
   * @param nodeState Node data to be moved.
   * @param layoutContext Layout information containing node and edge collections.
   */
  private void moveNode(LayoutNode nodeState, LayoutContext layoutContext) {
    nodeState.setVelocity(ForceSum.sumForces(nodeState, layoutContext));
    // tempForce is shared by all calls, so it is cleared before the mover writes to it.
    tempForce.reset();
    nodeMover.applyForce(nodeState, layoutContext, tempForce);
  }

  /**
   * Initializes the node ordering from the nodes of the graph and records the graph version.
   */
  private Vertex[] initOrder(GraphInformation graphInformation) {
    orderVersion = graphInformation.getVersion();
    // batchSize is recomputed whenever the order is rebuilt.
    batchSize = graphInformation.getGraph().nodeCount() / 3 + 1;
    return graphInformation.getGraph().getVertices();
  }

  protected void beforeNode(LayoutNode nodeState) {
  }

  protected void afterForce(ForceCalculator forceCalculator) {
  }

  /**
   * Swaps the nodes at the given indices.
   * 
   * @param srcIndex The first node index.
   * @param dstIndex The second node index.
   */
  private void swapNodes(int srcIndex, int dstIndex) {
    // Swapping an index with itself is a no-op.
    if (srcIndex == dstIndex) {
      return;
    }
    Vertex temp = nodeOrder[dstIndex];
    nodeOrder[dstIndex] = nodeOrder[srcIndex];
    nodeOrder[srcIndex] = temp;
  }
}
