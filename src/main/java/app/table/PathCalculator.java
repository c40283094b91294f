package app.table;

/**
 * Path calculator component of an edge realizer configuration.
 */
public interface PathCalculator {
}
