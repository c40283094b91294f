package app.layout.force;

import app.layout.force.engine.field.FieldCell;
import app.layout.force.engine.field.FieldGrid;

/**
 * Calculates the field forces on a node from the grid cell that holds its position.
 */
class FieldForceCalculator extends FieldForceBase {

  /** The outer object. */
  private final FieldForces outer;

  /**
   * Creates a new instance.
   * 
   * @param outer The outer object.
   */
  FieldForceCalculator(FieldForces outer) {
    super(outer, null);
    this.outer = outer;
  }

  /** {@inheritDoc} */
  protected void calculateForce(NodeState nodeState, LayoutContext layoutContext,
      ForceAccumulator accumulator) {
    Point3 p1 = nodeState.getPosition();
    // The grid is built again from the force graph on every call.
    FieldGrid g = FieldBuilder.build(layoutContext.getForceGraph());
    // The cell is chosen by x and y only. The z coordinate plays no part.
    FieldCell cell = g.cellAt(p1.getX(), p1.getY());
    // The node's own cell is applied first, then the forces between cells.
    addFieldForce(nodeState, accumulator, cell, p1);
    addInterFieldForce(nodeState, accumulator, g, cell, p1);
  }
}
