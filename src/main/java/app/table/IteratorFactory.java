package app.table;

import java.util.Iterator;

/**
 * Creates iterators over the elements of a graph selected by type bits.
 */
public interface IteratorFactory {
	/**
	 * Type bits are as in OrderedElementIterator; outgoing iterators run forward, incoming ones
	 * backward.
	 */
	Iterator outgoingIterator(VisualGraph graph, int type);

	Iterator incomingIterator(VisualGraph graph, int type);
}
