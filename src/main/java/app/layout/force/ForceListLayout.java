package app.layout.force;

import java.util.ArrayList;
import java.util.List;

/**
 * A force layout step driven by a list of force calculators and a node mover.
 */
abstract class ForceListLayout {
  /** The force calculators, applied in order. */
  protected List forces = new ArrayList();
  /** Moves a node by its summed forces. */
  protected ForceCalculator nodeMover = new ForceStrategies().getForceApplier();

  public abstract void reset();

  /**
   * Subclasses decide how the forces and nodeMover are combined.
   */
  public abstract void layoutGraph(LayoutContext layoutContext);
}
