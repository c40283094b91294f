package app.table;

/**
 * Callback invoked with a node realizer.
 */
public interface db
{
    /**
     * Called with the node realizer this callback is configured for.
     */
    void visit(NodeRealizer state);
}
