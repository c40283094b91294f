package constraint.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * A directed graph of nodes and edges, with data providers registered under keys.
 */
public class Graph {
    private final Map<Object, Object> dataProviders = new HashMap<>();

    public Node createNode() {
        // The graph keeps no record of its nodes; it holds only data providers.
        return new Node();
    }

    public Edge createEdge(Node source, Node target) {
        Edge edge = new Edge(source, target);
        source.out.add(edge);
        target.in.add(edge);
        return edge;
    }

    public NodeMap createNodeMap() {
        return new NodeMap();
    }

    public void addDataProvider(Object key, Object provider) {
        // A provider under an equal key replaces the earlier one.
        dataProviders.put(key, provider);
    }
}
