package app.table;

import app.geom.OrientedBox;
import app.geom.Size;

/**
 * A label of a given size, placed by its model for a model parameter.
 */
abstract class LabelBase {
	private final Size size;
	Object parameter;
	private OrientedBox box;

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
		refreshPlacement();
	}

	public OrientedBox getOrientedBox() {
		return box;
	}

	/** Places the label again for its current owner and parameter. */
	public void refreshPlacement() {
		box = place(size);
	}
}
