package constraint.solver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The items to place, in their current order, with the positions given to them.
 */
class LayoutGraph {
    private final List<Item> items;
    private final boolean cyclic;
    private final Map<Item, Double> positions = new HashMap<>();

    LayoutGraph(List<Item> items, boolean cyclic) {
        // The given list is copied, so later changes to it leave the graph alone. getItems exposes
        // this copy.
        this.items = new ArrayList<>(items);
        this.cyclic = cyclic;
    }

    boolean isCyclic() {
        return cyclic;
    }

    /** The live item list: reordering it reorders the graph. */
    List getItems() {
        return items;
    }

    int size() {
        return items.size();
    }

    Item get(int index) {
        return items.get(index);
    }

    double position(Item item) {
        // Items are keyed by identity, since Item does not override equals. An unset item reads
        // 0.0.
        return positions.getOrDefault(item, 0.0);
    }

    void setPosition(Item item, double position) {
        positions.put(item, position);
    }
}
