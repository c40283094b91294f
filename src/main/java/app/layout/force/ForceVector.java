package app.layout.force;

/**
 * A force accumulator that starts at zero and can be scaled.
 */
public class ForceVector extends ForceAccumulator {
  /**
   * Scales all three components in place.
   */
  public void scale(double factor) {
    set(x * factor, y * factor, z * factor);
  }
}
