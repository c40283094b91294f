package app.anim;

/**
 * An animation: prepared once, then driven by its progress from 0 to 1, then released.
 */
public interface Animation {
  /**
   * Runs once, before the first call to interpolate.
   */
  void prepareTransition();

  /** Shows the state at the given progress, from 0 (start) to 1 (end). */
  void interpolate(double progress);

  void release();
}
