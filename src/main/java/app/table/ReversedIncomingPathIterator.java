package app.table;

/**
 * Iterates all selected elements along a route: each vertex's, then those of its incoming edges, from the last vertex back.
 */
class ReversedIncomingPathIterator extends OrderedElementIterator {
	ReversedIncomingPathIterator(VisualGraph graph, b.j.b.Route route, int type) {
		// Incoming edges collected unmasked, then reversed, so the last vertex's elements come
		// first.
		super(collect(graph, route.getVertices(), type, false), false);
	}
}
