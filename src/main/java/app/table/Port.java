package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * An end of an edge on a node: an offset from the node's centre.
 */
public class Port {
	private final NodeRealizer node;
	private double x;
	private double y;
	private boolean selected;

	public Port(NodeRealizer node) {
		this.node = node;
	}

	/** Sets the offset from the node's centre. */
	public void setLocation(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/** Where the port is: the node's centre plus the offset. */
	public static Point2D getPosition(Port port) {
		// Offset from the centre: a node at (0,0) of 30 by 30 with offset (5,-5) puts the port at
		// (20,10).
		return new Point2D.Double(port.node.getCenterX() + port.x, port.node.getCenterY() + port.y);
	}

	/** Whether the port is drawn selected on the graphics. */
	public static boolean isPaintedSelected(Port port, Graphics2D graphics) {
		// Only the selection flag decides; the graphics is not read.
		return port.isSelected();
	}
}
