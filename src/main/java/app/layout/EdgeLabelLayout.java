package app.layout;

/**
 * Where a layout puts an edge label: its model and the model parameter.
 */
public interface EdgeLabelLayout {
  EdgeLabelModel getLabelModel();

  /**
   * Its meaning depends on the label model that reads it.
   */
  Object getModelParameter();
}
