package constraint.solver;

import java.util.ArrayList;

/**
 * The bounds of one candidate placement, with its strategy code, its cost and the ranges that a
 * reordering may still improve.
 */
class Solution {
    final BoundValue[] values;
    final int summary;
    final int totalCost;
    final boolean forced;
    final ArrayList ranges;

    Solution(BoundValue[] values, int summary, int totalCost, boolean forced, ArrayList ranges) {
        this.values = values;
        this.summary = summary;
        this.totalCost = totalCost;
        this.forced = forced;
        this.ranges = ranges;
    }

    boolean isValid() {
        return !forced;
    }

    boolean canImprove() {
        return !ranges.isEmpty();
    }

    /** Valid beats invalid, then the lower cost, then the lower strategy code. */
    boolean isBetterThan(Solution other) {
        // An invalid solution of cost 1 loses to a valid one of cost 50.
        if (isValid() != other.isValid()) {
            return isValid();
        }
        if (totalCost != other.totalCost) {
            return totalCost < other.totalCost;
        }
        // With equal validity, cost and summary, this returns false both ways, so neither solution
        // replaces the other.
        return summary < other.summary;
    }
}
