package app.sweep;

/**
 * A sweep tree entry: the lower end of a cross interval, and the sweep position where that
 * interval last became free. Entries are ordered by their lower end only.
 */
class PointKey implements Comparable {
  final double lower;
  final double position;

  PointKey(double lower, double position, ConstructorTag tag) {
    this.lower = lower;
    this.position = position;
  }

  public int compareTo(Object other) {
    // Keys with the same lower end compare as 0 whatever their positions, so a sorted tree keeps
    // just one.
    return Double.compare(lower, ((PointKey) other).lower);
  }
}
