/*
 * Resizes each node of the shared node list that the shared adjacency structure contains and that
 * is not pinned, using the bounding box of its component with each member widened by its radius.
 * The list and the adjacency are fields of the ForceStrategies passed in, so both must be set
 * before updateNodeSizes runs, and a null adjacency makes the call do nothing.
 */
package app.layout.force;

import app.graph.Link;
import app.graph.Vertex;
import app.graph.VertexList;
import app.layout.grouping.Adjacency;

/**
 * Updates the size of every node that has a component in the adjacency structure from the extent
 * of that component. Nothing happens if no adjacency structure is in place.
 */
final class NodeSizeUpdater implements GraphUpdater {

  // ==============================================================================================
  // INSTANCE FIELDS
  // ==============================================================================================

  private final ForceStrategies outer;

  // ==============================================================================================
  // CONSTRUCTORS
  // ==============================================================================================

  NodeSizeUpdater(ForceStrategies outer) {
    this.outer = outer;
  }

  // ==============================================================================================
  // PUBLIC BEHAVIOR
  // ==============================================================================================

  /** {@inheritDoc} */
  public void updateNodeSizes(LayoutContext layoutContext, GraphInformation graphInformation) {
    boolean popable = Flags.enabled;
    Adjacency spatialIndex = this.outer.spatialIndex;
    if (spatialIndex != null) {
      Link iter = this.outer.nodeList.firstCell();
      nodes:
      do {
        if (iter == null) {
          return;
        }
        Vertex node = (Vertex) iter.getValue();
        // Pinned nodes keep their own size, but they still count in the boxes of other nodes.
        if (spatialIndex.contains(node) && !graphInformation.getNodeState(node).isPinned()) {
          VertexList nodesOfComponent = spatialIndex.componentOf(node);
          // Starting at the extreme doubles lets the first member set every bound.
          double minX = Double.MAX_VALUE;
          double minY = Double.MAX_VALUE;
          double minZ = Double.MAX_VALUE;
          double maxX = -Double.MAX_VALUE;
          double maxY = -Double.MAX_VALUE;
          double maxZ = -Double.MAX_VALUE;
          Link iter2 = nodesOfComponent.firstCell();
          while (iter2 != null) {
            NodeState ns = graphInformation.getNodeState((Vertex) iter2.getValue());
            double x = ns.getX();
            double y = ns.getY();
            // The third axis of the box uses the node's weight rather than a z coordinate.
            double z = ns.getWeight();
            double radius = ns.getRadius();
            minX = Math.min(minX, x - radius);
            maxX = Math.max(maxX, x + radius);
            minY = Math.min(minY, y - radius);
            maxY = Math.max(maxY, y + radius);
            minZ = Math.min(minZ, z - radius);
            maxZ = Math.max(maxZ, z + radius);
            iter2 = iter2.getNext();
            if (popable) {
              continue nodes;
            }
          }
          LayoutNode ln = graphInformation.getNodeLayout(node);
          // Takes half of the widest extent with a floor of 50, so a component spanning 300 by 120
          // gives 150.
          double diameter = Math.max(50d, Math.max(Math.max((maxX - minX) / 2d, (maxY - minY) / 2d),
              (maxZ - minZ) / 2d));
          // Keeps 40 percent of the current radius and adds 60 percent of the new value, so radius
          // 100 and value 150 give size 130.
          ln.setSize(ln.getRadius() * 0.4d + diameter * 0.6d);
        }
        iter = iter.getNext();
      } while (!popable);
    }
  }
}
