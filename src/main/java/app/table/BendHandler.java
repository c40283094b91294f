package app.table;

/**
 * Bend handler component of an edge realizer configuration.
 */
public interface BendHandler {
}
