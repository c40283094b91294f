package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * A node realizer whose hit tests and painting are done by its configuration, with colours, a
 * line type and a selection state.
 */
public abstract class ItemRealizer extends NodeRealizer {
	private Color fillColor;
	private Color lineColor;
	private Color textColor;
	/**
	 * Starts with the default stroke of width 1; the colours start null.
	 */
	private LineType lineType = LineType.DEFAULT;
	private boolean selected;

	public abstract boolean contains(double x, double y);

	public abstract boolean findIntersection(double x1, double y1, double x2, double y2, Point2D intersection);

	public abstract void paint(Graphics2D graphics);

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Color getFillColor() {
		return fillColor;
	}

	public void setFillColor(Color color) {
		fillColor = color;
	}

	public Color getLineColor() {
		return lineColor;
	}

	public void setLineColor(Color color) {
		lineColor = color;
	}

	public Color getTextColor() {
		return textColor;
	}

	public void setTextColor(Color color) {
		textColor = color;
	}

	public LineType getLineType() {
		return lineType;
	}

	public void setLineType(LineType lineType) {
		this.lineType = lineType;
	}

	/** Copies the box, colours, line type and selection of the other realizer. */
	void copyFrom(ItemRealizer other) {
		// The box goes through the setters; the rest is assigned field by field, so both realizers
		// then share the same Color and LineType objects.
		setLocation(other.getX(), other.getY());
		setSize(other.getWidth(), other.getHeight());
		fillColor = other.fillColor;
		lineColor = other.lineColor;
		textColor = other.textColor;
		lineType = other.lineType;
		selected = other.selected;
	}
}
