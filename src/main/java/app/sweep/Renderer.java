package app.sweep;

/**
 * The settings a sweep runs with: spacing around nodes and edges, and whether a flagged node
 * blocks with all four sides.
 */
class Renderer {
  private final double nodeSpacing;
  private final double edgeSpacing;
  private final boolean allSides;

  Renderer(double nodeSpacing, double edgeSpacing, boolean allSides) {
    this.nodeSpacing = nodeSpacing;
    this.edgeSpacing = edgeSpacing;
    this.allSides = allSides;
  }

  /**
   * Returns the argument itself, not a copy.
   */
  static Renderer getSettings(Renderer renderer) {
    return renderer;
  }

  static boolean blocksAllSides(Renderer renderer) {
    // Reads the flag given at construction; the settings never change after it.
    return renderer.allSides;
  }

  double getNodeSpacing() {
    return nodeSpacing;
  }

  double getEdgeSpacing() {
    return edgeSpacing;
  }
}
