package app.table;

/**
 * Marks the PortConfiguration role of a type.
 */
public interface PortConfiguration {
}
