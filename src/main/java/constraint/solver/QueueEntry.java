package constraint.solver;

/**
 * An entry of a {@link PriorityQueue}: its key value and the data it carries.
 */
class QueueEntry {
    /**
     * This stays mutable, because PriorityQueue.update changes it while the entry waits.
     */
    Object value;
    final Object data;

    QueueEntry(Object value, Object data) {
        this.value = value;
        this.data = data;
    }

    Object getValue() {
        return value;
    }
}
