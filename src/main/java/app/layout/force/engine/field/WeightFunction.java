package app.layout.force.engine.field;

import app.graph.Vertex;

/**
 * The weight of a node in the field.
 */
public interface WeightFunction {
  double getWeight(Vertex vertex);
}
