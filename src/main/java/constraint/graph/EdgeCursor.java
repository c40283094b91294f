package constraint.graph;

import java.util.List;

/**
 * Walks a list of edges: {@link #ok()} while there is a current edge, {@link #next()} to advance.
 */
public class EdgeCursor {
    private final List<Edge> edges;
    private int index;

    EdgeCursor(List<Edge> edges) {
        // The node's own list is walked, not a copy, so edges added during a walk are reached.
        this.edges = edges;
    }

    public boolean ok() {
        return index < edges.size();
    }

    public Edge edge() {
        return edges.get(index);
    }

    public void next() {
        index++;
    }
}
