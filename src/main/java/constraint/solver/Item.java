package constraint.solver;

/**
 * An item to place: the range its position may take, its extent on the other axis, and how it
 * takes part in the placement.
 */
class Item {
    private final Interval bounds;
    private final Interval span;
    double spacing;
    boolean locked;
    boolean pinned;
    /** +1 to push towards the upper bound, -1 towards the lower bound, 0 to stay. */
    int direction;
    /** The group this item stands for, or null. */
    ItemGroup group;
    /** The group that contains this item, or null. */
    ItemGroup owner;

    Item(Interval bounds, Interval span) {
        // Only bounds and span are fixed here. The other fields keep their defaults until set: no
        // spacing, not locked or pinned, direction 0, no group.
        this.bounds = bounds;
        this.span = span;
    }

    Interval bounds() {
        return bounds;
    }

    Interval span() {
        return span;
    }

    double spacing() {
        return spacing;
    }

    boolean isLocked() {
        return locked;
    }

    boolean isPinned() {
        return pinned;
    }

    int direction() {
        return direction;
    }

    ItemGroup group() {
        return group;
    }

    ItemGroup owner() {
        return owner;
    }
}
