/*
 * Returns 1 - d/2 for distances under 2 and 0 otherwise, so distance 1 gives 0.5 and negative
 * distances give values above 1.
 */
package app.layout.force;

/**
 * Distance function falling linearly from 1 to 0 at distance 2.
 */
class LinearDecayForce implements DistanceFunction {
  public double computeValue(double distance) {
    if (isOutOfRange(distance)) {
      return 0.0;
    } else {
      return 1.0 - distance / 2.0;
    }
  }

  public boolean isOutOfRange(double distance) {
    return distance >= 2.0;
  }

  public String getName() {
    return "Linear Dec 0.5";
  }
}
