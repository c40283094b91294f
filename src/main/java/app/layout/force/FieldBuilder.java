package app.layout.force;

import app.graph.SegmentIterator;
import app.layout.force.engine.field.FieldGrid;
import app.layout.force.engine.field.WeightFunction;

/**
 * Builds the field grid of a force graph: cells as wide as its spacing, each holding its nodes
 * and their weights.
 */
final class FieldBuilder {
  private FieldBuilder() {
  }

  static FieldGrid build(ForceGraph graph) {
    // Cells are as wide as the spacing, 100 by default in GraphInformation.
    FieldGrid grid = new FieldGrid(graph.getSpacing());
    // Casts to GraphInformation, so any other ForceGraph fails here.
    WeightFunction weights = new LayoutBuilder().createWeightSupplier((GraphInformation) graph);
    for (SegmentIterator it = graph.getGraph().nodes(); it.ok(); it.next()) {
      grid.add(graph.getNodeState(it.node()), weights.getWeight(it.node()));
    }
    return grid;
  }
}
