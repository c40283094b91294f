package app.table;

import java.util.Iterator;

/**
 * Iterates one iterator, then the other: a first when aFirst, else b first.
 */
class CompositeIterator implements Iterator {
	private final Iterator first;
	private final Iterator second;

	CompositeIterator(Iterator a, Iterator b, boolean aFirst) {
		this.first = aFirst ? a : b;
		this.second = aFirst ? b : a;
	}

	public boolean hasNext() {
		return first.hasNext() || second.hasNext();
	}

	public Object next() {
		// first is used up before second is read; past the end the call goes to second.
		return first.hasNext() ? first.next() : second.next();
	}
}
