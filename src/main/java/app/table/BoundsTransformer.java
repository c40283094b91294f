package app.table;

import app.graph.Graph;
import app.layout.LayoutGraph;

import java.awt.geom.Rectangle2D;

/**
 * Changes the bounds a view is fitted to, in place.
 */
public interface BoundsTransformer {
	Rectangle2D transform(Graph graph, LayoutGraph layout, Rectangle2D bounds);
}
