package constraint.solver;

/**
 * Restricts the values an item may take, handed in by the caller through the solver's flags.
 */
interface BoundaryLimit {
    /** The allowed value in range nearest to value. */
    double limit(double value, Interval range, boolean cyclic);

    /** Whether range holds an allowed value. */
    boolean accepts(Interval range, boolean cyclic);

    /** The index of an allowed region that fits range, or -1. */
    int findIndex(Interval range, boolean cyclic, int kind);

    /** The value clamped into the given region within range. */
    double clampTo(double value, Interval range, boolean cyclic, int region);
}
