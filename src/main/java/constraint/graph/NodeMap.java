package constraint.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds an int per node; a node without one reads 0.
 */
public class NodeMap {
    private final Map<Node, Integer> values = new HashMap<>();

    public void setInt(Node node, int value) {
        values.put(node, value);
    }

    public int getInt(Node node) {
        // An unset node reads 0, the same as a node explicitly set to 0.
        return values.getOrDefault(node, 0);
    }
}
