package constraint.solver;

import constraint.graph.EdgeCursor;
import constraint.graph.Node;
import constraint.graph.NodeMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps list positions (local) to item indexes (global); this base map is the identity. It reads
 * the solver's current graph at each call.
 */
class IndexMap {
    private final ConstraintSolver solver;

    IndexMap(ConstraintSolver solver) {
        this.solver = solver;
    }

    int globalIndex(int local) {
        return local;
    }

    int localIndex(int global) {
        return global;
    }

    /** The global indexes of the graph neighbours that stand before the given position. */
    List before(int local) {
        return neighbours(local, true);
    }

    /** The global indexes of the graph neighbours that stand after the given position. */
    List after(int local) {
        return neighbours(local, false);
    }

    private List neighbours(int local, boolean before) {
        // The position goes through globalIndex first, so a subclass such as SubsetIndex finds the
        // node for its shifted position.
        Node node = ConstraintSolver.nodesOf(solver)[globalIndex(local)];
        NodeMap indexes = ConstraintSolver.indexesOf(solver);
        List<Integer> result = new ArrayList<>();
        // Both edge directions count. A neighbour joined by several edges is listed once per edge.
        for (EdgeCursor c = node.inEdges(); c.ok(); c.next()) {
            add(result, indexes.getInt(c.edge().source()), local, before);
        }
        for (EdgeCursor c = node.outEdges(); c.ok(); c.next()) {
            add(result, indexes.getInt(c.edge().target()), local, before);
        }
        return result;
    }

    private void add(List<Integer> result, int global, int local, boolean before) {
        // Neighbours are compared by local position, but their global index is returned. A
        // self-loop's end equals local and is never added.
        if (before ? localIndex(global) < local : localIndex(global) > local) {
            result.add(global);
        }
    }
}
