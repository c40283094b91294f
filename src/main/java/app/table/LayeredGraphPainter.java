package app.table;

/**
 * A graph painter for elements painted layer by layer; hands out a painter that takes the layer
 * index and forwards to it.
 */
public class LayeredGraphPainter extends DefaultGraphPainter {
	/**
	 * One adapter for the painter's lifetime; the null fills the marker argument, whose value is
	 * ignored.
	 */
	private final IndexedElementPainter indexedPainter = new PaintAdapter(this, null);

	public IndexedElementPainter getIndexedPainter() {
		return indexedPainter;
	}
}
