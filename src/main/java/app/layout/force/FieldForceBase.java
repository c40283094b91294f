package app.layout.force;

import app.layout.force.engine.field.FieldCell;
import app.layout.force.engine.field.FieldGrid;

/**
 * Base of the field forces: repulsion from the other nodes of a node's grid cell and from the
 * weight of every other cell, falling off with distance.
 */
abstract class FieldForceBase implements ForceCalculator {
  /** The falloff over distance; without one, the force falls off as 1 / distance. */
  private final DistanceFunction falloff;

  /**
   * The owner is not kept.
   */
  FieldForceBase(FieldForces owner, DistanceFunction falloff) {
    this.falloff = falloff;
  }

  public Point3 applyForce(NodeState node, LayoutContext context, ForceAccumulator accumulator) {
    // Cleared first so the result holds only this node's force.
    accumulator.reset();
    calculateForce(node, context, accumulator);
    return accumulator;
  }

  protected abstract void calculateForce(NodeState node, LayoutContext context, ForceAccumulator accumulator);

  /** Adds the repulsion of the cell's other nodes. */
  protected void addFieldForce(NodeState node, ForceAccumulator accumulator, FieldCell cell, Point3 p) {
    for (NodeState other : cell.getMembers()) {
      // Skips the node itself, which is at distance zero from its own position.
      if (other != node) {
        repel(accumulator, p, other.getPosition(), 1d);
      }
    }
  }

  /** Adds the repulsion of every other cell's weight, acting from the cell's centre. */
  protected void addInterFieldForce(NodeState node, ForceAccumulator accumulator, FieldGrid grid, FieldCell cell, Point3 p) {
    for (FieldCell other : grid.getCells()) {
      if (other != cell) {
        repel(accumulator, p, other.getCenter(), other.getWeight());
      }
    }
  }

  private void repel(ForceAccumulator accumulator, Point3 p, Point3 from, double strength) {
    double d = p.distanceTo(from);
    // Coincident points give no direction, so they add nothing instead of dividing by zero.
    if (d > 0d) {
      // Dividing by d turns the offset into a unit vector. Without a falloff, d=2 and strength 1
      // give f=0.25 and a push of length 0.5.
      double f = strength * (falloff == null ? 1d / d : falloff.computeValue(d)) / d;
      accumulator.add((p.getX() - from.getX()) * f, (p.getY() - from.getY()) * f, (p.getZ() - from.getZ()) * f);
    }
  }
}
