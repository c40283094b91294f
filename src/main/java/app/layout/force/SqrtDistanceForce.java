package app.layout.force;

/**
 * Distance function returning the square root of positive distances.
 */
class SqrtDistanceForce implements DistanceFunction {
  public double computeValue(double distance) {
    if (isOutOfRange(distance)) {
      return 0.0;
    } else {
      return Math.sqrt(distance);
    }
  }

  public boolean isOutOfRange(double distance) {
    // Zero and negative distances return 0 instead of the NaN that Math.sqrt gives for negative
    // input.
    return distance <= 0.0;
  }

  public String getName() {
    return "Sqrt";
  }
}
