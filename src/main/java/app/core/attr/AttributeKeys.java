package app.core.attr;

/**
 * Keys of the maps attached to a model.
 */
public final class AttributeKeys {
  /** Per node: true when the node blocks with its sides only. */
  public static final Object NODE_FLAGS = "NODE_FLAGS";

  /**
   * Holds constants only and is never instantiated.
   */
  private AttributeKeys() {
  }
}
