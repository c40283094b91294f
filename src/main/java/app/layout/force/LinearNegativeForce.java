package app.layout.force;

/**
 * Distance function falling linearly from 1 at distance 0 to 0 at distance 0.75.
 */
class LinearNegativeForce implements DistanceFunction {
  public double computeValue(double distance) {
    if (isOutOfRange(distance)) {
      return 0.0;
    } else {
      // Example: distance 0.375 gives 0.5. Distances of 0.75 or more give 0.
      return (-4d * distance) / 3d + 1d;
    }
  }

  public boolean isOutOfRange(double distance) {
    return distance >= 0.75d;
  }

  public String getName() {
    return "Linear 0.75 NEG";
  }
}
