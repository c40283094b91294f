package app.table;

/**
 * Iterates all selected elements along a route: each vertex's, then those of its incoming edges, from the first vertex on.
 */
class IncomingPathIterator extends OrderedElementIterator {
	IncomingPathIterator(VisualGraph graph, b.j.b.Route route, int type) {
		// The type bits are not masked, so every group is collected; false takes incoming edges.
		super(collect(graph, route.getVertices(), type, false), true);
	}
}
