package app.layout.force;

import app.graph.SegmentIterator;
import app.graph.Vertex;
import app.layout.NodeLayoutBox;

/**
 * Writes the computed layout back to the model: each node's box is centred on its position.
 */
final class PostProcessor implements GraphUpdater {
  /**
   * The outer strategies are not kept.
   */
  PostProcessor(ForceStrategies outer) {
  }

  public void updateNodeSizes(LayoutContext layoutContext, GraphInformation graphInformation) {
    for (SegmentIterator it = graphInformation.getGraph().nodes(); it.ok(); it.next()) {
      Vertex v = it.node();
      NodeLayoutBox box = graphInformation.getGraph().getBounds(v);
      NodeState state = graphInformation.getNodeState(v);
      // Turns the centre into the top-left corner: centre (50, 40) with a 20 by 10 box gives (40,
      // 35).
      box.setLocation(state.getX() - box.getWidth() / 2d, state.getY() - box.getHeight() / 2d);
    }
  }
}
