package app.sweep;

/** Marks the package constructors of the sweep's records; only null is passed. */
final class ConstructorTag {
  /**
   * Private, so no instance exists and null is the only value that can be passed.
   */
  private ConstructorTag() {
  }
}
