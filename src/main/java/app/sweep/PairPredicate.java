package app.sweep;

/**
 * Implementations decide whether the two objects match as a pair.
 */
abstract class PairPredicate {
  /**
   * Returns true if this predicate matches the given arguments.
   */
  public abstract boolean matches(Object first, Object second);
}
