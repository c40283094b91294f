package app.table;

import app.graph.Vertex;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Holds a view and a snap line colour, draws the snap lines of nodes and hands out the preview of
 * a snap. A node's snap line runs through its centre: vertical when only x snaps, else
 * horizontal, across the node.
 */
public class NodeSnapper {
	private final GraphView view;
	private final Color snapLineColor;

	public NodeSnapper(GraphView view, Color snapLineColor) {
		this.view = view;
		this.snapLineColor = snapLineColor;
	}

	public GraphView getView() {
		return view;
	}

	public Color getSnapLineColor() {
		return snapLineColor;
	}

	/** The preview of a snap to the entry. */
	public Drawable createPreview(SnapEntry entry, boolean xOnly, Vertex node) {
		return new RealizerPainter(this, entry, xOnly, node);
	}

	private static Line2D snapLine(VisualGraph graph, Vertex node, boolean xOnly) {
		NodeRealizer r = graph.getNodeRealizer(node);
		// When only x snaps, the line is vertical through the centre and spans the height;
		// otherwise it is horizontal and spans the width. A box at (0,0) of 30 by 20 gives the
		// vertical line at x 15 from y 0 to 20.
		return xOnly ? new Line2D.Double(r.getCenterX(), r.getY(), r.getCenterX(), r.getY() + r.getHeight())
			: new Line2D.Double(r.getX(), r.getCenterY(), r.getX() + r.getWidth(), r.getCenterY());
	}

	static void paintSnapLines(NodeSnapper snapper, Graphics2D graphics, VisualGraph graph, Vertex node, boolean xOnly) {
		// Draws with the graphics' current colour and stroke.
		graphics.draw(snapLine(graph, node, xOnly));
	}

	static Rectangle2D getSnapLineBounds(NodeSnapper snapper, VisualGraph graph, Vertex node, boolean xOnly) {
		// Bounds of the same line that is painted; a vertical line's bounds have zero width.
		return snapLine(graph, node, xOnly).getBounds2D();
	}
}
