package app.table;

import app.geom.Coord;
import app.graph.Edge;
import app.layout.EdgeLayout;

import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws an edge: from its source port through its bends to its target port. The ports are
 * offsets from the centres of the end nodes.
 */
public class EdgeRealizer implements EdgeLayout {
	private final Edge edge;
	private final NodeRealizer source;
	private final NodeRealizer target;
	private final Port sourcePort;
	private final Port targetPort;
	/**
	 * Bends in path order from source to target; BendCursor walks this same list and sees later
	 * changes.
	 */
	private final List<Bend> bends = new ArrayList<>();
	final List<EdgeLabel> labels = new ArrayList<>();
	/**
	 * Null while the end is not bound to a port of its node.
	 */
	EdgePort sourceEdgePort;
	EdgePort targetEdgePort;

	public EdgeRealizer(Edge edge, NodeRealizer source, NodeRealizer target) {
		this.edge = edge;
		this.source = source;
		this.target = target;
		// Each end gets its own port, made here and never replaced.
		this.sourcePort = new Port(source);
		this.targetPort = new Port(target);
	}

	public Edge getEdge() {
		return edge;
	}

	public NodeRealizer getSourceRealizer() {
		return source;
	}

	public NodeRealizer getTargetRealizer() {
		return target;
	}

	public Port getSourcePort() {
		return sourcePort;
	}

	public Port getTargetPort() {
		return targetPort;
	}

	/** Binds the source end to a port of its node, or unbinds it with null. */
	public void setSourceEdgePort(EdgePort port) {
		sourceEdgePort = port;
	}

	/** Binds the target end to a port of its node, or unbinds it with null. */
	public void setTargetEdgePort(EdgePort port) {
		targetEdgePort = port;
	}

	public int bendCount() {
		return bends.size();
	}

	public int pointCount() {
		// Counts bends only; the end points come from getSourcePoint and getTargetPoint.
		return bends.size();
	}

	public Coord getPoint(int index) {
		Bend b = bends.get(index);
		// Returns a new Coord, so changing it leaves the bend where it is.
		return new Coord(b.getX(), b.getY());
	}

	public Coord getSourcePoint() {
		// Gives the port offset, not the absolute point; path adds the node centre to it.
		return new Coord(sourcePort.getX(), sourcePort.getY());
	}

	public Coord getTargetPoint() {
		return new Coord(targetPort.getX(), targetPort.getY());
	}

	public BendCursor bends() {
		return new BendCursor(bends);
	}

	public Bend getBend(int index) {
		return bends.get(index);
	}

	/** Appends a bend. */
	public Bend addBend(double x, double y) {
		Bend b = new Bend(x, y);
		bends.add(b);
		return b;
	}

	/** Inserts a bend before (where == 1) or after the reference bend. */
	public Bend insertBend(double x, double y, Bend reference, int where) {
		Bend b = new Bend(x, y);
		// With bends A, B and reference B, where 1 gives A, new, B; any other where gives A, B,
		// new.
		bends.add(bends.indexOf(reference) + (where == 1 ? 0 : 1), b);
		return b;
	}

	/** Replaces the bends. */
	void setBends(Coord[] points) {
		// Clears first, so the points replace every old bend, in array order.
		bends.clear();
		for (Coord p : points) {
			addBend(p.x, p.y);
		}
	}

	public int labelCount() {
		return labels.size();
	}

	public EdgeLabel getLabel(int index) {
		return labels.get(index);
	}

	private Path2D path() {
		Path2D.Double path = new Path2D.Double();
		// Port offsets are added to the node centres: centre (100, 50) with offset (10, 0) starts
		// at (110, 50).
		path.moveTo(source.getCenterX() + sourcePort.getX(), source.getCenterY() + sourcePort.getY());
		for (Bend b : bends) {
			path.lineTo(b.getX(), b.getY());
		}
		path.lineTo(target.getCenterX() + targetPort.getX(), target.getCenterY() + targetPort.getY());
		return path;
	}

	/** Sets the rectangle to the bounds of the end points and bends. */
	public void calcBounds(Rectangle2D bounds) {
		// Covers the end points and bends only; labels and stroke width are left out.
		bounds.setRect(path().getBounds2D());
	}

	/** Draws the path in the graphics' current colour and stroke. */
	public void paint(Graphics2D graphics) {
		// Builds the path anew on each call, so moved nodes or bends show at once.
		graphics.draw(path());
	}
}
