/*
 * An edge label that adds itself to its owner's label list when constructed and gets its placement
 * from its label model.
 */
package app.table;

import app.geom.OrientedBox;
import app.geom.Size;
import app.layout.EdgeLabelModel;

/**
 * A label of an edge; it is added to its edge when created.
 */
public class EdgeLabel extends LabelBase {
	private final EdgeRealizer owner;
	private EdgeLabelModel model;

	public EdgeLabel(EdgeRealizer owner, double width, double height, EdgeLabelModel model, Object parameter) {
		super(width, height, parameter);
		this.owner = owner;
		this.model = model;
		owner.labels.add(this);
	}

	OrientedBox place(Size size) {
		// Passes the owner and both end realizers, so the placement follows the edge's current
		// ends.
		return model.getLabelPlacement(size, owner, owner.getSourceRealizer(), owner.getTargetRealizer(), parameter);
	}

	public void setModel(EdgeLabelModel model, Object parameter) {
		this.model = model;
		setModelParameter(parameter);
	}
}
