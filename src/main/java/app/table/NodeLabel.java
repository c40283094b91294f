/*
 * A node label placed by its node label model, which is asked anew on each request with the
 * label's size, its owning node realizer and its parameter.
 */
package app.table;

import app.geom.OrientedBox;
import app.geom.Size;
import app.layout.NodeLabelModel;

/**
 * A label of a node; it is added to its node when created.
 */
public class NodeLabel extends LabelBase {
	private final NodeRealizer owner;
	private NodeLabelModel model;

	public NodeLabel(NodeRealizer owner, double width, double height, NodeLabelModel model, Object parameter) {
		super(width, height, parameter);
		this.owner = owner;
		this.model = model;
		// Adds itself to the owner's label list, so a new label is counted and indexed by its node
		// at once.
		owner.labels.add(this);
	}

	OrientedBox place(Size size) {
		return model.getLabelPlacement(size, owner, parameter);
	}

	public NodeLabelModel getLabelModel() {
		return model;
	}

	/**
	 * Sets model and parameter in one call, so the next placement uses the new model with its
	 * matching parameter.
	 */
	public void setModel(NodeLabelModel model, Object parameter) {
		this.model = model;
		setModelParameter(parameter);
	}
}
