package app.layout.force;

import app.graph.FlagMap;
import app.layout.Model;

/**
 * This class provides a mapping slot for the node-specific force calculators of a model.
 */
class ForceCalculatorKey extends KeyBase {

  // ==============================================================================================
  // CONSTANTS
  // ==============================================================================================

  /** The key to the node-specific calculator set. */
  static final Object key = "DP_KEY_NODE_SPECIFIC_FORCE_CALCULATORS";

  /**
   * Reads the map attached to the model under key. A map attached under a different key string is
   * not found.
   */
  protected FlagMap getForceCalculators(Model model) {
    return model.getAttribute(key);
  }
}
