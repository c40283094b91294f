package constraint.solver;

import java.util.HashMap;
import java.util.Map;

/**
 * The boundary of a run (null for none) and the bounds of its groups, whose lower end is the
 * space the group needs.
 */
class SolverFlags {
    private final BoundaryLimit boundary;
    final Map<ItemGroup, Interval> groupBounds = new HashMap<>();

    SolverFlags(BoundaryLimit boundary) {
        this.boundary = boundary;
    }

    BoundaryLimit getBoundary() {
        return boundary;
    }

    Interval getGroupBounds(ItemGroup group) {
        // A group without bounds reads as a new [0, 0], needing no space.
        return groupBounds.getOrDefault(group, new Interval(0, 0));
    }
}
