package app.layout;

/**
 * A layout stage that can be run on a model.
 */
public interface LayoutConfig {
  /**
   * Lets a caller check the model before it runs doLayout.
   */
  boolean canLayout(Model model);

  void doLayout(Model model);
}
