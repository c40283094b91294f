package app.table;

import java.util.List;

/**
 * Walks the bends of an edge: {@link #ok()} while there is a current one, {@link #next()} to
 * advance.
 */
public class BendCursor {
	private final List<Bend> bends;
	private int index;

	/**
	 * Reads the live list, so bends added while walking are seen; bend() throws once ok() is
	 * false.
	 */
	BendCursor(List<Bend> bends) {
		this.bends = bends;
	}

	public boolean ok() {
		return index < bends.size();
	}

	public void next() {
		index++;
	}

	public Bend bend() {
		return bends.get(index);
	}
}
