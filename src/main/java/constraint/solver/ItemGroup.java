/*
 * Holds a group's items; items() hands out the live list itself.
 */
package constraint.solver;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of items.
 */
class ItemGroup {
    private final List<Item> items = new ArrayList<>();

    List items() {
        return items;
    }
}
