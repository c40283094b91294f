package app.table;

import app.graph.Graph;

/**
 * Does something with a graph, such as registering on it.
 */
public interface GraphProcessor {
	/**
	 * Acts on the given graph, for example by registering a listener on it.
	 */
	void process(Graph graph);
}
