package app.table;

import app.geom.OrientedBox;
import app.geom.Size;

/**
 * A label of a given size, placed by its model for a model parameter and its owner's current
 * geometry.
 */
abstract class LabelBase {
	private final Size size;
	/**
	 * Subclasses read it directly when they place the label.
	 */
	Object parameter;

	LabelBase(double width, double height, Object parameter) {
		this.size = new Size(width, height);
		this.parameter = parameter;
	}

	/** The placement the model gives for the label's size and parameter. */
	abstract OrientedBox place(Size size);

	public Object getModelParameter() {
		return parameter;
	}

	public void setModelParameter(Object parameter) {
		this.parameter = parameter;
	}

	/**
	 * Placed anew on each call, so the box follows the owner's current geometry; nothing is
	 * cached.
	 */
	public OrientedBox getOrientedBox() {
		return place(size);
	}

	/** Nothing to do: the box is placed for the current owner and parameter on each request. */
	public void refreshPlacement() {
	}
}
