package app.table;

import java.awt.Graphics2D;

/**
 * Paints graph elements by letting their realizers draw themselves; hands out a painter that
 * forwards to it.
 */
public class DefaultGraphPainter {
	private final IteratorFactory iteratorFactory = new GraphIteratorFactory();
	/**
	 * Made once per painter and bound to it; getElementPainter always returns this same one.
	 */
	private final GraphElementPainter elementPainter = new ViewAdapter(this, null);

	public IteratorFactory getIteratorFactory() {
		return iteratorFactory;
	}

	public GraphElementPainter getElementPainter() {
		return elementPainter;
	}

	/** Draws the edge over what is already painted. */
	void paintOverlay(Graphics2D graphics, EdgeRealizer realizer) {
		// Draws like paintNode; it lies on top only because it is called after the rest.
		realizer.paint(graphics);
	}

	void paintNode(Graphics2D graphics, NodeRealizer realizer) {
		realizer.paint(graphics);
	}
}
