package app.table;

/**
 * Marks a listener that a visual graph keeps with its graph listeners.
 */
public interface VisualGraphListener {
}
