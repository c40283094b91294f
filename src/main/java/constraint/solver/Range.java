package constraint.solver;

/**
 * A window of the item list where a move may help: low..high, with start and stop the points
 * found in it (-1 for none).
 */
class Range {
    final int start;
    final int stop;
    final int low;
    final int high;

    /**
     * The arguments differ from the field order: index is high, k is start, j is low, n is stop.
     */
    Range(int index, int k, int j, int n) {
        this.high = index;
        this.start = k;
        this.low = j;
        this.stop = n;
    }

    /** Whether the range names a move: low to high without a start, else stop to start. */
    boolean isMovable() {
        // Example: start -1 with low 2 and high 5 is movable. With start 4, stop must lie in 0..3.
        return start < 0 ? low < high : (stop >= 0 && stop < start);
    }
}
