package app.table;

import java.awt.Graphics2D;

/**
 * Paints the elements of a graph.
 */
public interface GraphElementPainter {
	/**
	 * Gives the iterators over the graph's elements, selected by type bits.
	 */
	IteratorFactory getIteratorFactory();

	void paintOverlay(Graphics2D graphics, EdgeRealizer realizer);

	void paintNode(Graphics2D graphics, NodeRealizer realizer);
}
