package app.layout.force;

/**
 * The force-layout state of an edge.
 */
public interface EdgeState {
  /** The distance between the node centres at rest. */
  double getMinimumDistance();

  /** The distance between the node boundaries at rest. */
  double getRestLength();
}
