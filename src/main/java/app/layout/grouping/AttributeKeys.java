package app.layout.grouping;

/**
 * Keys of the grouping maps attached to a model.
 */
public final class AttributeKeys {
  /** Per group: its {@link app.geom.Margins}. */
  public static final Object marginKey = "grouping.margin";
  /** Per vertex: the group vertex that contains it. */
  public static final Object parentKey = "grouping.parent";

  /**
   * Holds only constants, so no instance is ever made.
   */
  private AttributeKeys() {
  }
}
