package app.table;

import app.graph.CurveCursor;
import app.graph.SegmentIterator;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

/**
 * A component that shows a view graph around a centre point at a zoom factor. Its visible
 * rectangle is given in graph coordinates.
 */
public class GraphView extends JComponent {
	private final ViewGraph graph;
	private double centerX;
	private double centerY;
	/**
	 * Pixels per graph unit: at zoom 2 a node 10 units wide is drawn 20 pixels wide.
	 */
	private double zoom = 1;
	private int modeX;
	private int modeY;

	public GraphView(ViewGraph graph) {
		this.graph = graph;
	}

	public ViewGraph getGraph() {
		return graph;
	}

	/** A copy of the centre. */
	public Point2D getCenter() {
		return new Point2D.Double(centerX, centerY);
	}

	public void setCenter(double x, double y) {
		centerX = x;
		centerY = y;
	}

	public double getZoom() {
		return zoom;
	}

	public void setZoom(double zoom) {
		this.zoom = zoom;
	}

	public int getModeX() {
		return modeX;
	}

	public int getModeY() {
		return modeY;
	}

	/** Sets the scroll bar modes of the two directions. */
	public void setModes(int modeX, int modeY) {
		this.modeX = modeX;
		this.modeY = modeY;
	}

	/** Shows the current state. */
	public void updateView() {
		repaint();
	}

	/** The part of the graph that is visible, in graph coordinates. */
	public Rectangle getVisibleRect() {
		// Pixels divided by zoom: a view 800 pixels wide at zoom 2 covers 400 graph units, centred
		// on centerX.
		double w = getWidth() / zoom;
		double h = getHeight() / zoom;
		// getBounds rounds outward to whole units, so the rectangle can be slightly larger than
		// the exact view.
		return new Rectangle2D.Double(centerX - w / 2, centerY - h / 2, w, h).getBounds();
	}

	/** Centres the rectangle and zooms so that it just fits. */
	public void zoomToRect(Rectangle r) {
		// An empty rectangle keeps the zoom and only recentres, so there is no division by zero.
		// The smaller ratio lets both sides fit: an 800 by 600 view and a 400 by 100 rectangle
		// give min(2, 6) = 2.
		if (r.width > 0 && r.height > 0) {
			zoom = Math.min(getWidth() / (double) r.width, getHeight() / (double) r.height);
		}
		setCenter(r.getCenterX(), r.getCenterY());
	}

	/** Called when a transition of this view has ended. */
	public void finishTransition() {
		updateView();
	}

	/** Restores the state kept while a transition ran; this view keeps none. */
	public void restoreState() {
	}

	/** Makes the preferred size fit the graph at the current zoom. */
	public void resetBounds() {
		Rectangle2D bounds = new Rectangle2D.Double();
		for (SegmentIterator it = graph.nodes(); it.ok(); it.next()) {
			NodeRealizer r = graph.getNodeRealizer(it.node());
			bounds.add(new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight()));
		}
		// Rounded up so the scaled bounds are not cut off: 10.2 units wide at zoom 1 gives 11
		// pixels. With no nodes the size is 0 by 0.
		setPreferredSize(new Dimension((int) Math.ceil(bounds.getWidth() * zoom), (int) Math.ceil(bounds.getHeight() * zoom)));
	}

	protected void paintComponent(Graphics g) {
		// A copy, so the transforms stay off the caller's graphics; it is disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		// The transforms apply to a point in reverse order: first the centre moves to the origin,
		// then it is scaled, then it moves to the middle of the component.
		g2.translate(getWidth() / 2.0, getHeight() / 2.0);
		g2.scale(zoom, zoom);
		g2.translate(-centerX, -centerY);
		// Edges go first so that nodes are drawn over them.
		for (CurveCursor c = graph.edges(); c.ok(); c.next()) {
			graph.getEdgeRealizer(c.edge()).paint(g2);
		}
		for (SegmentIterator it = graph.nodes(); it.ok(); it.next()) {
			graph.getNodeRealizer(it.node()).paint(g2);
		}
		g2.dispose();
	}
}
