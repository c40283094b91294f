package app.layout.force;

/**
 * The switch of the unrolled control flow in this package; it stays false.
 */
final class Flags {
  /**
   * Defaults to false, and this class never sets it.
   */
  static boolean enabled;

  private Flags() {
  }
}
