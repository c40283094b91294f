package constraint.solver;

import java.util.Comparator;

/**
 * Orders item indexes by their current values, the lower index first on a tie.
 */
class QueueComparator implements Comparator<Integer> {
    private final double[] values;

    QueueComparator(ConstraintSolver solver, double[] values) {
        // The array is kept, not copied, so changing a value reorders its waiting entry at the
        // next poll.
        this.values = values;
    }

    @Override
    public int compare(Integer a, Integer b) {
        int order = Double.compare(values[a], values[b]);
        // The index breaks ties, so the order is total and repeatable.
        return order != 0 ? order : Integer.compare(a, b);
    }
}
