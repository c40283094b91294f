package app.table;

/**
 * Marks the SegmentRef role of a type.
 */
public interface SegmentRef {
}
