package app.table;

/**
 * Iterates all selected elements along a route: each vertex's, then those of its outgoing edges, from the last vertex back.
 */
class ReversedOutgoingPathIterator extends OrderedElementIterator {
	ReversedOutgoingPathIterator(VisualGraph graph, b.j.b.Route route, int type) {
		// Outgoing edges collected unmasked, then reversed, so the last vertex's elements come
		// first.
		super(collect(graph, route.getVertices(), type, true), false);
	}
}
