package app.table;

/**
 * Iterates the labels and ports of a graph that the type bits select (the group 0x2e), in the
 * order of {@link OrderedElementIterator}.
 */
class UnorderedElementIterator extends OrderedElementIterator {
	UnorderedElementIterator(VisualGraph graph, int type, boolean outgoing) {
		// Keeps only the 0x2e bits. Edges are taken at their source; for incoming iterators the
		// order is reversed.
		super(collect(graph, verticesOf(graph), type & 0x2e, true), outgoing);
	}
}
