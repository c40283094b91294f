package app.layout;

/**
 * Base of layout stages that may run another stage, their delegate, as part of their work.
 */
public abstract class LayoutBase implements LayoutConfig {
  private final LayoutConfig delegate;

  /**
   * Without a delegate, getDelegate returns null.
   */
  protected LayoutBase() {
    this(null);
  }

  protected LayoutBase(LayoutConfig delegate) {
    this.delegate = delegate;
  }

  public LayoutConfig getDelegate() {
    return delegate;
  }
}
