package app.table;

import app.layout.NodeLayout;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws a node: a box given by its upper-left corner and size, with labels.
 */
public class NodeRealizer implements NodeLayout {
	private double x;
	private double y;
	private double width = 30;
	private double height = 30;
	final List<NodeLabel> labels = new ArrayList<>();

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public double getCenterX() {
		return x + width / 2;
	}

	public double getCenterY() {
		return y + height / 2;
	}

	public void setSize(double width, double height) {
		this.width = width;
		this.height = height;
	}

	/** Moves the box so that its upper-left corner is at the point. */
	public void setLocation(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public int labelCount() {
		return labels.size();
	}

	public NodeLabel getLabel(int index) {
		return labels.get(index);
	}

	public void removeLabel(NodeLabel label) {
		labels.remove(label);
	}

	/** Draws the outline of the box in the graphics' current colour. */
	public void paint(Graphics2D graphics) {
		graphics.draw(new Rectangle2D.Double(x, y, width, height));
	}
}
