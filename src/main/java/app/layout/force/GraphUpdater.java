package app.layout.force;

/**
 * Updates the node states between layout steps.
 */
interface GraphUpdater {
  /**
   * Receives the graph information directly as well as through the context.
   */
  void updateNodeSizes(LayoutContext layoutContext, GraphInformation graphInformation);
}
