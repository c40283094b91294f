package app.table;

import app.graph.Edge;
import app.graph.SegmentIterator;
import app.graph.Vertex;

/**
 * A graph whose elements are drawn by realizers.
 */
public interface VisualGraph {
	SegmentIterator nodes();

	NodeRealizer getNodeRealizer(Vertex v);

	EdgeRealizer getEdgeRealizer(Edge e);

	/**
	 * Listeners added here are kept alongside the graph's other listeners.
	 */
	void addVisualGraphListener(VisualGraphListener listener);
}
