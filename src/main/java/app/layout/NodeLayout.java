package app.layout;

/**
 * The box of a node: upper-left corner and size.
 */
public interface NodeLayout {
  /**
   * Upper-left corner, not the centre; Model.getCenter derives the centre.
   */
  double getX();

  double getY();

  double getWidth();

  double getHeight();
}
