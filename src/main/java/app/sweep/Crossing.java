package app.sweep;

/**
 * A value where a covering span opens or closes; ordered by value, equal only to itself.
 */
class Crossing implements Comparable {
  final double value;
  final boolean opening;

  Crossing(double value, boolean opening, ConstructorTag tag) {
    this.value = value;
    this.opening = opening;
  }

  public int compareTo(Object other) {
    // Ordered by value alone, so an opening and a closing crossing at one value compare as 0.
    return Double.compare(value, ((Crossing) other).value);
  }
}
