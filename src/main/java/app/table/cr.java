package app.table;

/**
 * Component kind of a node realizer configuration.
 */
public interface cr {
}
