package app.layout.force;

/** Keys of per-node maps. */
final class NodeKeys {
  /** Per node: true when the node is selected. */
  static final Object selected = "force.selected";

  /**
   * Holds only constants, so no instance is ever made.
   */
  private NodeKeys() {
  }
}
