package app.table;

import app.layout.NodeLayoutBox;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws a node: a box given by its upper-left corner and size, with labels.
 */
public class NodeRealizer extends NodeLayoutBox {
	final List<NodeLabel> labels = new ArrayList<>();

	public NodeRealizer() {
		// New nodes start as a 30 by 30 box.
		setSize(30, 30);
	}

	public double getCenterX() {
		// X is the left edge: a box at x 10 with width 30 has its centre at 25.
		return getX() + getWidth() / 2;
	}

	public double getCenterY() {
		return getY() + getHeight() / 2;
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
		graphics.draw(new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight()));
	}
}
