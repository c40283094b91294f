package app.table;

/**
 * A label of a node.
 */
public class NodeLabel {
}
