package app.table;

/**
 * Marks the CanvasUpdater role of a type.
 */
public interface CanvasUpdater {
}
