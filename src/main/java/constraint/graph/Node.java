package constraint.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a {@link Graph}; it knows its incoming and outgoing edges.
 */
public class Node {
    /**
     * These lists are filled only by Graph.createEdge. A self-loop appears in both lists of its
     * node.
     */
    final List<Edge> in = new ArrayList<>();
    final List<Edge> out = new ArrayList<>();

    Node() {
    }

    /** The edges whose target is this node. */
    public EdgeCursor inEdges() {
        return new EdgeCursor(in);
    }

    /** The edges whose source is this node. */
    public EdgeCursor outEdges() {
        return new EdgeCursor(out);
    }
}
