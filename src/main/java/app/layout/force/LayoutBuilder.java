package app.layout.force;

import app.layout.force.engine.field.WeightFunction;

/**
 * Owns the node weight supplier of the field forces.
 */
class LayoutBuilder {
  WeightFunction createWeightSupplier(GraphInformation graphInformation) {
    // Each call gives a new supplier bound to the given graph information.
    return new NodeWeightSupplier(this, graphInformation);
  }
}
