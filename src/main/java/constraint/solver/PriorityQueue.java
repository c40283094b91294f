package constraint.solver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A queue whose head is the smallest entry by the comparator at the time it is asked, so keys
 * may change while entries wait.
 */
class PriorityQueue {
    private final List<QueueEntry> entries;
    private final Comparator comparator;

    PriorityQueue(int capacity, Comparator comparator) {
        this.entries = new ArrayList<>(capacity);
        this.comparator = comparator;
    }

    QueueEntry insert(Object value, Object data) {
        QueueEntry entry = new QueueEntry(value, data);
        entries.add(entry);
        return entry;
    }

    boolean isEmpty() {
        return entries.isEmpty();
    }

    /** Removes and returns the smallest entry. */
    QueueEntry poll() {
        // An empty queue throws IndexOutOfBoundsException here, so check isEmpty first.
        QueueEntry head = entries.get(0);
        // Each poll scans every entry, O(n), which is what lets keys change without reordering the
        // queue.
        for (QueueEntry entry : entries) {
            // The strict < keeps the earliest inserted entry among equal ones.
            if (comparator.compare(entry.getValue(), head.getValue()) < 0) {
                head = entry;
            }
        }
        entries.remove(head);
        return head;
    }

    /** Removes the entry if it is still queued. */
    void remove(QueueEntry entry) {
        entries.remove(entry);
    }

    void update(QueueEntry entry, Object value) {
        // Nothing is reordered; the next poll reads the new value.
        entry.value = value;
    }
}
