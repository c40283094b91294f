package app.layout.force;

/** Keys of layout maps. */
final class LayoutKeys {
  /** Per node: true when the node is frozen. */
  static final Object frozenKey = "force.frozen";

  /**
   * Holds only constants, so no instance is ever made.
   */
  private LayoutKeys() {
  }
}
