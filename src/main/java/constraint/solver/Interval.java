package constraint.solver;

/**
 * A closed range of values; lower may exceed upper, which makes the range empty.
 */
class Interval {
    private final double lower;
    private final double upper;

    Interval(double lower, double upper) {
        this.lower = lower;
        this.upper = upper;
    }

    double lower() {
        return lower;
    }

    double upper() {
        return upper;
    }

    double mid() {
        return (lower + upper) / 2;
    }

    /** The value moved into the range; on an empty range the lower end wins. */
    double clamp(double value) {
        // On an empty range, e.g. lower 5 and upper 3, every value clamps to 5.
        return Math.max(lower, Math.min(upper, value));
    }

    /** The distance between the two ranges, 0 when they touch or overlap. */
    double gap(Interval other) {
        // Example: [0, 2] against [5, 6] gives 5 - 2 = 3, since the other difference, 0 - 6, is
        // negative.
        return Math.max(0.0, Math.max(other.lower - upper, lower - other.upper));
    }
}
