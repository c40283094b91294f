package app.table;

/**
 * Iterates all selected elements along a route: each vertex's, then those of its outgoing edges, from the first vertex on.
 */
class OutgoingPathIterator extends OrderedElementIterator {
	OutgoingPathIterator(VisualGraph graph, b.j.b.Route route, int type) {
		// The type bits are not masked, so every group is collected; true takes outgoing edges.
		super(collect(graph, route.getVertices(), type, true), true);
	}
}
