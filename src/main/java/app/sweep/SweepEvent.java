package app.sweep;

import app.table.EntryRegistry;

/**
 * Stores an individual sweep event plus a link to its opening twin.
 */
class SweepEvent implements Comparable {

  /**
   * Null for opening events; a closing event points to its opening twin. Without an equals
   * override, sets match twins by identity.
   */
  private final SweepEvent pair;

  public String toString() {
    return "SweepEvent{open=" + isLeft() + ", c=" + position +
      ", min=" + min + ", max=" + max + '}';
  }

  private final double min, max, position;

  // An event without a pair opens a span.
  private boolean isLeft() {
    return (pair == null);
  }

  /**
   * Create the closing event for the given opening event.
   * 
   * @param c Position of the event.
   * @param pair The opening event.
   */
  private SweepEvent(double c, SweepEvent pair) {
    super();
    this.pair = pair;
    this.position = c;
    // Duplicate the bounds.
    min = pair.min;
    max = pair.max;
  }

  public int compareTo(Object other_) {
    SweepEvent other = (SweepEvent) other_;
    int result = GeomUtil.compare(position, other.position);
    if (result != 0) {
      return result;
    }
    // At equal positions closing events sort first. A span closing where another opens is then in
    // the tree before the opening measures gaps, giving gamma 0 and no output.
    if (isLeft() != other.isLeft()) {
      // At equal positions, closing events sort lower.
      return isLeft() ? 1 : -1;
    } else {
      return 0;
    }
  }

  /**
   * Opening event.
   * 
   * @param c Position of the event.
   * @param min Starting address of event in perpendicular direction.
   * @param max Ending address of event in perpendicular direction.
   */
  private SweepEvent(double c, double min, double max) {
    super();
    pair = null;
    position = c;
    this.min = min;
    this.max = max;
  }

  SweepEvent(double c, double min, double max, ConstructorTag tag) {
    this(c, min, max);
  }

  SweepEvent(double c, SweepEvent pair, ConstructorTag tag) {
    this(c, pair);
  }

  static double getMin(SweepEvent e) {
    return e.min;
  }

  static double getMax(SweepEvent e) {
    return e.max;
  }

  static double getPosition(SweepEvent e) {
    return e.position;
  }

  static SweepEvent getPair(SweepEvent e) {
    return e.pair;
  }

  static boolean isOpen(SweepEvent e) {
    return e.isLeft();
  }

  private static final long seed = EntryRegistry.combine(2593267603263001523L, -1854758678146332745L, null).mix(183857284902681L);
}
