package app.graph;

import java.util.ArrayList;

/**
 * Edges in the order they were added.
 */
public class EdgeList extends ArrayList<Edge> {
}
