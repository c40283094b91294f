package app.table;

import app.graph.Edge;
import app.graph.Vertex;
import app.layout.EdgeLabelLayout;
import app.layout.EdgeLayout;
import app.layout.LayoutGraph;
import app.layout.NodeLabelLayout;
import app.layout.NodeLayout;

import java.awt.Rectangle;

/**
 * A layout of a view graph: where the layout has no box or path for an element, the element keeps
 * its current one.
 */
class ViewLayoutGraph implements LayoutGraph {
	private final ViewGraph graph;
	private final LayoutGraph layout;

	ViewLayoutGraph(ViewGraph graph, LayoutGraph layout) {
		this.graph = graph;
		this.layout = layout;
	}

	public NodeLayout getLayout(Vertex v) {
		NodeLayout box = layout.getLayout(v);
		// Where the layout has no box, the vertex's realizer is returned, so the layout's null
		// never reaches the caller.
		return box != null ? box : graph.getNodeRealizer(v);
	}

	public EdgeLayout getEdgeLayout(Edge e) {
		EdgeLayout path = layout.getEdgeLayout(e);
		// Same fallback for edges: the edge realizer stands in for a missing path.
		return path != null ? path : graph.getEdgeRealizer(e);
	}

	public NodeLabelLayout[] getNodeLabelLayouts(Vertex v) {
		// Labels and bounds are passed through unchanged, with no fallback.
		return layout.getNodeLabelLayouts(v);
	}

	public EdgeLabelLayout[] getEdgeLabelLayouts(Edge e) {
		return layout.getEdgeLabelLayouts(e);
	}

	public Rectangle getBoundingBox() {
		return layout.getBoundingBox();
	}
}
