package constraint.graph;

/**
 * A directed edge of a {@link Graph}.
 */
public class Edge {
    private final Node source;
    private final Node target;

    /**
     * Edges come from Graph.createEdge, which also registers them at both end nodes.
     */
    Edge(Node source, Node target) {
        this.source = source;
        this.target = target;
    }

    public Node source() {
        return source;
    }

    public Node target() {
        return target;
    }
}
