package app.table;

/**
 * Marks the StyleProperties role of a type.
 */
public interface StyleProperties {
}
