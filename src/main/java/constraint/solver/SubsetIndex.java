/*
 * Remaps positions as if the item at from were moved to to, so the inherited neighbour lookups see
 * that order without touching the list; globalIndex and localIndex undo each other.
 */
package constraint.solver;

/**
 * The positions of the item list as they would be after moving the item at from to to.
 */
class SubsetIndex extends IndexMap {
    private final int from;
    private final int to;

    SubsetIndex(ConstraintSolver solver, int from, int to) {
        super(solver);
        this.from = from;
        this.to = to;
    }

    @Override
    int globalIndex(int local) {
        if (local == to) {
            return from;
        }
        // With from 1 and to 3, locals 1 and 2 read items 2 and 3, and local 3 reads item 1.
        if (from < to && from <= local && local < to) {
            return local + 1;
        }
        if (from > to && to < local && local <= from) {
            return local - 1;
        }
        return local;
    }

    @Override
    int localIndex(int global) {
        if (global == from) {
            return to;
        }
        if (from < to && from < global && global <= to) {
            return global - 1;
        }
        if (from > to && to <= global && global < from) {
            return global + 1;
        }
        return global;
    }
}
