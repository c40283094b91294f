package app.layout.force;

/**
 * A falloff of force over distance.
 */
interface DistanceFunction {
  double computeValue(double distance);

  /**
   * Separate from computeValue; FieldForceBase calls only computeValue.
   */
  boolean isOutOfRange(double distance);

  String getName();
}
