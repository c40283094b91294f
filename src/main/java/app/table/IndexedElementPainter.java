package app.table;

import java.awt.Graphics2D;

/**
 * Paints the elements of a graph, told the index of each.
 */
public interface IndexedElementPainter {
	/**
	 * The index is the one the caller passes, such as a layer index.
	 */
	void paintOverlay(Graphics2D graphics, int index, EdgeRealizer realizer);

	void paintNode(Graphics2D graphics, int index, NodeRealizer realizer);
}
