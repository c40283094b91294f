package app.table;

/**
 * Component kind of an edge realizer configuration.
 */
public interface jy {
}
