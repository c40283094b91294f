package app.layout;

/**
 * Where a layout puts a node label: its model and the model parameter.
 */
public interface NodeLabelLayout {
  NodeLabelModel getLabelModel();

  /**
   * Read by the label model returned alongside it.
   */
  Object getModelParameter();
}
