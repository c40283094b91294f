package app.table;

/**
 * A component created for a node realizer.
 */
public class NodeRealizerComponent {
}
